/*
 * Holds named boolean flags in a map on a single shared instance, reached through getInstance.
 */
package com.belrozo.videobox.utils.im;

import java.util.HashMap;

import us.zoom.androidlib.utils.ZmStringUtils;

public final class ImHelper {
    private static final String TAG = "ZmImHelper";
    private final HashMap<String, Boolean> flags = new HashMap<>();

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * creates the instance once.
     */
    private static final class InstanceHolder {
        private static final ImHelper INSTANCE = new ImHelper();
    }

    public static final ImHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ImHelper() {
    }

    /**
     * Null, empty or unknown keys all read as false.
     */
    public final boolean getFlag(String key) {
        if (ZmStringUtils.isEmptyOrNull(key)) {
            return false;
        }
        Boolean value = this.flags.get(key);
        return value != null ? value : false;
    }

    // With needVerify set, only keys that are already present are updated.
    public final void updateFlag(String key, boolean value, boolean needVerify) {
        // Null or empty keys are ignored. Example: updateFlag("a", true, true) on an empty map
        // stores nothing, while needVerify false would insert it.
        if (!ZmStringUtils.isEmptyOrNull(key)) {
            if (!needVerify || this.flags.containsKey(key)) {
                this.flags.put(key, value);
            }
        }
    }
}
