/*
 * Carries one user's status change as four final fields; the getters return them in the order
 * onUserStatusChanged takes them: instance id, status, user id, data.
 */
package com.belrozo.videobox.conference.model.data;

/**
 * Payload of USER_STATUS_CHANGED; ConfUIEventsNode passes its fields to onUserStatusChanged.
 */
public class UserStatusData {
    private final int confInstId;
    private final int status;
    private final long userId;
    private final int data;

    public UserStatusData(int confInstId, int status, long userId, int data) {
        this.confInstId = confInstId;
        this.status = status;
        this.userId = userId;
        this.data = data;
    }

    public int getConfInstId() {
        return confInstId;
    }

    public int getStatus() {
        return status;
    }

    public long getUserId() {
        return userId;
    }

    public int getData() {
        return data;
    }
}
