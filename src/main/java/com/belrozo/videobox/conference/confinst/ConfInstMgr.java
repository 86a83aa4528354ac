/*
 * Keeps a process-wide map from conference instance type to its registered instance, and hands out
 * that instance's share, status and annotation objects. The map-backed getters return null when no
 * entry exists, while getConfInst instead falls back to a built-in instance. getActiveShareObj
 * takes its key from the type stored in ShareUIEventMgr's current user, so the active share object
 * follows whatever setUser last recorded there. Only instances added through setConfInst are seen
 * by the map lookups.
 */
package com.belrozo.videobox.conference.confinst;

import android.util.SparseArray;

import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.conference.jni.confinst.ZmBaseConfInst;
import com.belrozo.videobox.conference.jni.confinst.ZmBoMasterConfInst;

import us.zoom.androidlib.util.ZMLog;

public final class ConfInstMgr {
    private static final String TAG = "ZmConfInstMgr";
    private static ConfInstMgr instance;
    /**
     * Keyed by conference instance type; put replaces any instance already registered for the same
     * type.
     */
    private SparseArray<ZmBaseConfInst> confInstMap = new SparseArray<>();

    private ConfInstMgr() {
    }

    /**
     * Created lazily on first call; the class lock keeps concurrent first calls to a single
     * instance.
     */
    public static synchronized ConfInstMgr getInstance() {
        if (instance == null) {
            instance = new ConfInstMgr();
        }
        return instance;
    }

    private ShareSessionMgr getShareObj(int confinstType) {
        ZmBaseConfInst confInst = this.confInstMap.get(confinstType);
        ZMLog.d(TAG, "getActiveShareObj confInst=" + confInst);
        if (confInst != null) {
            return confInst.getShareObj();
        }
        return null;
    }

    /**
     * The type comes from ShareUIEventMgr's current user, which is 1 until setUser stores another,
     * and null is returned when nothing is registered for it.
     */
    public final ShareSessionMgr getActiveShareObj() {
        int activeConfinstType = ShareUIEventMgr.getInstance().getConfinstType();
        ZMLog.d(TAG, "getActiveShareObj activeConfinstType=%d", activeConfinstType);
        ZmBaseConfInst confInst = this.confInstMap.get(activeConfinstType);
        ZMLog.d(TAG, "getActiveShareObj confInst=" + confInst);
        if (confInst != null) {
            return confInst.getShareObj();
        }
        return null;
    }

    /**
     * True while the active share object has a sharing user.
     */
    public static boolean hasUserShare() {
        ShareSessionMgr shareObj = getInstance().getActiveShareObj();
        // Also false when no instance is registered for the active type, because getActiveShareObj
        // then yields null; an id of 0 counts as no sharer.
        return shareObj != null && shareObj.getSharingUserId() != 0;
    }

    public final CmmConfStatus getConfStatusObj(int confinstType) {
        ZmBaseConfInst confInst = this.confInstMap.get(confinstType);
        if (confInst != null) {
            return confInst.getConfStatusObj();
        }
        return null;
    }

    public final void setConfInst(int confinstType, ZmBaseConfInst confInst) {
        this.confInstMap.put(confinstType, confInst);
    }

    /**
     * A registered entry always wins; with no entry, type 2 gets ZmBoMasterConfInst's instance and
     * any other type, for example 5, gets ConfMgr's instance.
     */
    public final ZmBaseConfInst getConfInst(int confinstType) {
        ZmBaseConfInst confInst = this.confInstMap.get(confinstType);
        if (confInst != null) {
            return confInst;
        }
        // Fall back to the built-in instance for unregistered types
        return confinstType == 2 ? ZmBoMasterConfInst.getInstance() : ConfMgr.getInstance();
    }

    /**
     * Same lookup as getShareObj, then asks the share manager for its annotation session; null
     * when the type is unregistered or its instance has no share object.
     */
    public final synchronized AnnotationSession getAnnotationSession(int confinstType) {
        ShareSessionMgr shareSessionMgr;
        ZmBaseConfInst confInst = this.confInstMap.get(confinstType);
        ZMLog.d(TAG, "getActiveShareObj confInst=" + confInst);
        if (confInst != null) {
            shareSessionMgr = confInst.getShareObj();
        } else {
            shareSessionMgr = null;
        }
        ZMLog.d(TAG, "getActiveShareObj shareSessionMgr=" + shareSessionMgr);
        if (shareSessionMgr == null) {
            return null;
        }
        return shareSessionMgr.getAnnotationSession();
    }
}
