// Stand-in for the native meeting engine's conference instance.
package com.belrozo.videobox.conference.jni.confinst;

import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.conference.confinst.ConfInstSession;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;

import java.util.HashMap;
import java.util.Map;

/**
 * One conference instance of the engine: its share object, its status object and one session per
 * supported session type (0 to 3). Subclasses call reset() from their constructor.
 */
public abstract class ZmBaseConfInst {
    /** Session types 0..SESSION_TYPE_COUNT-1 have a session; other types have none. */
    public static final int SESSION_TYPE_COUNT = 4;

    private final int mConfinstType;
    private ShareSessionMgr mShareObj;
    private CmmConfStatus mConfStatusObj;
    private final Map<Integer, ConfInstSession> mSessions = new HashMap<>();

    protected ZmBaseConfInst(int confinstType) {
        this.mConfinstType = confinstType;
    }

    /**
     * Back to the start state: fresh sessions, a status object and a share object with an
     * annotation session.
     */
    public void reset() {
        mSessions.clear();
        for (int type = 0; type < SESSION_TYPE_COUNT; type++) {
            mSessions.put(type, new NativeSession(mConfinstType, type));
        }
        mConfStatusObj = new CmmConfStatus();
        mShareObj = new ShareSessionMgr();
        mShareObj.setAnnotationSession(new AnnotationSession());
    }

    public ShareSessionMgr getShareObj() {
        return mShareObj;
    }

    public CmmConfStatus getConfStatusObj() {
        return mConfStatusObj;
    }

    public void setConfStatusObj(CmmConfStatus confStatusObj) {
        this.mConfStatusObj = confStatusObj;
    }

    /**
     * Null for a session type this instance does not support.
     */
    public ConfInstSession getConfInstSession(int confInstSessionType) {
        return mSessions.get(confInstSessionType);
    }

    private static final class NativeSession extends ConfInstSession {
        private final int mSessionType;

        NativeSession(int confinstType, int sessionType) {
            super(confinstType);
            this.mSessionType = sessionType;
        }

        @Override
        protected String getTag() {
            return "ConfInstSession" + mConfinstType + "_" + mSessionType;
        }
    }
}
