// Stand-in for the native meeting engine's conference callback sink.
package com.belrozo.videobox.conference.jni;

import com.belrozo.videobox.conference.confinst.ConfInstSession;

/**
 * Receives the engine's conference callbacks of the default instance (type 1);
 * ConfInstStateMgr initializes it.
 */
public final class ZmConfDefaultCallback extends ConfInstSession {
    private static final ZmConfDefaultCallback sInstance = new ZmConfDefaultCallback();

    private ZmConfDefaultCallback() {
        super(1);
    }

    public static ZmConfDefaultCallback getInstance() {
        return sInstance;
    }

    @Override
    protected String getTag() {
        return "ZmConfDefaultCallback";
    }
}
