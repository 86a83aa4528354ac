/*
 * Reports whether the caller runs on the main thread by comparing loopers.
 */
package us.zoom.androidlib.utils;

import android.os.Looper;

/**
 * App-level helpers.
 */
public final class ZmAppUtils {
    private ZmAppUtils() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
