package com.belrozo.annotate;

import us.zoom.androidlib.util.ZMLog;

/**
 * Logging for the annotation UI.
 */
public final class AnnoUtil {

    private AnnoUtil() {
    }

    public static void log(String tag, String msg) {
        ZMLog.i(tag, "%s", msg);
    }
}
