/*
 * Shows, in a dialog fragment, the conference app names reported by the meeting's app manager, one
 * per line, or a fixed notice when there are none. show avoids stacking a second copy under the
 * same tag. onCreateDialog builds the alert from the current list each time it runs, with an OK
 * button that only closes it.
 */
package com.belrozo.videobox.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.CmmConfAppMgr;
import com.belrozo.videobox.confapp.ConfMgr;

import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Lists the names of the meeting's conference apps, one per line.
 */
public class AppListDialog extends ZMDialogFragment {
    public static final String TAG = "AppListDialog";

    /**
     * Shows the dialog unless one is already shown.
     */
    public static void show(FragmentManager fm) {
        if (ZMDialogFragment.shouldShow(fm, TAG, null)) {
            new AppListDialog().show(fm, TAG);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // Without an attached activity there is no context for the strings or the builder, so it
        // falls back to createEmptyDialog.
        if (activity == null) {
            return createEmptyDialog();
        }
        CmmConfAppMgr confAppMgr = ConfMgr.getInstance().getConfAppMgr();
        List<String> names = confAppMgr == null ? null : confAppMgr.getConfAppList();
        String message;
        // A missing app manager and an empty list both end up showing the no-apps message.
        if (names == null || names.isEmpty()) {
            message = activity.getString(R.string.zm_msg_no_conf_apps);
        } else {
            message = TextUtils.join("\n", names);
        }
        return new ZMAlertDialog.Builder(activity)
                .setTitle(R.string.zm_title_conf_apps)
                .setMessage(message)
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
    }
}
