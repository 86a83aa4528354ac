// Stand-in for the native meeting engine's meeting attendee.
package com.belrozo.videobox.confapp;

/**
 * One attendee: id, screen name and video status (null when unknown).
 */
public class CmmUser {
    private final long mUserId;
    private final String mScreenName;
    private ConfAppProtos.CmmVideoStatus mVideoStatus;

    public CmmUser(long userId, String screenName) {
        this.mUserId = userId;
        this.mScreenName = screenName;
    }

    public long getUserId() {
        return mUserId;
    }

    public String getScreenName() {
        return mScreenName;
    }

    public ConfAppProtos.CmmVideoStatus getVideoStatusObj() {
        return mVideoStatus;
    }

    public void setVideoStatusObj(ConfAppProtos.CmmVideoStatus videoStatus) {
        this.mVideoStatus = videoStatus;
    }
}
