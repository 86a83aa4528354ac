/*
 * Writes debug-level trace messages to ZMLog, all under the single tag DebugUtils.
 */
package com.belrozo.videobox.utils;

import us.zoom.androidlib.util.ZMLog;

/**
 * Debug tracing.
 */
public final class DebugUtils {
    private static final String TAG = "DebugUtils";

    private DebugUtils() {
    }

    public static void log(String msg) {
        ZMLog.d(TAG, "%s", msg);
    }
}
