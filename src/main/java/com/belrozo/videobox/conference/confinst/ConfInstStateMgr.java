/*
 * Implements ConfInstInitializer as a singleton that sets or clears the initialized flag of a
 * conference instance's session or sink. Session calls ask ConfInstMgr.getConfInst for the
 * instance, which falls back to a built-in one for unregistered types, and then fetch the session
 * by its session type. Sink calls instead pick a fixed callback or share sink singleton through
 * getSink. When no session or sink is found, both paths throw IllegalThreadStateException, and the
 * flag change itself also throws when it runs off the main thread.
 */
package com.belrozo.videobox.conference.confinst;

import com.belrozo.videobox.conference.jni.ZmConfBoMasterCallback;
import com.belrozo.videobox.conference.jni.ZmConfDefaultCallback;
import com.belrozo.videobox.conference.jni.share.ZmBoMasterShareSink;
import com.belrozo.videobox.conference.jni.share.ZmDefaultShareSink;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;

public final class ConfInstStateMgr implements ConfInstInitializer {
    private static final String TAG = "ZmConfInstStateMgr";
    private static ConfInstStateMgr instance;

    private ConfInstStateMgr() {
    }

    public static synchronized ConfInstStateMgr getInstance() {
        if (instance == null) {
            instance = new ConfInstStateMgr();
        }
        return instance;
    }

    @Override
    public final void initConfInstSession(int confinstType, int confInstSessionType) {
        // Resolves through getConfInst, so an unregistered instance type still reaches a fallback
        // instance rather than failing at this step.
        ConfInstSession confinstSession = ConfInstMgr.getInstance().getConfInst(confinstType).getConfInstSession(confInstSessionType);
        if (confinstSession != null) {
            confinstSession.initialize();
            ZMLog.d(TAG, "initConfInstSession success confinstType =%d confInstSessionType=%d", confinstType, confInstSessionType);
            return;
        }
        ZMLog.e(TAG, "initConfInstSession fail confinstType =%d confInstSessionType=%d", confinstType, confInstSessionType);
        // A missing session is reported with the same exception type as a wrong-thread call, so
        // callers cannot tell the two apart by type alone.
        throw new IllegalThreadStateException(Thread.currentThread().getName() + "confInstSession is null");
    }

    @Override
    public final void initConfInstSink(int confinstType, int confInstSessionType) {
        ZMLog.d(TAG, "initConfInstSink confinstType =%d confInstSessionType=%d", confinstType, confInstSessionType);
        // getSink itself throws on a wrong thread or an unsupported instance type; null here only
        // means a session type other than 0 or 3.
        ConfInstSession sink = getSink(confinstType, confInstSessionType);
        if (sink != null) {
            sink.initialize();
            return;
        }
        ZMLog.e(TAG, "initConfInstSink fail confinstType =%d confInstSessionType=%d", confinstType, confInstSessionType);
        throw new IllegalThreadStateException(Thread.currentThread().getName() + "confInstContext is null");
    }

    @Override
    public final void unInitConfInstSession(int confinstType, int confInstSessionType) {
        // Mirrors initConfInstSession with the same lookup and failure handling, but clears the
        // flag instead of setting it.
        ConfInstSession confinstSession = ConfInstMgr.getInstance().getConfInst(confinstType).getConfInstSession(confInstSessionType);
        if (confinstSession != null) {
            confinstSession.unInitialize();
            ZMLog.d(TAG, "unInitConfInstSession success confinstType =%d confInstSessionType=%d", confinstType, confInstSessionType);
            return;
        }
        ZMLog.e(TAG, "unInitConfInstSession fail confinstType =%d confInstSessionType=%d", confinstType, confInstSessionType);
        throw new IllegalThreadStateException(Thread.currentThread().getName() + "confInstSession is null");
    }

    @Override
    public final void unInitConfInstSink(int confinstType, int confInstSessionType) {
        ZMLog.d(TAG, "unInitConfInstSink confinstType =%d confInstSessionType=%d", confinstType, confInstSessionType);
        // Same sink selection and failure rules as initConfInstSink, ending in unInitialize.
        ConfInstSession sink = getSink(confinstType, confInstSessionType);
        if (sink != null) {
            sink.unInitialize();
            return;
        }
        ZMLog.e(TAG, "unInitConfInstSink fail confinstType =%d confInstSessionType=%d", confinstType, confInstSessionType);
        throw new IllegalThreadStateException(Thread.currentThread().getName() + "confInstContext is null");
    }

    // Session type 0 maps to the conf callback, type 3 to the share sink
    private static ConfInstSession getSink(int confinstType, int confInstSessionType) {
        // The thread is checked before the session type, so every call from a worker thread
        // throws, even for session types that would otherwise return null.
        if (!ZmAppUtils.isMainThread()) {
            throw new IllegalThreadStateException("ZmConfInstSinkFactory getConfCallback");
        } else if (confInstSessionType == 0) {
            if (confinstType == 1) {
                return ZmConfDefaultCallback.getInstance();
            }
            if (confinstType == 2) {
                return ZmConfBoMasterCallback.getInstance();
            }
            ZMLog.e(TAG, "can not getConfSink confinstType=" + confinstType);
            throw new IllegalArgumentException("getConfSink confinstType=" + confinstType);
        } else if (confInstSessionType != 3) {
            return null;
        } else {
            // Example: (1, 3) gives ZmDefaultShareSink and (2, 3) gives ZmBoMasterShareSink; any
            // other instance type throws.
            if (confinstType == 1) {
                return ZmDefaultShareSink.getInstance();
            }
            if (confinstType == 2) {
                return ZmBoMasterShareSink.getInstance();
            }
            ZMLog.e(TAG, "can not getConfSink confinstType=" + confinstType);
            throw new IllegalArgumentException("getShareSink getConfSink=" + confinstType);
        }
    }
}
