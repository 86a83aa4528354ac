package com.belrozo.videobox.conference.model.event;

import com.belrozo.videobox.conference.model.message.InnerMessage;

/**
 * Subscriber of inner messages.
 */
public interface ConfInnerMsgEvents {
    /**
     * @return true when the message was handled
     */
    <T> boolean handleInnerMsg(InnerMessage<T> message);
}
