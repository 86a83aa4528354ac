package com.belrozo.videobox.conference.confinst.helper;

import com.belrozo.videobox.conference.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.jni.confinst.ZmBaseConfInst;

/**
 * Looks up conference instances for local UI code.
 */
public final class ConfLocalHelper {
    private static final ConfLocalHelper instance = new ConfLocalHelper();

    private ConfLocalHelper() {
    }

    public static ConfLocalHelper getInstance() {
        return instance;
    }

    /**
     * The instance of the given type, falling back to the built-in one, so never null.
     */
    public ZmBaseConfInst getDestConfInst(int confInstType) {
        return ConfInstMgr.getInstance().getConfInst(confInstType);
    }
}
