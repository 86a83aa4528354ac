package com.belrozo.videobox.conference.status;

import com.belrozo.videobox.confapp.ConfMgr;

/**
 * Tells whether the local user has left the meeting.
 */
public final class ConfLeaveStatusMgr {
    private static final ConfLeaveStatusMgr instance = new ConfLeaveStatusMgr();

    private ConfLeaveStatusMgr() {
    }

    public static ConfLeaveStatusMgr getInstance() {
        return instance;
    }

    /**
     * True once leaving the conference has been requested; nothing should be restarted after it.
     */
    public boolean isLeaveComplete() {
        return ConfMgr.getInstance().isLeaving();
    }
}
