package com.belrozo.videobox;

import android.app.Application;
import android.content.Context;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.jni.confinst.ZmBoMasterConfInst;

/**
 * The app process. It keeps itself as the global context and registers the conference instances
 * (type 1 the default meeting, type 2 the breakout-room master) with ConfInstMgr.
 */
public class VideoBoxApplication extends Application {
    private static VideoBoxApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ConfInstMgr.getInstance().setConfInst(1, ConfMgr.getInstance());
        ConfInstMgr.getInstance().setConfInst(2, ZmBoMasterConfInst.getInstance());
    }

    /**
     * Null until the application has been created.
     */
    public static VideoBoxApplication getInstance() {
        return instance;
    }

    /**
     * Throws when called before the application has been created.
     */
    public static VideoBoxApplication getNonNullInstance() {
        if (instance == null) {
            throw new IllegalStateException("VideoBoxApplication is not created yet");
        }
        return instance;
    }

    /**
     * Null until the application has been created.
     */
    public static Context getGlobalContext() {
        return instance;
    }
}
