package com.belrozo.videobox.conference.model.session;

import com.belrozo.videobox.conference.context.UISessionBase;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.model.node.SubscriberMap;

import java.util.HashSet;
import java.util.List;

/**
 * Which UI sessions of one activity currently take which UI commands. ConfContextManager reads it
 * when dispatching.
 */
public class ConfUIRegistry {
    private final SubscriberMap<ZmConfUICmdType, UISessionBase> sessions = new SubscriberMap<>(ZmConfUICmdType.class);

    public void registerCmds(UISessionBase session, HashSet<ZmConfUICmdType> cmds) {
        for (ZmConfUICmdType cmd : cmds) {
            sessions.add(session, cmd);
        }
    }

    public void unregisterCmds(UISessionBase session, HashSet<ZmConfUICmdType> cmds) {
        for (ZmConfUICmdType cmd : cmds) {
            sessions.remove(session, cmd);
        }
    }

    /**
     * @return a copy of the sessions registered for the command, empty when none
     */
    public List<UISessionBase> getSessions(ZmConfUICmdType cmd) {
        return sessions.get(cmd);
    }
}
