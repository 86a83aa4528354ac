// Stand-in for the Kubi device (a motorised stand for the phone).
package com.belrozo.videobox.kubi;

import android.content.Context;

/**
 * The Kubi device; it only tracks whether it is switched on.
 */
public final class KubiDeviceMgr {
    private static KubiDeviceMgr sInstance;

    private boolean mDeviceOn;

    private KubiDeviceMgr() {
    }

    public static synchronized KubiDeviceMgr getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new KubiDeviceMgr();
        }
        return sInstance;
    }

    public boolean isDeviceOn() {
        return mDeviceOn;
    }

    public void setDeviceOn(boolean on) {
        this.mDeviceOn = on;
    }
}
