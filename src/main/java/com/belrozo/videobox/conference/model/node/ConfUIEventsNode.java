/*
 * Routes UI commands to the subscribers registered for each ZmConfUICmdType, using a SubscriberMap
 * so each subscriber is held once per command. Registration and removal work like the inner
 * message node, with the set-based methods looping over the single ones. Dispatch iterates a copy
 * of the list in subscription order. It unpacks the two user status payloads into the status
 * callbacks and passes every other command whole to handleUICommand.
 */
package com.belrozo.videobox.conference.model.node;

import com.belrozo.videobox.conference.model.data.UserStatusData;
import com.belrozo.videobox.conference.model.data.UsersStatusData;
import com.belrozo.videobox.conference.model.event.ConfUICmdEvents;
import com.belrozo.videobox.conference.model.message.ConfUICmdMessage;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.HashSet;

/**
 * UI command subscribers of one session type of one activity, kept per command type.
 */
public class ConfUIEventsNode {
    private final SubscriberMap<ZmConfUICmdType, ConfUICmdEvents> subscribers = new SubscriberMap<>(ZmConfUICmdType.class);

    public void addConfUICommands(ConfUICmdEvents subscriber, HashSet<ZmConfUICmdType> cmds) {
        for (ZmConfUICmdType cmd : cmds) {
            addConfUICommand(subscriber, cmd);
        }
    }

    public void removeConfUICommands(ConfUICmdEvents subscriber, HashSet<ZmConfUICmdType> cmds) {
        for (ZmConfUICmdType cmd : cmds) {
            removeConfUICommand(subscriber, cmd);
        }
    }

    public void addConfUICommand(ConfUICmdEvents subscriber, ZmConfUICmdType cmd) {
        subscribers.add(subscriber, cmd);
    }

    public void removeConfUICommand(ConfUICmdEvents subscriber, ZmConfUICmdType cmd) {
        subscribers.remove(subscriber, cmd);
    }

    /**
     * Delivers the command to every subscriber of its type. The status commands go to the status
     * methods with the fields of their payload.
     * @return true when any subscriber handled it
     */
    public <T> boolean dispatchUICmd(ConfUICmdMessage<T> message) {
        boolean handled = false;
        for (ConfUICmdEvents subscriber : subscribers.get(message.getType())) {
            // The payload of USER_STATUS_CHANGED must be a UserStatusData, and that of
            // USERS_STATUS_CHANGED a UsersStatusData. For example, a subscriber built on
            // UICmdHandlerBase that does not override onUserStatusChanged returns false, which
            // leaves handled unchanged.
            switch (message.getType()) {
                case USER_STATUS_CHANGED: {
                    UserStatusData d = (UserStatusData) message.getData();
                    handled |= subscriber.onUserStatusChanged(d.getConfInstId(), d.getStatus(), d.getUserId(), d.getData());
                    break;
                }
                case USERS_STATUS_CHANGED: {
                    UsersStatusData d = (UsersStatusData) message.getData();
                    handled |= subscriber.onUsersStatusChanged(d.getConfInstId(), d.isHold(), d.getType(), d.getUserIds());
                    break;
                }
                default:
                    // The non-short-circuit |= keeps delivering to later subscribers after one has
                    // handled the command.
                    handled |= subscriber.handleUICommand(message);
                    break;
            }
        }
        return handled;
    }
}
