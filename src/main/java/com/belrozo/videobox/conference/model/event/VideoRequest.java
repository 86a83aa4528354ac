package com.belrozo.videobox.conference.model.event;

/**
 * A request from the host about a user's video. action 2 = stop.
 */
public class VideoRequest {
    private final int action;
    private final long userId;

    public VideoRequest(int action, long userId) {
        this.action = action;
        this.userId = userId;
    }

    public int getAction() {
        return action;
    }

    public long getUserId() {
        return userId;
    }
}
