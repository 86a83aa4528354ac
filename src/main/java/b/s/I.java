package b.s;

import android.os.Build;
import android.transition.TransitionManager;
import android.view.ViewGroup;

/**
 * Automatic layout transitions on a parent view.
 */
public final class I {
    private I() {
    }

    /**
     * Animates the next layout change of the parent's children.
     */
    public static void a(ViewGroup parent) {
        TransitionManager.beginDelayedTransition(parent);
    }

    /**
     * Ends the parent's running transitions (available from API 23).
     */
    public static void b(ViewGroup parent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TransitionManager.endTransitions(parent);
        }
    }
}
