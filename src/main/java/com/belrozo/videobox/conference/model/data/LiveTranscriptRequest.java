package com.belrozo.videobox.conference.model.data;

/**
 * A participant's request to start live transcription. Each request gets its own sequence number,
 * so toString differs per request and can serve as a fragment tag.
 */
public class LiveTranscriptRequest {
    private static int nextSeq;

    private final int seq;
    private final long userId;
    private final boolean anonymous;

    public LiveTranscriptRequest(long userId, boolean anonymous) {
        synchronized (LiveTranscriptRequest.class) {
            this.seq = ++nextSeq;
        }
        this.userId = userId;
        this.anonymous = anonymous;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    @Override
    public String toString() {
        return "LiveTranscriptRequest#" + seq + "{userId=" + userId + ", anonymous=" + anonymous + "}";
    }
}
