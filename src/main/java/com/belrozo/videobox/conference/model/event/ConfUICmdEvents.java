package com.belrozo.videobox.conference.model.event;

import com.belrozo.videobox.conference.model.message.ConfUICmdMessage;

import java.util.List;

/**
 * Subscriber of UI commands. USER_STATUS_CHANGED and USERS_STATUS_CHANGED arrive through the two
 * status methods, every other command through handleUICommand. Each returns true when handled.
 */
public interface ConfUICmdEvents {
    <T> boolean handleUICommand(ConfUICmdMessage<T> message);

    boolean onUserStatusChanged(int confInstId, int status, long userId, int data);

    boolean onUsersStatusChanged(int confInstId, boolean hold, int type, List<Long> userIds);
}
