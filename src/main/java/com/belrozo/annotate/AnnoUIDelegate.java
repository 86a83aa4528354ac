package com.belrozo.annotate;

import com.belrozo.videobox.conference.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;

/**
 * Links the annotation UI to the annotation session of one conference instance type (1 unless set
 * otherwise).
 */
public final class AnnoUIDelegate {
    private static final String TAG = "AnnoUIDelegate";

    private static AnnoUIDelegate instance;

    private int confInstType = 1;

    private AnnoUIDelegate() {
    }

    public static synchronized AnnoUIDelegate getInstance() {
        if (instance == null) {
            instance = new AnnoUIDelegate();
        }
        return instance;
    }

    public int getConfInstType() {
        return confInstType;
    }

    public void setConfInstType(int confInstType) {
        this.confInstType = confInstType;
    }

    /**
     * Applies the new multi flat pen width to the current annotation session, if there is one.
     */
    public void onAnnoLineWidthChanged(int width) {
        AnnotationSession session = ConfInstMgr.getInstance().getAnnotationSession(confInstType);
        if (session == null) {
            AnnoUtil.log(TAG, "onAnnoLineWidthChanged annotationSession is null");
            return;
        }
        session.setLineWidth(AnnoToolType.ANNO_TOOL_TYPE_MULTI_FLAT_PEN, width);
    }
}
