/*
 * Routes inner messages to the subscribers registered for each message type, using a SubscriberMap
 * keyed on ZmConfInnerMsgType. The set-based add and remove methods just loop over the single-type
 * ones, so a subscriber is held at most once per type, and removing a pair that was never added
 * does nothing. Dispatch walks a copy of the type's list in subscription order.
 */
package com.belrozo.videobox.conference.model.node;

import com.belrozo.videobox.conference.model.event.ConfInnerMsgEvents;
import com.belrozo.videobox.conference.model.message.InnerMessage;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;

import java.util.HashSet;

/**
 * Inner message subscribers of one session type of one activity, kept per message type.
 */
public class ConfInnerMsgNode {
    private final SubscriberMap<ZmConfInnerMsgType, ConfInnerMsgEvents> subscribers = new SubscriberMap<>(ZmConfInnerMsgType.class);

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
        subscribers.add(subscriber, msgType);
    }

    public void removeConfInnerMsgType(ConfInnerMsgEvents subscriber, ZmConfInnerMsgType msgType) {
        subscribers.remove(subscriber, msgType);
    }

    /**
     * Delivers the message to every subscriber of its type.
     * @return true when any subscriber handled it
     */
    public <T> boolean dispatchInnerMsg(InnerMessage<T> message) {
        boolean handled = false;
        for (ConfInnerMsgEvents subscriber : subscribers.get(message.getType())) {
            // The non-short-circuit |= delivers the message to every subscriber even after one
            // returns true; with no subscribers the result stays false.
            handled |= subscriber.handleInnerMsg(message);
        }
        return handled;
    }
}
