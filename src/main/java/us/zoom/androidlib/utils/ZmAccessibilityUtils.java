package us.zoom.androidlib.utils;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

/**
 * Accessibility helpers.
 */
public final class ZmAccessibilityUtils {
    private ZmAccessibilityUtils() {
    }

    /**
     * True when a spoken-feedback service (such as a screen reader) is on: accessibility is
     * enabled and touch exploration is active.
     */
    public static boolean isSpokenFeedbackEnabled(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }

    /**
     * Announces text through view; does nothing when view is null.
     */
    public static void announceForAccessibilityCompat(View view, CharSequence text) {
        if (view == null) {
            return;
        }
        view.announceForAccessibility(text);
    }
}
