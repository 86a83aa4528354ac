package us.zoom.androidlib.app;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Base dialog fragment.
 */
public class ZMDialogFragment extends DialogFragment {

    /**
     * True when fm holds no fragment with this tag. args is not used.
     */
    public static boolean shouldShow(FragmentManager fm, String tag, Bundle args) {
        return fm.findFragmentByTag(tag) == null;
    }

    /**
     * Dismisses this fragment, also after the host saved its state. It does not call dismiss(),
     * so subclasses may route dismiss() here.
     */
    public void finishFragment(boolean animated) {
        dismissAllowingStateLoss();
    }

    /**
     * A plain dialog with no content, for when the real one cannot be built.
     */
    public Dialog createEmptyDialog() {
        return new Dialog(requireContext());
    }
}
