/*
 * Fragment methods find the host with getActivity and View methods find it with
 * ViewUtil.getZMActivity, then hand off to the activity-level methods. Those methods ask the
 * ConfContextManager singleton for a ConfUIEventsNode, ConfInnerMsgNode or ConfViewLifeCycleNode.
 * The first two node kinds are keyed by activity and ZmUISessionType, the lifecycle node by
 * activity alone. The subscriptions are stored on the node, and this class keeps no state of its
 * own. The isQuietly flag only lets an unsubscribe skip the exception when the node is missing. It
 * does not cover a missing host activity in the View and Fragment variants.
 */
package com.belrozo.videobox.utils.confui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.SdkModeUtil;
import com.belrozo.videobox.conference.context.ConfContextManager;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.event.ConfInnerMsgEvents;
import com.belrozo.videobox.conference.model.event.ConfUICmdEvents;
import com.belrozo.videobox.conference.model.event.ConfViewLifeCycleEvents;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.model.node.ConfInnerMsgNode;
import com.belrozo.videobox.conference.model.node.ConfUIEventsNode;
import com.belrozo.videobox.conference.model.node.ConfViewLifeCycleNode;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.ViewUtil;

import java.util.HashSet;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

// Subscribes and unsubscribes conference listeners on the nodes of the hosting ZMActivity.
// A missing activity or node throws, except in SDK mode without full logging.
public class ConfUIHelper {
    /**
     * getActivity returns null for a fragment that is not attached, and null fails the instanceof
     * test. A detached fragment therefore takes the same path as a host that is not a ZMActivity.
     */
    public static void addConfUICmdsForFragment(Fragment frag, ZmUISessionType sessionType, ConfUICmdEvents subscriber, HashSet<ZmConfUICmdType> cmds) {
        FragmentActivity activity = frag.getActivity();
        if (activity instanceof ZMActivity) {
            addConfUICmdsForActivity((ZMActivity) activity, sessionType, subscriber, cmds);
            return;
        }
        // Only this fragment method logs before the mode check, and the log line is written even
        // when the throw is then skipped.
        ZMLog.e(ConfUIHelper.class.getName(), "addConfUICommands activity=" + activity);
        // Example: in SDK mode with full logging off, both terms are false and the call returns
        // with nothing registered. Outside SDK mode the first term is true and the call throws.
        if (!SdkModeUtil.isSDKMode() || PTApp.isEnableFullLog) {
            throw new NullPointerException("addConfUICommands activity=" + activity);
        }
    }

    /**
     * Always unsubscribes with isQuietly false. A missing node throws under the same mode rule as
     * a missing activity.
     */
    public static void removeConfUICmdForFragment(Fragment frag, ZmUISessionType sessionType, ConfUICmdEvents subscriber, ZmConfUICmdType cmd) {
        FragmentActivity activity = frag.getActivity();
        if (activity instanceof ZMActivity) {
            removeConfUICmdForActivityStrict((ZMActivity) activity, sessionType, subscriber, cmd);
            return;
        }
        if (!SdkModeUtil.isSDKMode() || PTApp.isEnableFullLog) {
            throw new NullPointerException("addConfUICommands activity=" + activity);
        }
    }

    /**
     * Resolves the host the same way as addConfUICmdsForFragment, but for inner message types and
     * with no error log.
     */
    public static void addConfInnerMsgTypesForFragment(Fragment frag, ZmUISessionType sessionType, ConfInnerMsgEvents subscriber, HashSet<ZmConfInnerMsgType> msgTypes) {
        FragmentActivity activity = frag.getActivity();
        if (activity instanceof ZMActivity) {
            addConfInnerMsgTypesForActivity((ZMActivity) activity, sessionType, subscriber, msgTypes);
            return;
        }
        if (!SdkModeUtil.isSDKMode() || PTApp.isEnableFullLog) {
            throw new NullPointerException("addConfUICommands activity=" + activity);
        }
    }

    /**
     * The activity method it calls has no quiet flag, so a missing inner message node also throws
     * when the mode rule applies.
     */
    private static void removeConfInnerMsgTypeForFragment(Fragment frag, ZmUISessionType sessionType, ConfInnerMsgEvents subscriber, ZmConfInnerMsgType msgType) {
        FragmentActivity activity = frag.getActivity();
        if (activity instanceof ZMActivity) {
            removeConfInnerMsgTypeForActivity((ZMActivity) activity, sessionType, subscriber, msgType);
            return;
        }
        if (!SdkModeUtil.isSDKMode() || PTApp.isEnableFullLog) {
            throw new NullPointerException("addConfInnerMsgType activity=" + activity);
        }
    }

    /**
     * The node is looked up again on every call, so it follows whatever ConfContextManager
     * currently holds for this activity and session type. The whole command set is handed to the
     * node in one call.
     */
    public static void addConfUICmdsForActivity(ZMActivity activity, ZmUISessionType sessionType, ConfUICmdEvents subscriber, HashSet<ZmConfUICmdType> cmds) {
        ConfUIEventsNode confUIEventsNode = ConfContextManager.getInstance().getConfUIEventsNode(activity, sessionType);
        if (confUIEventsNode != null) {
            confUIEventsNode.addConfUICommands(subscriber, cmds);
            return;
        }
        if (!SdkModeUtil.isSDKMode() || PTApp.isEnableFullLog) {
            throw new NullPointerException("addConfUICommands confUIEventsNode is null");
        }
    }

    public static void addConfUICmdsForActivityStrict(ZMActivity activity, ZmUISessionType sessionType, ConfUICmdEvents subscriber, HashSet<ZmConfUICmdType> cmds) {
        removeConfUICmdsForActivityQuietly(activity, sessionType, subscriber, cmds, false);
    }

    /**
     * Command-set unsubscribes from the View and Fragment variants all end here. With isQuietly
     * true, a missing node is ignored in every mode. With false, it throws outside SDK mode or
     * when full logging is on.
     */
    public static void removeConfUICmdsForActivityQuietly(ZMActivity activity, ZmUISessionType sessionType, ConfUICmdEvents subscriber, HashSet<ZmConfUICmdType> cmds, boolean isQuietly) {
        ConfUIEventsNode confUIEventsNode = ConfContextManager.getInstance().getConfUIEventsNode(activity, sessionType);
        if (confUIEventsNode != null) {
            confUIEventsNode.removeConfUICommands(subscriber, cmds);
        } else if (!isQuietly && (!SdkModeUtil.isSDKMode() || PTApp.isEnableFullLog)) {
            throw new NullPointerException("removeConfUICommands confUIEventsNode is null");
        }
    }

    /**
     * Single-command counterpart of addConfUICmdsForActivity, reached from addConfUICmdForView.
     */
    private static void addConfUICmdForActivity(ZMActivity activity, ZmUISessionType sessionType, ConfUICmdEvents subscriber, ZmConfUICmdType cmd) {
        ConfUIEventsNode confUIEventsNode = ConfContextManager.getInstance().getConfUIEventsNode(activity, sessionType);
        if (confUIEventsNode != null) {
            confUIEventsNode.addConfUICommand(subscriber, cmd);
        } else if (!SdkModeUtil.isSDKMode() || PTApp.isEnableFullLog) {
            throw new NullPointerException("addConfUICommand");
        }
    }

    /**
     * Single-command removal for Fragments and Views routes here. Callers either pass isQuietly
     * through or fix it to false.
     */
    private static void removeConfUICmdForActivityQuietly(ZMActivity activity, ZmUISessionType sessionType, ConfUICmdEvents subscriber, ZmConfUICmdType cmd, boolean isQuietly) {
        ConfUIEventsNode confUIEventsNode = ConfContextManager.getInstance().getConfUIEventsNode(activity, sessionType);
        if (confUIEventsNode != null) {
            confUIEventsNode.removeConfUICommand(subscriber, cmd);
        } else if (!isQuietly && (!SdkModeUtil.isSDKMode() || PTApp.isEnableFullLog)) {
            throw new NullPointerException("removeConfUICommand");
        }
    }

    /**
     * Fixes isQuietly to false, so only the SDK-mode rule can suppress the missing-node exception.
     */
    private static void removeConfUICmdForActivityStrict(ZMActivity activity, ZmUISessionType sessionType, ConfUICmdEvents subscriber, ZmConfUICmdType cmd) {
        removeConfUICmdForActivityQuietly(activity, sessionType, subscriber, cmd, false);
    }

    /**
     * Uses the same activity and session-type key as the command methods, but a separate
     * ConfInnerMsgNode. Command and inner-message subscriptions are therefore added and removed
     * independently.
     */
    public static void addConfInnerMsgTypesForActivity(ZMActivity activity, ZmUISessionType sessionType, ConfInnerMsgEvents subscriber, HashSet<ZmConfInnerMsgType> msgTypes) {
        ConfInnerMsgNode confInnerMsgNode = ConfContextManager.getInstance().getConfInnerMsgNode(activity, sessionType);
        if (confInnerMsgNode != null) {
            confInnerMsgNode.addConfInnerMsgTypes(subscriber, msgTypes);
            return;
        }
        if (!SdkModeUtil.isSDKMode() || PTApp.isEnableFullLog) {
            throw new NullPointerException("addConfInnerMsgTypes");
        }
    }

    public static void addConfInnerMsgTypesForActivityStrict(ZMActivity activity, ZmUISessionType sessionType, ConfInnerMsgEvents subscriber, HashSet<ZmConfInnerMsgType> msgTypes) {
        removeConfInnerMsgTypesForActivityQuietly(activity, sessionType, subscriber, msgTypes, false);
    }

    /**
     * Set-level inner-message unsubscribe reached from the Fragment and View quiet variants. It
     * follows the same isQuietly rule as removeConfUICmdsForActivityQuietly.
     */
    public static void removeConfInnerMsgTypesForActivityQuietly(ZMActivity activity, ZmUISessionType sessionType, ConfInnerMsgEvents subscriber, HashSet<ZmConfInnerMsgType> msgTypes, boolean isQuietly) {
        ConfInnerMsgNode confInnerMsgNode = ConfContextManager.getInstance().getConfInnerMsgNode(activity, sessionType);
        if (confInnerMsgNode != null) {
            confInnerMsgNode.removeConfInnerMsgTypes(subscriber, msgTypes);
            return;
        }
        if (!isQuietly && (!SdkModeUtil.isSDKMode() || PTApp.isEnableFullLog)) {
            throw new NullPointerException("removeConfInnerMsgTypes");
        }
    }

    /**
     * Single-type counterpart of addConfInnerMsgTypesForActivity, reached from the Fragment and
     * View single-type adders.
     */
    private static void addConfInnerMsgTypeForActivity(ZMActivity activity, ZmUISessionType sessionType, ConfInnerMsgEvents subscriber, ZmConfInnerMsgType msgType) {
        ConfInnerMsgNode confInnerMsgNode = ConfContextManager.getInstance().getConfInnerMsgNode(activity, sessionType);
        if (confInnerMsgNode != null) {
            confInnerMsgNode.addConfInnerMsgType(subscriber, msgType);
            return;
        }
        if (!SdkModeUtil.isSDKMode() || PTApp.isEnableFullLog) {
            throw new NullPointerException("addConfInnerMsgType");
        }
    }

    /**
     * Pure pass-through that adds no checks of its own.
     */
    private static void removeConfInnerMsgTypeForActivityDelegate(ZMActivity activity, ZmUISessionType sessionType, ConfInnerMsgEvents subscriber, ZmConfInnerMsgType msgType) {
        removeConfInnerMsgTypeForActivity(activity, sessionType, subscriber, msgType);
    }

    /**
     * There is no isQuietly flag here. Every caller removing a single inner message type gets the
     * missing-node exception outside SDK mode or with full logging on.
     */
    private static void removeConfInnerMsgTypeForActivity(ZMActivity activity, ZmUISessionType sessionType, ConfInnerMsgEvents subscriber, ZmConfInnerMsgType msgType) {
        ConfInnerMsgNode confInnerMsgNode = ConfContextManager.getInstance().getConfInnerMsgNode(activity, sessionType);
        if (confInnerMsgNode != null) {
            confInnerMsgNode.removeConfInnerMsgType(subscriber, msgType);
        } else if (!SdkModeUtil.isSDKMode() || PTApp.isEnableFullLog) {
            throw new NullPointerException("removeConfInnerMsgType");
        }
    }

    /**
     * A null result from ViewUtil.getZMActivity never reaches the node lookup. It is judged by the
     * mode rule alone.
     */
    private static void addConfUICmdForView(View view, ZmUISessionType sessionType, ConfUICmdEvents subscriber, ZmConfUICmdType cmd) {
        ZMActivity activity = ViewUtil.getZMActivity(view);
        if (activity != null) {
            addConfUICmdForActivity(activity, sessionType, subscriber, cmd);
        } else if (!SdkModeUtil.isSDKMode() || PTApp.isEnableFullLog) {
            throw new NullPointerException("addConfUICommand activity is null");
        }
    }

    /**
     * Resolves the view's ZMActivity and registers the whole command set on its node for the given
     * session type.
     */
    public static void addConfUICmdsForView(View view, ZmUISessionType sessionType, ConfUICmdEvents subscriber, HashSet<ZmConfUICmdType> cmds) {
        ZMActivity activity = ViewUtil.getZMActivity(view);
        if (activity != null) {
            addConfUICmdsForActivity(activity, sessionType, subscriber, cmds);
        } else if (!SdkModeUtil.isSDKMode() || PTApp.isEnableFullLog) {
            throw new NullPointerException("addConfUICommands activity is null");
        }
    }

    private static void addConfUICmdsForViewStrict(View view, ZmUISessionType sessionType, ConfUICmdEvents subscriber, HashSet<ZmConfUICmdType> cmds) {
        removeConfUICmdsForViewQuietly(view, sessionType, subscriber, cmds, false);
    }

    /**
     * isQuietly is forwarded only to the node check. A view with no ZMActivity still throws under
     * the mode rule, even when isQuietly is true.
     */
    public static void removeConfUICmdsForViewQuietly(View view, ZmUISessionType sessionType, ConfUICmdEvents subscriber, HashSet<ZmConfUICmdType> cmds, boolean isQuietly) {
        ZMActivity activity = ViewUtil.getZMActivity(view);
        if (activity != null) {
            removeConfUICmdsForActivityQuietly(activity, sessionType, subscriber, cmds, isQuietly);
        } else if (!SdkModeUtil.isSDKMode() || PTApp.isEnableFullLog) {
            throw new NullPointerException("addConfUICommands activity is null");
        }
    }

    /**
     * Same steps as removeConfUICmdForViewStrict. Both fix isQuietly to false for the node check.
     */
    private static void removeConfUICmdForView(View view, ZmUISessionType sessionType, ConfUICmdEvents subscriber, ZmConfUICmdType cmd) {
        ZMActivity activity = ViewUtil.getZMActivity(view);
        if (activity != null) {
            removeConfUICmdForActivityQuietly(activity, sessionType, subscriber, cmd, false);
        } else if (!SdkModeUtil.isSDKMode() || PTApp.isEnableFullLog) {
            throw new NullPointerException("removeConfUICommand activity is null");
        }
    }

    private static void removeConfUICmdForViewStrict(View view, ZmUISessionType sessionType, ConfUICmdEvents subscriber, ZmConfUICmdType cmd) {
        ZMActivity activity = ViewUtil.getZMActivity(view);
        if (activity != null) {
            removeConfUICmdForActivityQuietly(activity, sessionType, subscriber, cmd, false);
        } else if (!SdkModeUtil.isSDKMode() || PTApp.isEnableFullLog) {
            throw new NullPointerException("removeConfUICommand activity is null");
        }
    }

    /**
     * Fragment unsubscribe for a command set, with isQuietly fixed to false.
     */
    public static void removeConfUICmdsForFragmentDelegate(Fragment frag, ZmUISessionType sessionType, ConfUICmdEvents subscriber, HashSet<ZmConfUICmdType> cmds) {
        removeConfUICmdsForFragmentQuietly(frag, sessionType, subscriber, cmds, false);
    }

    /**
     * As in the View variant, isQuietly reaches only the node check. A detached fragment or a host
     * that is not a ZMActivity is judged by the mode rule alone.
     */
    public static void removeConfUICmdsForFragmentQuietly(Fragment frag, ZmUISessionType sessionType, ConfUICmdEvents subscriber, HashSet<ZmConfUICmdType> cmds, boolean isQuietly) {
        FragmentActivity activity = frag.getActivity();
        if (activity instanceof ZMActivity) {
            removeConfUICmdsForActivityQuietly((ZMActivity) activity, sessionType, subscriber, cmds, isQuietly);
            return;
        }
        if (!SdkModeUtil.isSDKMode() || PTApp.isEnableFullLog) {
            throw new NullPointerException("addConfUICommands activity=" + activity);
        }
    }

    /**
     * Single-command version of removeConfUICmdsForFragmentQuietly. It passes isQuietly through to
     * the node check only.
     */
    public static void removeConfUICmdForFragmentQuietly(Fragment frag, ZmUISessionType sessionType, ConfUICmdEvents subscriber, ZmConfUICmdType cmd, boolean isQuietly) {
        FragmentActivity activity = frag.getActivity();
        if (activity instanceof ZMActivity) {
            removeConfUICmdForActivityQuietly((ZMActivity) activity, sessionType, subscriber, cmd, isQuietly);
            return;
        }
        if (!SdkModeUtil.isSDKMode() || PTApp.isEnableFullLog) {
            throw new NullPointerException("addConfUICommands activity=" + activity);
        }
    }

    /**
     * Fixes isQuietly to false, so a missing node throws unless in SDK mode without full logging.
     */
    public static void removeConfUICmdForFragmentStrict(Fragment frag, ZmUISessionType sessionType, ConfUICmdEvents subscriber, ZmConfUICmdType cmd) {
        removeConfUICmdForFragmentQuietly(frag, sessionType, subscriber, cmd, false);
    }

    public static void addConfInnerMsgTypesForFragmentStrict(Fragment frag, ZmUISessionType sessionType, ConfInnerMsgEvents subscriber, HashSet<ZmConfInnerMsgType> msgTypes) {
        removeConfInnerMsgTypesForFragmentQuietly(frag, sessionType, subscriber, msgTypes, false);
    }

    /**
     * Inner-message set removal for a fragment. The host check ignores isQuietly, and the node
     * check honours it.
     */
    public static void removeConfInnerMsgTypesForFragmentQuietly(Fragment frag, ZmUISessionType sessionType, ConfInnerMsgEvents subscriber, HashSet<ZmConfInnerMsgType> msgTypes, boolean isQuietly) {
        FragmentActivity activity = frag.getActivity();
        if (activity instanceof ZMActivity) {
            removeConfInnerMsgTypesForActivityQuietly((ZMActivity) activity, sessionType, subscriber, msgTypes, isQuietly);
            return;
        }
        if (!SdkModeUtil.isSDKMode() || PTApp.isEnableFullLog) {
            throw new NullPointerException("removeConfInnerMsgTypes activity=" + activity);
        }
    }

    /**
     * Same steps as removeConfInnerMsgTypeForFragment, with no quiet option at either check.
     */
    private static void removeConfInnerMsgTypeForFragmentDelegate(Fragment frag, ZmUISessionType sessionType, ConfInnerMsgEvents subscriber, ZmConfInnerMsgType msgType) {
        FragmentActivity activity = frag.getActivity();
        if (activity instanceof ZMActivity) {
            removeConfInnerMsgTypeForActivity((ZMActivity) activity, sessionType, subscriber, msgType);
            return;
        }
        if (!SdkModeUtil.isSDKMode() || PTApp.isEnableFullLog) {
            throw new NullPointerException("addConfInnerMsgType activity=" + activity);
        }
    }

    /**
     * Registers one inner message type on the host activity's node, following the same host rule
     * as the other fragment methods.
     */
    private static void addConfInnerMsgTypeForFragment(Fragment frag, ZmUISessionType sessionType, ConfInnerMsgEvents subscriber, ZmConfInnerMsgType msgType) {
        FragmentActivity activity = frag.getActivity();
        if (activity instanceof ZMActivity) {
            addConfInnerMsgTypeForActivity((ZMActivity) activity, sessionType, subscriber, msgType);
            return;
        }
        if (!SdkModeUtil.isSDKMode() || PTApp.isEnableFullLog) {
            throw new NullPointerException("addConfInnerMsgType activity=" + activity);
        }
    }

    /**
     * Lifecycle subscriptions take no session type, because the node is looked up by activity
     * alone.
     */
    public static void addConfViewLifeCycleForView(View view, ConfViewLifeCycleEvents subscriber) {
        ZMActivity activity = ViewUtil.getZMActivity(view);
        if (activity != null) {
            addConfViewLifeCycleForActivity(activity, subscriber);
        } else if (!SdkModeUtil.isSDKMode() || PTApp.isEnableFullLog) {
            throw new NullPointerException("addConfUICommands activity is null");
        }
    }

    /**
     * This is the only View or Fragment method that hard-codes isQuietly true. A missing lifecycle
     * node is ignored in every mode, but a missing activity still follows the mode rule.
     */
    public static void removeConfViewLifeCycleForView(View view, ConfViewLifeCycleEvents subscriber) {
        ZMActivity activity = ViewUtil.getZMActivity(view);
        if (activity != null) {
            removeConfViewLifeCycleForActivityQuietly(activity, subscriber, true);
        } else if (!SdkModeUtil.isSDKMode() || PTApp.isEnableFullLog) {
            throw new NullPointerException("addConfUICommands activity is null");
        }
    }

    /**
     * Looks up the lifecycle node fresh from ConfContextManager and adds the subscriber to it.
     */
    private static void addConfViewLifeCycleForActivity(ZMActivity activity, ConfViewLifeCycleEvents subscriber) {
        ConfViewLifeCycleNode publisher = ConfContextManager.getInstance().getConfViewLifeCycleNode(activity);
        if (publisher != null) {
            publisher.addConfViewLifeCycle(subscriber);
        } else if (!SdkModeUtil.isSDKMode() || PTApp.isEnableFullLog) {
            throw new NullPointerException("addConfViewLifeCycle");
        }
    }

    /**
     * Same isQuietly rule as the other quiet removers, applied to the lifecycle node.
     */
    private static void removeConfViewLifeCycleForActivityQuietly(ZMActivity activity, ConfViewLifeCycleEvents subscriber, boolean isQuietly) {
        ConfViewLifeCycleNode publisher = ConfContextManager.getInstance().getConfViewLifeCycleNode(activity);
        if (publisher != null) {
            publisher.removeConfViewLifeCycle(subscriber);
        } else if (!isQuietly && (!SdkModeUtil.isSDKMode() || PTApp.isEnableFullLog)) {
            throw new NullPointerException("removeConfViewLifeCycle");
        }
    }

    private static void addConfInnerMsgTypesForViewStrict(View view, ZmUISessionType sessionType, ConfInnerMsgEvents subscriber, HashSet<ZmConfInnerMsgType> msgTypes) {
        removeConfInnerMsgTypesForViewQuietly(view, sessionType, subscriber, msgTypes, false);
    }

    /**
     * Resolves the view's ZMActivity and registers the inner message types on its node for the
     * session type.
     */
    public static void addConfInnerMsgTypesForView(View view, ZmUISessionType sessionType, ConfInnerMsgEvents subscriber, HashSet<ZmConfInnerMsgType> msgTypes) {
        ZMActivity activity = ViewUtil.getZMActivity(view);
        if (activity != null) {
            addConfInnerMsgTypesForActivity(activity, sessionType, subscriber, msgTypes);
        } else if (!SdkModeUtil.isSDKMode() || PTApp.isEnableFullLog) {
            throw new NullPointerException("addConfInnerMsgTypes activity is null");
        }
    }

    /**
     * isQuietly reaches only the node check, and a null activity is judged by the mode rule.
     */
    public static void removeConfInnerMsgTypesForViewQuietly(View view, ZmUISessionType sessionType, ConfInnerMsgEvents subscriber, HashSet<ZmConfInnerMsgType> msgTypes, boolean isQuietly) {
        ZMActivity activity = ViewUtil.getZMActivity(view);
        if (activity != null) {
            removeConfInnerMsgTypesForActivityQuietly(activity, sessionType, subscriber, msgTypes, isQuietly);
        } else if (!SdkModeUtil.isSDKMode() || PTApp.isEnableFullLog) {
            throw new NullPointerException("addConfInnerMsgTypes activity is null");
        }
    }

    private static void removeConfInnerMsgTypeForViewDelegate(View view, ZmUISessionType sessionType, ConfInnerMsgEvents subscriber, ZmConfInnerMsgType msgType) {
        ZMActivity activity = ViewUtil.getZMActivity(view);
        if (activity != null) {
            removeConfInnerMsgTypeForActivity(activity, sessionType, subscriber, msgType);
        } else if (!SdkModeUtil.isSDKMode() || PTApp.isEnableFullLog) {
            throw new NullPointerException("addConfInnerMsgTypes activity is null");
        }
    }

    /**
     * Single-type add for a view, routed through addConfInnerMsgTypeForActivity.
     */
    private static void addConfInnerMsgTypeForView(View view, ZmUISessionType sessionType, ConfInnerMsgEvents subscriber, ZmConfInnerMsgType msgType) {
        ZMActivity activity = ViewUtil.getZMActivity(view);
        if (activity != null) {
            addConfInnerMsgTypeForActivity(activity, sessionType, subscriber, msgType);
        } else if (!SdkModeUtil.isSDKMode() || PTApp.isEnableFullLog) {
            throw new NullPointerException("addConfInnerMsgTypes activity is null");
        }
    }

    /**
     * Same steps as removeConfInnerMsgTypeForViewDelegate, ending at the non-quiet single-type
     * remover.
     */
    private static void removeConfInnerMsgTypeForView(View view, ZmUISessionType sessionType, ConfInnerMsgEvents subscriber, ZmConfInnerMsgType msgType) {
        ZMActivity activity = ViewUtil.getZMActivity(view);
        if (activity != null) {
            removeConfInnerMsgTypeForActivity(activity, sessionType, subscriber, msgType);
        } else if (!SdkModeUtil.isSDKMode() || PTApp.isEnableFullLog) {
            throw new NullPointerException("addConfInnerMsgTypes activity is null");
        }
    }
}
