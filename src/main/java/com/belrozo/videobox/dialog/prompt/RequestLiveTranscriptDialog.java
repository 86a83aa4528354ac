/*
 * Lets a participant ask for live transcription to start, either plainly or anonymously.
 * showDialog adds one instance under the class-name tag when shouldShow accepts it. The Request
 * and Request-anonymously buttons call sendStartLiveTranscriptRequest with false and true, and
 * Cancel has no listener of its own.
 */
package com.belrozo.videobox.dialog.prompt;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.ConfMgr;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class RequestLiveTranscriptDialog extends ZMDialogFragment {

    public static void showDialog(ZMActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        String name = RequestLiveTranscriptDialog.class.getName();
        if (ZMDialogFragment.shouldShow(fragmentManager, name, null)) {
            new RequestLiveTranscriptDialog().showNow(fragmentManager, RequestLiveTranscriptDialog.class.getName());
        }
    }

    @Override
    public void dismiss() {
        finishFragment(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // With no attached activity, the base class's empty dialog is returned.
        if (activity == null) {
            return createEmptyDialog();
        }
        Dialog alertDialog = new ZMAlertDialog.Builder(activity).setTitle(R.string.zm_dialog_title_request_live_transcription_254512).setPositiveButton(R.string.zm_dialog_btn_request_254512, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // The plain Request button passes false; the neutral, anonymous-request button
                // passes true.
                ConfMgr.getInstance().sendStartLiveTranscriptRequest(false);
            }
        }).setNeutralButton(R.string.zm_dialog_btn_request_anonymously_254512, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                ConfMgr.getInstance().sendStartLiveTranscriptRequest(true);
            }
        }).setNegativeButton(R.string.zm_btn_cancel, null).setVerticalOptionStyle(true).create();
        // Taps outside the dialog do not dismiss it.
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }
}
