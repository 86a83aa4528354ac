package com.belrozo.videobox.conference.context;

import com.belrozo.videobox.conference.model.message.ConfUICmdMessage;
import com.belrozo.videobox.conference.model.session.ConfSessionHost;
import com.belrozo.videobox.conference.model.session.ConfUIRegistry;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

/**
 * A part of a conference screen that follows its activity's life cycle and takes the UI commands
 * it registers in the registry.
 */
public abstract class UISessionBase {
    private static final String TAG = "UISessionBase";

    protected ConfUIRegistry registry;
    protected ConfSessionHost sessionHost;

    public UISessionBase(ConfUIRegistry registry, ConfSessionHost sessionHost) {
        this.registry = registry;
        this.sessionHost = sessionHost;
    }

    protected abstract String getSessionName();

    protected abstract ZmUISessionType getSessionType();

    /**
     * @return true when the command was handled
     */
    protected abstract <T> boolean handleUICmd(ConfUICmdMessage<T> message);

    /** Called after the activity has set its content view. */
    public void onActivityCreated(ZMActivity activity) {
        ZMLog.d(TAG, "%s onActivityCreated", getSessionName());
    }

    public void onActivityResumed(ZMActivity activity, ZmContextGroupSessionType groupSessionType) {
        ZMLog.d(TAG, "%s onActivityResumed %s", getSessionName(), groupSessionType);
    }

    public void onActivityPaused(ZMActivity activity) {
        ZMLog.d(TAG, "%s onActivityPaused", getSessionName());
    }
}
