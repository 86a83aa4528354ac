package com.belrozo.videobox.utils.confui;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderInfo;
import com.belrozo.videobox.conference.confinst.ConfInstMgr;

import java.util.List;

/**
 * Static helpers and state for the conference activity.
 */
public final class ConfActivityHelper {
    /** Aspect mode that shows the whole picture. */
    public static final int ASPECT_MODE_FIT = 1;
    /** Aspect mode that fills the view, cropping the picture. */
    public static final int ASPECT_MODE_FILL = 0;

    /** Current status of the conference activity (e.g. 4 = the activity is going away). */
    private static int confActivityStatus = 0;
    private static boolean appsTipSuppressed = false;
    private static boolean appsTipBlocked = false;
    private static boolean appsTipDisabled = false;

    private ConfActivityHelper() {
    }

    public static boolean isInStatus(int status) {
        return confActivityStatus == status;
    }

    public static void setStatus(int status) {
        confActivityStatus = status;
    }

    /**
     * Whether a thumbnail showing (curInst, curUser) can switch to (newInst, newUser) without
     * stopping first: true when it already shows that user of that instance, or shows nothing
     * (curUser 0).
     */
    public static boolean isRunnable(int newInst, long newUser, int curInst, long curUser) {
        if (curUser == 0) {
            return true;
        }
        return newInst == curInst && newUser == curUser;
    }

    /**
     * Whether userId is the local user in the given conference instance.
     */
    public static boolean isMyVideo(int confInstType, long userId) {
        CmmConfStatus confStatus = ConfInstMgr.getInstance().getConfInst(confInstType).getConfStatusObj();
        return confStatus != null && confStatus.isMyself(userId);
    }

    /**
     * While someone shares, the video is fitted whole into the view; otherwise it fills it.
     */
    public static void applyAspectMode(ZmRenderInfo renderInfo, boolean hasUserShare) {
        renderInfo.setAspectMode(hasUserShare ? ASPECT_MODE_FIT : ASPECT_MODE_FILL);
    }

    public static boolean isSameShareUser(int confInstType1, long userId1, int confInstType2, long userId2) {
        return confInstType1 == confInstType2 && userId1 == userId2;
    }

    public static boolean containsUser(long userId, List<Long> userIds) {
        return userIds != null && userIds.contains(userId);
    }

    public static boolean isAppsTipSuppressed() {
        return appsTipSuppressed;
    }

    public static void setAppsTipSuppressed(boolean suppressed) {
        appsTipSuppressed = suppressed;
    }

    public static boolean isAppsTipBlocked() {
        return appsTipBlocked;
    }

    public static void setAppsTipBlocked(boolean blocked) {
        appsTipBlocked = blocked;
    }

    public static boolean isAppsTipDisabled() {
        return appsTipDisabled;
    }

    public static void setAppsTipDisabled(boolean disabled) {
        appsTipDisabled = disabled;
    }

    /**
     * Whether the current meeting is a webinar (false when there is no conference context).
     */
    public static boolean isWebinar() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        return confContext != null && confContext.isWebinar();
    }

    /**
     * Leaves the conference and closes the activity (if any).
     */
    public static void leaveMeeting(ConfActivity activity) {
        ConfMgr.getInstance().leaveConference();
        if (activity != null) {
            activity.finish();
        }
    }
}
