package com.belrozo.videobox.conference.model.session;

import com.belrozo.videobox.conference.context.UISessionBase;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;

/**
 * Which UI sessions of one activity currently take which UI commands. ConfContextManager reads it
 * when dispatching.
 */
public class ConfUIRegistry {
    private final EnumMap<ZmConfUICmdType, List<UISessionBase>> sessions = new EnumMap<>(ZmConfUICmdType.class);

    public void registerCmds(UISessionBase session, HashSet<ZmConfUICmdType> cmds) {
        for (ZmConfUICmdType cmd : cmds) {
            List<UISessionBase> list = sessions.get(cmd);
            if (list == null) {
                list = new ArrayList<>();
                sessions.put(cmd, list);
            }
            if (!list.contains(session)) {
                list.add(session);
            }
        }
    }

    public void unregisterCmds(UISessionBase session, HashSet<ZmConfUICmdType> cmds) {
        for (ZmConfUICmdType cmd : cmds) {
            List<UISessionBase> list = sessions.get(cmd);
            if (list != null) {
                list.remove(session);
            }
        }
    }

    /**
     * @return a copy of the sessions registered for the command, empty when none
     */
    public List<UISessionBase> getSessions(ZmConfUICmdType cmd) {
        List<UISessionBase> list = sessions.get(cmd);
        return list == null ? new ArrayList<UISessionBase>() : new ArrayList<>(list);
    }
}
