package com.belrozo.videobox.conference.context.uisession;

import com.belrozo.videobox.conference.context.UISessionBase;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.message.ConfUICmdMessage;
import com.belrozo.videobox.conference.model.session.ConfSessionHost;
import com.belrozo.videobox.conference.model.session.ConfUIRegistry;

/**
 * Session of the conference screen's own views (toolbar, panels). Its views subscribe on its nodes
 * themselves, so it takes no commands.
 */
public final class ZmConfViewSession extends UISessionBase {

    public ZmConfViewSession(ConfUIRegistry registry, ConfSessionHost sessionHost) {
        super(registry, sessionHost);
    }

    @Override
    protected String getSessionName() {
        return "ZmConfViewSession";
    }

    @Override
    protected ZmUISessionType getSessionType() {
        return ZmUISessionType.View;
    }

    @Override
    protected <T> boolean handleUICmd(ConfUICmdMessage<T> message) {
        return false;
    }
}
