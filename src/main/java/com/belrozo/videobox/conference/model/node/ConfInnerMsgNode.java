package com.belrozo.videobox.conference.model.node;

import com.belrozo.videobox.conference.model.event.ConfInnerMsgEvents;
import com.belrozo.videobox.conference.model.message.InnerMessage;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;

/**
 * Inner message subscribers of one session type of one activity, kept per message type.
 */
public class ConfInnerMsgNode {
    private final EnumMap<ZmConfInnerMsgType, List<ConfInnerMsgEvents>> subscribers = new EnumMap<>(ZmConfInnerMsgType.class);

    public void addConfInnerMsgTypes(ConfInnerMsgEvents subscriber, HashSet<ZmConfInnerMsgType> msgTypes) {
        for (ZmConfInnerMsgType msgType : msgTypes) {
            addConfInnerMsgType(subscriber, msgType);
        }
    }

    public void removeConfInnerMsgTypes(ConfInnerMsgEvents subscriber, HashSet<ZmConfInnerMsgType> msgTypes) {
        for (ZmConfInnerMsgType msgType : msgTypes) {
            removeConfInnerMsgType(subscriber, msgType);
        }
    }

    public void addConfInnerMsgType(ConfInnerMsgEvents subscriber, ZmConfInnerMsgType msgType) {
        List<ConfInnerMsgEvents> list = subscribers.get(msgType);
        if (list == null) {
            list = new ArrayList<>();
            subscribers.put(msgType, list);
        }
        if (!list.contains(subscriber)) {
            list.add(subscriber);
        }
    }

    public void removeConfInnerMsgType(ConfInnerMsgEvents subscriber, ZmConfInnerMsgType msgType) {
        List<ConfInnerMsgEvents> list = subscribers.get(msgType);
        if (list != null) {
            list.remove(subscriber);
        }
    }

    /**
     * Delivers the message to every subscriber of its type.
     * @return true when any subscriber handled it
     */
    public <T> boolean dispatchInnerMsg(InnerMessage<T> message) {
        List<ConfInnerMsgEvents> list = subscribers.get(message.getType());
        if (list == null) {
            return false;
        }
        boolean handled = false;
        // A copy, so subscribers may unsubscribe while handling.
        for (ConfInnerMsgEvents subscriber : new ArrayList<>(list)) {
            handled |= subscriber.handleInnerMsg(message);
        }
        return handled;
    }
}
