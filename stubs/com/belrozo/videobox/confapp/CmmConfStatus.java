// Stand-in for the native meeting engine's conference status object.
package com.belrozo.videobox.confapp;

/**
 * Status of a conference instance: who the local user is and whether attendees may request live
 * transcription.
 */
public class CmmConfStatus {
    private long mMyUserId;
    private boolean mAllowRequestLiveTranscript = true;

    /**
     * True when the id is the local user's id; 0 is never the local user.
     */
    public boolean isMyself(long userId) {
        return userId != 0 && userId == mMyUserId;
    }

    public long getMyUserId() {
        return mMyUserId;
    }

    public void setMyUserId(long userId) {
        this.mMyUserId = userId;
    }

    public boolean isAllowRequestLiveTranscriptEnabled() {
        return mAllowRequestLiveTranscript;
    }

    public void setAllowRequestLiveTranscriptEnabled(boolean enabled) {
        this.mAllowRequestLiveTranscript = enabled;
    }
}
