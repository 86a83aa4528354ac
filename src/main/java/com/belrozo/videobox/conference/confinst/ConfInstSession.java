/*
 * Base for per-instance sessions and sinks that carry a conference instance type and an
 * initialized flag. initialize and unInitialize only change the flag, and only on the main thread;
 * on any other thread they throw IllegalThreadStateException and leave the flag as it was.
 * ConfInstStateMgr drives these calls.
 */
package com.belrozo.videobox.conference.confinst;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;

public abstract class ConfInstSession {
    protected final int mConfinstType;
    /**
     * Set in the constructor for type 1, otherwise written only on the main thread by initialize
     * and unInitialize.
     */
    protected boolean mIsInitialized;

    protected abstract String getTag();

    protected ConfInstSession(int confinstType) {
        this.mConfinstType = confinstType;
        // The default conference instance (type 1) starts out initialized
        if (this.mConfinstType == 1) {
            this.mIsInitialized = true;
        }
    }

    public int getConfinstType() {
        return this.mConfinstType;
    }

    public void initialize() {
        ZMLog.i(getTag(), "initialize");
        if (ZmAppUtils.isMainThread()) {
            this.mIsInitialized = true;
            return;
        }
        throw new IllegalThreadStateException(getTag() + "initialize");
    }

    public boolean isInit() {
        return this.mIsInitialized;
    }

    public void unInitialize() {
        ZMLog.i(getTag(), "unInitialize");
        if (ZmAppUtils.isMainThread()) {
            this.mIsInitialized = false;
            return;
        }
        throw new IllegalThreadStateException(getTag() + "unInitialize");
    }
}
