/*
 * Tracks the local user's video state for the conference as a singleton. Status callbacks update
 * the sending flag and two sending timestamps, and a one-time audio-speaker switch runs when video
 * first appears in an audio-only meeting. Static helpers stop the local video and apply
 * video-request commands. resumeMyVideo restarts the camera when an activity resumes and shows a
 * single failure dialog if the restart fails. reset clears the tracked values but not the dialog
 * reference.
 */
package com.belrozo.videobox.conference.status;

import android.app.Activity;

import com.belrozo.nydus.VideoCapturer;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.context.ConfContextManager;
import com.belrozo.videobox.conference.model.event.ConfStatusEvent;
import com.belrozo.videobox.conference.model.event.VideoRequest;
import com.belrozo.videobox.conference.model.message.ConfUICmdMessage;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.kubi.KubiDeviceMgr;
import com.belrozo.videobox.util.DialogUtil;
import com.belrozo.videobox.utils.confui.ConfActivityHelper;
import com.belrozo.videobox.utils.confui.ConfVideoHelper;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public final class VideoStatusMgr {
    private static VideoStatusMgr sInstance = new VideoStatusMgr();

    private final String TAG = "ZmVideoStatusMgr";

    /**
     * Held so that repeated failed resumes do not stack dialogs; a new one is shown only when none
     * is showing.
     */
    private ZMAlertDialog cameraFailedDialog;

    protected boolean isSending;
    private long mySendingTimestamp = 0;
    private long sendingTimestamp = 0;
    private boolean audioSwitchDone = false;

    private VideoStatusMgr() {}

    public static VideoStatusMgr getInstance() {
        return sInstance;
    }

    /**
     * Stops when either the session reports video started or the capturer is still capturing, so a
     * capture that outlived the session flag is still stopped. Returns false when there is no
     * video session or nothing to stop.
     */
    public static boolean stopMyVideoIfStarted() {
        ZMLog.d("ZmVideoStatusMgr", "checkAndStopMyVideo start");
        boolean ret = false;
        VideoSessionMgr videoMgr = ConfMgr.getInstance().getVideoObj();
        if (videoMgr != null && (videoMgr.isVideoStarted() || VideoCapturer.getInstance().isCapturing())) {
            ZMLog.d("ZmVideoStatusMgr", "checkAndStopMyVideo stopMyVideo");
            ret = videoMgr.stopMyVideo(0);
        }
        return ret;
    }

    /**
     * Status 5 refreshes the local state only for the local user. Status 7 records the long
     * argument as the sending timestamp, and also as the local one when nobody is sending video.
     * Status 11 sets only the local timestamp. Other statuses return false.
     */
    protected final boolean onVideoStatusChanged(int status, long userId, boolean self) {
        switch (status) {
            case 5:
                if (self) {
                    refreshMyVideoStatus();
                }
                return true;
            case 7:
                if (ConfMgr.getInstance().noOneIsSendingVideo()) {
                    mySendingTimestamp = userId;
                }
                sendingTimestamp = userId;
                return true;
            case 11:
                mySendingTimestamp = userId;
                return true;
            default:
                return false;
        }
    }

    /**
     * Handles only command 17 and returns true for it even without a context. The audioSwitchDone
     * flag makes the speaker reset run at most once until reset, and markAudioSwitchDone lets
     * callers suppress it in advance.
     */
    private boolean onAudioOnlyEvent(ConfStatusEvent data) {
        if (data.getCmd() != 17) {
            return false;
        }
        CmmConfContext ctx = ConfMgr.getInstance().getConfContext();
        if (ctx == null) {
            return true;
        }
        // only done once, when someone first starts sending video
        if (!audioSwitchDone && !ConfMgr.getInstance().noOneIsSendingVideo()) {
            audioSwitchDone = true;
            if (ctx.isAudioOnlyMeeting()) {
                AudioSessionMgr audioMgr = ConfMgr.getInstance().getAudioObj();
                if (audioMgr != null) {
                    // After the preference is changed, AudioStatusMgr is asked to recompute the
                    // speaker state so the new preference takes effect.
                    audioMgr.setPreferedLoudSpeakerStatus(-1);
                    AudioStatusMgr.getInstance().updateSpeakerStatus();
                }
            }
        }
        return true;
    }

    /**
     * MY_VIDEO_STATUS_CHANGED is sent whenever the status object exists, whether or not video is
     * sending. The session notification and device power-on follow only while sending.
     */
    private void refreshMyVideoStatus() {
        CmmUser user = ConfMgr.getInstance().getMyself();
        if (user == null) {
            return;
        }
        ConfAppProtos.CmmVideoStatus videoStatus = user.getVideoStatusObj();
        if (videoStatus == null) {
            return;
        }
        isSending = videoStatus.getIsSending();
        ConfContextManager.getInstance().dispatchUICmd(new ConfUICmdMessage(ZmConfUICmdType.MY_VIDEO_STATUS_CHANGED, null));
        if (isSending) {
            VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
            if (videoObj == null) {
                return;
            }
            videoObj.onMyVideoStarted();
            CmmConfContext ctx = ConfMgr.getInstance().getConfContext();
            // The device is switched on through both the video session and KubiDeviceMgr, and only
            // when the conference context enables it.
            if (ctx != null && ctx.isKubiEnabled()) {
                videoObj.turnKubiDeviceOnOFF(true);
                KubiDeviceMgr mgr = KubiDeviceMgr.getInstance(VideoBoxApplication.getInstance());
                if (mgr != null) {
                    mgr.setDeviceOn(true);
                }
            }
        }
    }

    public final boolean isSending() {
        return this.isSending;
    }

    public final long getMySendingTimestamp() {
        return this.mySendingTimestamp;
    }

    public final boolean isAudioSwitchDone() {
        return this.audioSwitchDone;
    }

    public final void markAudioSwitchDone() {
        this.audioSwitchDone = true;
    }

    public final long getSendingTimestamp() {
        return this.sendingTimestamp;
    }

    /**
     * Does not touch cameraFailedDialog, so a dialog that is still showing blocks a new one after
     * reset.
     */
    public final void reset() {
        this.mySendingTimestamp = 0;
        this.sendingTimestamp = 0;
        this.audioSwitchDone = false;
        this.isSending = false;
    }

    /**
     * Action 2 is treated as stop and leaves the selected user unchanged. Any other action selects
     * the request's user id.
     */
    public static void handleSetVideoCmd(VideoRequest cmdEvent) {
        boolean isStop = cmdEvent.getAction() == 2;
        if (!isStop) {
            ConfVideoHelper.setVideoUserId(cmdEvent.getUserId());
        }
    }

    /**
     * Needs a ZMActivity to host the failure dialog and skips the restart when there is no video
     * session or leaving has completed. It restarts only when video was marked started, the
     * session is not running and the meeting is not in silent mode.
     */
    public final void resumeMyVideo(Activity activity) {
        ZMLog.d("ZmVideoStatusMgr", "checkAndResumeMyVideo activity is =" + activity);
        if (!(activity instanceof ZMActivity)) {
            ZMLog.e("ZmVideoStatusMgr", "checkAndResumeMyVideo activity is =" + activity);
            return;
        }
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr == null) {
            ZMLog.e("ZmVideoStatusMgr", "checkAndResumeMyVideo : videoMgr is null");
        } else if (ConfLeaveStatusMgr.getInstance().isLeaveComplete()) {
            ZMLog.e("ZmVideoStatusMgr", "checkAndResumeMyVideo : isLeaveComplete");
        } else {
            ZMLog.i("ZmVideoStatusMgr", "checkAndResumeMyVideo: mIsVideoStarted=%b", ConfDataHelper.getInstance().isMyVideoStarted());
            CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
            if (confContext != null) {
                if (ConfDataHelper.getInstance().isMyVideoStarted() && !videoSessionMgr.isVideoStarted() && !confContext.inSilentMode()) {
                    boolean isStartOk = videoSessionMgr.startMyVideo(0);
                    // If the start fails while status 4 is active, the method returns before the
                    // result is recorded, so the started flag stays true for a later resume.
                    if (!isStartOk) {
                        if (ConfActivityHelper.isInStatus(4)) {
                            return;
                        }
                        if (this.cameraFailedDialog == null || !this.cameraFailedDialog.isShowing()) {
                            this.cameraFailedDialog = null;
                            this.cameraFailedDialog = DialogUtil.showAlertDialog((ZMActivity) activity, R.string.zm_alert_start_camera_failed_title, R.string.zm_alert_start_camera_failed_msg, R.string.zm_btn_ok);
                        }
                    }
                    // Example: the flag is true, the start fails and status 4 is not active. The
                    // dialog is shown and the flag is set to false, so the next resume does not
                    // retry.
                    ConfDataHelper.getInstance().setMyVideoStarted(isStartOk);
                }
            }
        }
    }
}
