package com.belrozo.videobox.confapp.meeting.confhelper;

/**
 * Conference UI state that outlives a single activity.
 */
public final class ConfDataHelper {
    private static final ConfDataHelper instance = new ConfDataHelper();

    /** Whether my camera was on, so it can be restarted when the conference UI comes back. */
    private boolean myVideoStarted = false;

    private ConfDataHelper() {
    }

    public static ConfDataHelper getInstance() {
        return instance;
    }

    public boolean isMyVideoStarted() {
        return myVideoStarted;
    }

    public void setMyVideoStarted(boolean started) {
        this.myVideoStarted = started;
    }
}
