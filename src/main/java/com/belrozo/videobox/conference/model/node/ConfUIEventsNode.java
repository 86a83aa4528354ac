package com.belrozo.videobox.conference.model.node;

import com.belrozo.videobox.conference.model.data.UserStatusData;
import com.belrozo.videobox.conference.model.data.UsersStatusData;
import com.belrozo.videobox.conference.model.event.ConfUICmdEvents;
import com.belrozo.videobox.conference.model.message.ConfUICmdMessage;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;

/**
 * UI command subscribers of one session type of one activity, kept per command type.
 */
public class ConfUIEventsNode {
    private final EnumMap<ZmConfUICmdType, List<ConfUICmdEvents>> subscribers = new EnumMap<>(ZmConfUICmdType.class);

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
        List<ConfUICmdEvents> list = subscribers.get(cmd);
        if (list == null) {
            list = new ArrayList<>();
            subscribers.put(cmd, list);
        }
        if (!list.contains(subscriber)) {
            list.add(subscriber);
        }
    }

    public void removeConfUICommand(ConfUICmdEvents subscriber, ZmConfUICmdType cmd) {
        List<ConfUICmdEvents> list = subscribers.get(cmd);
        if (list != null) {
            list.remove(subscriber);
        }
    }

    /**
     * Delivers the command to every subscriber of its type. The status commands go to the status
     * methods with the fields of their payload.
     * @return true when any subscriber handled it
     */
    public <T> boolean dispatchUICmd(ConfUICmdMessage<T> message) {
        List<ConfUICmdEvents> list = subscribers.get(message.getType());
        if (list == null) {
            return false;
        }
        boolean handled = false;
        // A copy, so subscribers may unsubscribe while handling.
        for (ConfUICmdEvents subscriber : new ArrayList<>(list)) {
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
                    handled |= subscriber.handleUICommand(message);
                    break;
            }
        }
        return handled;
    }
}
