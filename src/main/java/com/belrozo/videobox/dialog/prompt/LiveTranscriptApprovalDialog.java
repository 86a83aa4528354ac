/*
 * Asks the host to approve or refuse requests to start live transcription, one at a time, from a
 * static queue that every instance shares. addRequest appends to the queue and calls
 * showNextRequest when no dialog is up. showNextRequest shows a dialog tagged with the head
 * request and sets isShowing. Each button answers the head request through ConfMgr, removes it and
 * clears isShowing. Only Decline then shows the next queued request; the other two buttons empty
 * the queue.
 */
package com.belrozo.videobox.dialog.prompt;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.model.data.LiveTranscriptRequest;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public final class LiveTranscriptApprovalDialog extends ZMDialogFragment {
    // Requests are queued and shown one at a time.
    private static List<LiveTranscriptRequest> pendingRequests = new ArrayList<>();
    /**
     * True from a successful showNow until a button is pressed; addRequest checks it so a second
     * dialog is not stacked on the first.
     */
    private static boolean isShowing;

    @Override
    public final void dismiss() {
        finishFragment(false);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        if (activity == null) {
            return createEmptyDialog();
        }
        String title = getString(R.string.zm_dialog_msg_enable_live_transcript_254512);
        // Reads the head of the queue, so the queue must be non-empty when the dialog is built. An
        // anonymous request, or a requester that ConfMgr cannot find, keeps the generic message;
        // otherwise the formatted message names the requester's screen name.
        if (!pendingRequests.get(0).isAnonymous()) {
            CmmUser user = ConfMgr.getInstance().getUserById(pendingRequests.get(0).getUserId());
            if (user != null) {
                title = String.format(getString(R.string.zm_dialog_msg_enable_live_transcript_format_254512), user.getScreenName());
            }
        }
        Dialog alertDialog = new ZMAlertDialog.Builder(activity).setTitle(R.string.zm_btn_enable_live_transcript_82883).setMessage(title).setCancelable(false).setPositiveButton(R.string.zm_btn_enable_254512, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // Approving answers the head request, then the whole queue is emptied, so requests
                // still waiting never get a dialog of their own.
                ConfMgr.getInstance().approveStartLiveTranscript(true);
                LiveTranscriptApprovalDialog.pendingRequests.remove(0);
                LiveTranscriptApprovalDialog.isShowing = false;
                LiveTranscriptApprovalDialog.pendingRequests.removeAll(LiveTranscriptApprovalDialog.pendingRequests);
            }
        }).setNeutralButton(R.string.zm_btn_decline, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // Declining answers only the head request; if more are queued, the next one is
                // shown right away with the same activity.
                ConfMgr.getInstance().approveStartLiveTranscript(false);
                LiveTranscriptApprovalDialog.pendingRequests.remove(0);
                LiveTranscriptApprovalDialog.isShowing = false;
                if (LiveTranscriptApprovalDialog.pendingRequests.size() > 0) {
                    LiveTranscriptApprovalDialog.showNextRequest((ZMActivity) activity);
                }
            }
        }).setNegativeButton(R.string.zm_dialog_btn_decline_and_dont_ask_again_254512, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // Besides declining, this turns off transcript requests in the conference status
                // when a status object exists, and it empties the queue.
                ConfMgr.getInstance().approveStartLiveTranscript(false);
                CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
                if (confStatus != null) {
                    confStatus.setAllowRequestLiveTranscriptEnabled(false);
                }
                LiveTranscriptApprovalDialog.pendingRequests.remove(0);
                LiveTranscriptApprovalDialog.isShowing = false;
                LiveTranscriptApprovalDialog.pendingRequests.removeAll(LiveTranscriptApprovalDialog.pendingRequests);
            }
        }).setVerticalOptionStyle(true).create();
        // Not cancelable and ignores outside taps: only the buttons answer the head request and
        // clear isShowing.
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    /**
     * Requests are appended even while a dialog is up, and they wait until a Decline press calls
     * showNextRequest.
     */
    public static void addRequest(ZMActivity activity, LiveTranscriptRequest request) {
        pendingRequests.add(request);
        if (!isShowing) {
            showNextRequest(activity);
        }
    }

    public static void showNextRequest(ZMActivity activity) {
        if (pendingRequests.size() != 0) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // The fragment tag is the head request's toString. If shouldShow refuses, isShowing
            // stays false and the request stays at the head, so the next addRequest tries again
            // with that same head.
            String name = pendingRequests.get(0).toString();
            if (ZMDialogFragment.shouldShow(fragmentManager, name, null)) {
                new LiveTranscriptApprovalDialog().showNow(fragmentManager, pendingRequests.get(0).toString());
                isShowing = true;
            }
        }
    }
}
