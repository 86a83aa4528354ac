/*
 * Holds the meeting screen behind a registration-required prompt with three ways out: register on
 * the web, log in, or leave. The message depends on whether the session is a webinar. Register
 * reads the registration URL from the conference context, opens it when present and leaves the
 * meeting. Login hands off to ConfMgr, and Cancel leaves the meeting. The dialog is not cancelable
 * and ignores outside taps, so one of the buttons has to be pressed.
 */
package com.belrozo.videobox.dialog.prompt;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.SdkModeUtil;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.utils.confui.ConfActivityHelper;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmIntentUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class RegistrationRequiredDialog extends ZMDialogFragment {
    public static void showDialog(ZMActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        String name = RegistrationRequiredDialog.class.getName();
        // A single instance is added under the class-name tag, and only when shouldShow accepts
        // it.
        if (ZMDialogFragment.shouldShow(fragmentManager, name, null)) {
            new RegistrationRequiredDialog().showNow(fragmentManager, RegistrationRequiredDialog.class.getName());
        }
    }

    @Override
    public void dismiss() {
        finishFragment(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        int messageId;
        // Webinars and ordinary meetings get different description strings; the title and the
        // buttons are the same for both.
        if (ConfActivityHelper.isWebinar()) {
            messageId = R.string.zm_msg_registration_required_desc_webinar_192339;
        } else {
            messageId = R.string.zm_msg_registration_required_desc_meeting_192339;
        }
        Dialog alertDialog = new ZMAlertDialog.Builder(getActivity()).setTitle(R.string.zm_msg_registration_required_title_192339).setMessage(messageId).setCancelable(false).setVerticalOptionStyle(true).setPositiveButton(R.string.zm_btn_register, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                openRegistrationPage();
            }
        }).setNeutralButton(R.string.zm_title_login, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                ConfMgr.getInstance().loginToJoinMeeting();
            }
        }).setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // Cancel leaves through the helper, which takes the host activity cast to
                // ConfActivity.
                ConfActivityHelper.leaveMeeting((ConfActivity) RegistrationRequiredDialog.this.getActivity());
            }
        }).create();
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    private void openRegistrationPage() {
        // Nothing happens without an attached activity. The URL is opened only when it is
        // non-empty, but whenever the activity exists the meeting is left.
        if (((ConfActivityNormal) getActivity()) != null) {
            String url = getRegistrationUrl();
            if (!ZmStringUtils.isEmptyOrNull(url)) {
                // In SDK mode the URL opens 400 ms later on the main thread, from the application
                // context, because leaveMeeting below finishes the activity first.
                if (SdkModeUtil.isSDKMode()) {
                    Context context = getActivity().getApplicationContext();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            ZmIntentUtils.openURL(context, url);
                        }
                    }, 400L);
                } else {
                    // Outside SDK mode the URL is opened from the activity itself, before
                    // leaveMeeting runs.
                    ZmIntentUtils.openURL((ConfActivity) getActivity(), url);
                }
            }
            ConfActivityHelper.leaveMeeting((ConfActivity) getActivity());
        }
    }

    /**
     * Returns null when there is no conference context or meeting item. Otherwise it returns the
     * meeting item's webinar registration URL, which the caller still checks for empty.
     */
    private static String getRegistrationUrl() {
        CmmConfContext context = ConfMgr.getInstance().getConfContext();
        if (context == null) {
            return null;
        }
        MeetingInfoProtos.MeetingInfoProto meetingInfo = context.getMeetingItem();
        if (meetingInfo == null) {
            return null;
        }
        return meetingInfo.getWebinarRegUrl();
    }
}
