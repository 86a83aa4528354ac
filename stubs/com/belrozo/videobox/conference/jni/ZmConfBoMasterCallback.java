// Stand-in for the native meeting engine's conference callback sink.
package com.belrozo.videobox.conference.jni;

import com.belrozo.videobox.conference.confinst.ConfInstSession;

/**
 * Receives the engine's conference callbacks of the breakout-room master instance (type 2);
 * ConfInstStateMgr initializes it.
 */
public final class ZmConfBoMasterCallback extends ConfInstSession {
    private static final ZmConfBoMasterCallback sInstance = new ZmConfBoMasterCallback();

    private ZmConfBoMasterCallback() {
        super(2);
    }

    public static ZmConfBoMasterCallback getInstance() {
        return sInstance;
    }

    @Override
    protected String getTag() {
        return "ZmConfBoMasterCallback";
    }
}
