// Stand-in for the native meeting engine's breakout-room master instance (type 2).
package com.belrozo.videobox.conference.jni.confinst;

/**
 * The conference instance of type 2.
 */
public final class ZmBoMasterConfInst extends ZmBaseConfInst {
    private static final ZmBoMasterConfInst sInstance = new ZmBoMasterConfInst();

    private ZmBoMasterConfInst() {
        super(2);
        reset();
    }

    public static ZmBoMasterConfInst getInstance() {
        return sInstance;
    }
}
