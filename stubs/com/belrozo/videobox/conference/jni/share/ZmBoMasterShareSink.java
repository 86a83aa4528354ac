// Stand-in for the native meeting engine's share callback sink.
package com.belrozo.videobox.conference.jni.share;

import com.belrozo.videobox.conference.confinst.ConfInstSession;

/**
 * Receives the engine's share callbacks of the breakout-room master instance (type 2);
 * ConfInstStateMgr initializes it.
 */
public final class ZmBoMasterShareSink extends ConfInstSession {
    private static final ZmBoMasterShareSink sInstance = new ZmBoMasterShareSink();

    private ZmBoMasterShareSink() {
        super(2);
    }

    public static ZmBoMasterShareSink getInstance() {
        return sInstance;
    }

    @Override
    protected String getTag() {
        return "ZmBoMasterShareSink";
    }
}
