/*
 * Carries one status change for a group of users; the constructor takes the four values in the
 * order onUsersStatusChanged takes them.
 */
package com.belrozo.videobox.conference.model.data;

import java.util.List;

/**
 * Payload of USERS_STATUS_CHANGED; ConfUIEventsNode passes its fields to onUsersStatusChanged.
 */
public class UsersStatusData {
    private final int confInstId;
    private final boolean hold;
    private final int type;
    private final List<Long> userIds;

    public UsersStatusData(int confInstId, boolean hold, int type, List<Long> userIds) {
        this.confInstId = confInstId;
        this.hold = hold;
        this.type = type;
        // Stored as passed, not copied: later changes the caller makes to the list, or a null,
        // show through getUserIds.
        this.userIds = userIds;
    }

    public int getConfInstId() {
        return confInstId;
    }

    public boolean isHold() {
        return hold;
    }

    public int getType() {
        return type;
    }

    public List<Long> getUserIds() {
        return userIds;
    }
}
