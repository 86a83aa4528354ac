package com.belrozo.videobox.conference.context;

import com.belrozo.videobox.conference.model.message.ConfUICmdMessage;
import com.belrozo.videobox.conference.model.message.InnerMessage;
import com.belrozo.videobox.conference.model.node.ConfInnerMsgNode;
import com.belrozo.videobox.conference.model.node.ConfUIEventsNode;
import com.belrozo.videobox.conference.model.node.ConfViewLifeCycleNode;
import com.belrozo.videobox.conference.model.session.ConfUIRegistry;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

/**
 * Keeps, per attached conference activity, its UI sessions and the event nodes its views subscribe
 * on, and delivers UI commands and inner messages to them.
 */
public final class ConfContextManager {
    private static final String TAG = "ConfContextManager";
    private static final ConfContextManager instance = new ConfContextManager();

    /** Sessions and nodes of one activity. Nodes exist for the session types of its sessions. */
    private static final class ContextGroup {
        final ConfUIRegistry registry;
        final List<UISessionBase> sessions = new ArrayList<>();
        final EnumMap<ZmUISessionType, ConfUIEventsNode> uiEventsNodes = new EnumMap<>(ZmUISessionType.class);
        final EnumMap<ZmUISessionType, ConfInnerMsgNode> innerMsgNodes = new EnumMap<>(ZmUISessionType.class);
        final ConfViewLifeCycleNode lifeCycleNode = new ConfViewLifeCycleNode();

        ContextGroup(ConfUIRegistry registry) {
            this.registry = registry;
        }
    }

    private final LinkedHashMap<ZMActivity, ContextGroup> groups = new LinkedHashMap<>();

    private ConfContextManager() {
    }

    public static ConfContextManager getInstance() {
        return instance;
    }

    /**
     * Joins the activity with its registry and sessions, replacing an earlier group of the same
     * activity.
     */
    public void attachActivity(ZMActivity activity, ConfUIRegistry registry, UISessionBase... sessions) {
        ZMLog.d(TAG, "attachActivity %s", activity);
        ContextGroup group = new ContextGroup(registry);
        for (UISessionBase session : sessions) {
            group.sessions.add(session);
            group.uiEventsNodes.put(session.getSessionType(), new ConfUIEventsNode());
            group.innerMsgNodes.put(session.getSessionType(), new ConfInnerMsgNode());
        }
        groups.put(activity, group);
    }

    /** Drops the activity's sessions and nodes; later lookups for it return null. */
    public void detachActivity(ZMActivity activity) {
        ZMLog.d(TAG, "detachActivity %s", activity);
        groups.remove(activity);
    }

    /** Detaches every activity: back to the start state (for tests). */
    public void reset() {
        groups.clear();
    }

    public void onActivityCreated(ZMActivity activity) {
        for (UISessionBase session : getSessions(activity)) {
            session.onActivityCreated(activity);
        }
    }

    public void onActivityResumed(ZMActivity activity, ZmContextGroupSessionType groupSessionType) {
        for (UISessionBase session : getSessions(activity)) {
            session.onActivityResumed(activity, groupSessionType);
        }
    }

    public void onActivityPaused(ZMActivity activity) {
        for (UISessionBase session : getSessions(activity)) {
            session.onActivityPaused(activity);
        }
    }

    private List<UISessionBase> getSessions(ZMActivity activity) {
        ContextGroup group = groups.get(activity);
        return group == null ? new ArrayList<UISessionBase>() : new ArrayList<>(group.sessions);
    }

    public ConfUIEventsNode getConfUIEventsNode(ZMActivity activity, ZmUISessionType sessionType) {
        ContextGroup group = groups.get(activity);
        return group == null ? null : group.uiEventsNodes.get(sessionType);
    }

    public ConfInnerMsgNode getConfInnerMsgNode(ZMActivity activity, ZmUISessionType sessionType) {
        ContextGroup group = groups.get(activity);
        return group == null ? null : group.innerMsgNodes.get(sessionType);
    }

    public ConfViewLifeCycleNode getConfViewLifeCycleNode(ZMActivity activity) {
        ContextGroup group = groups.get(activity);
        return group == null ? null : group.lifeCycleNode;
    }

    /**
     * Delivers the command to the sessions registered for it and to the node subscribers of its
     * type, in every attached activity.
     * @return true when any of them handled it
     */
    public boolean dispatchUICmd(ConfUICmdMessage<?> message) {
        ZMLog.d(TAG, "dispatchUICmd %s", message);
        boolean handled = false;
        for (ContextGroup group : new ArrayList<>(groups.values())) {
            for (UISessionBase session : group.registry.getSessions(message.getType())) {
                handled |= session.handleUICmd(message);
            }
            for (ConfUIEventsNode node : group.uiEventsNodes.values()) {
                handled |= node.dispatchUICmd(message);
            }
        }
        return handled;
    }

    /**
     * Delivers the message to the node subscribers of its type in every attached activity.
     * @return true when any of them handled it
     */
    public boolean dispatchInnerMsg(InnerMessage<?> message) {
        ZMLog.d(TAG, "dispatchInnerMsg %s", message);
        boolean handled = false;
        for (ContextGroup group : new ArrayList<>(groups.values())) {
            for (ConfInnerMsgNode node : group.innerMsgNodes.values()) {
                handled |= node.dispatchInnerMsg(message);
            }
        }
        return handled;
    }
}
