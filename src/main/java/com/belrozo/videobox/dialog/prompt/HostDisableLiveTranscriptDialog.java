/*
 * Shows an alert with a single OK button telling the user that live transcription was turned off.
 * showDialog uses the class name as the fragment tag and calls showNow only when shouldShow
 * accepts that tag, so the fragment is added at once rather than through a queued transaction.
 */
package com.belrozo.videobox.dialog.prompt;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class HostDisableLiveTranscriptDialog extends ZMDialogFragment {
    public static void showDialog(ZMActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        String name = HostDisableLiveTranscriptDialog.class.getName();
        if (ZMDialogFragment.shouldShow(fragmentManager, name, null)) {
            new HostDisableLiveTranscriptDialog().showNow(fragmentManager, HostDisableLiveTranscriptDialog.class.getName());
        }
    }

    @Override
    public void dismiss() {
        finishFragment(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no attached activity there is no context for the builder, so the base class's empty
        // dialog is returned instead.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return createEmptyDialog();
        }
        Dialog alertDialog = new ZMAlertDialog.Builder(activity).setTitle(R.string.zm_title_host_disable_live_transcription_254512).setPositiveButton(R.string.zm_btn_ok_88102, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // The button only closes the dialog.
            }
        }).create();
        // Taps outside the dialog do not close it.
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }
}
