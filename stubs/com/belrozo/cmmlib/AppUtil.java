// Stand-in for the native utility library.
package com.belrozo.cmmlib;

import com.belrozo.videobox.VideoBoxApplication;

/**
 * File locations of the app.
 */
public final class AppUtil {
    private AppUtil() {
    }

    /** The app's cache directory. */
    public static String getCachePath() {
        return VideoBoxApplication.getGlobalContext().getCacheDir().getAbsolutePath();
    }
}
