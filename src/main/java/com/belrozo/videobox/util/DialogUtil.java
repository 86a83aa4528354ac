package com.belrozo.videobox.util;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * Shortcuts for common dialogs.
 */
public final class DialogUtil {
    private DialogUtil() {
    }

    /**
     * Shows a one-button alert on the activity and returns it. The button only closes the alert.
     */
    public static ZMAlertDialog showAlertDialog(ZMActivity activity, int titleRes, int msgRes, int btnRes) {
        ZMAlertDialog dialog = new ZMAlertDialog.Builder(activity)
                .setTitle(titleRes)
                .setMessage(msgRes)
                .setPositiveButton(btnRes, null)
                .create();
        dialog.show();
        return dialog;
    }
}
