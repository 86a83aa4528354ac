// Stand-in for the native meeting engine's share session.
package com.belrozo.videobox.confapp;

import com.belrozo.nydus.VideoSize;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;

import java.util.HashMap;
import java.util.Map;

/**
 * Screen share of a conference instance: who shares (0 = nobody), the share picture size per
 * user and the annotation session (null when annotation is not available).
 */
public class ShareSessionMgr {
    private AnnotationSession mAnnotationSession;
    private long mSharingUserId;
    private final Map<Long, VideoSize> mResolutions = new HashMap<>();

    public AnnotationSession getAnnotationSession() {
        return mAnnotationSession;
    }

    public void setAnnotationSession(AnnotationSession session) {
        this.mAnnotationSession = session;
    }

    public long getSharingUserId() {
        return mSharingUserId;
    }

    public void setSharingUserId(long userId) {
        this.mSharingUserId = userId;
    }

    /** Never null: a user without share data gets 0x0. */
    public VideoSize getShareDataResolution(long userId) {
        VideoSize size = mResolutions.get(userId);
        return size == null ? new VideoSize(0, 0) : size;
    }

    public void setShareDataResolution(long userId, VideoSize size) {
        mResolutions.put(userId, size);
    }
}
