package us.zoom.androidlib.app;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.widget.ZMAlertDialog;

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
     * Keeps a ZMAlertDialog that was built not cancelable so: DialogFragment would otherwise
     * apply its own cancelable flag (true) to the dialog.
     */
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        if (dialog instanceof ZMAlertDialog && !((ZMAlertDialog) dialog).isCancelable()) {
            setCancelable(false);
        }
    }

    /**
     * A plain dialog with no content, for when the real one cannot be built.
     */
    public Dialog createEmptyDialog() {
        return new Dialog(requireContext());
    }
}
