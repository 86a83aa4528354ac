// Stand-in for the native meeting engine's share callback sink.
package com.belrozo.videobox.conference.jni.share;

import com.belrozo.videobox.conference.confinst.ConfInstSession;

/**
 * Receives the engine's share callbacks of the default instance (type 1);
 * ConfInstStateMgr initializes it.
 */
public final class ZmDefaultShareSink extends ConfInstSession {
    private static final ZmDefaultShareSink sInstance = new ZmDefaultShareSink();

    private ZmDefaultShareSink() {
        super(1);
    }

    public static ZmDefaultShareSink getInstance() {
        return sInstance;
    }

    @Override
    protected String getTag() {
        return "ZmDefaultShareSink";
    }
}
