package com.belrozo.videobox.utils.confui;

import android.content.Context;
import android.view.Surface;
import android.view.WindowManager;

/**
 * Video selection and display orientation for the conference UI.
 */
public final class ConfVideoHelper {
    /** The user whose video is selected; 0 = none. */
    private static long videoUserId = 0;
    /** Last display rotation read, in degrees; -1 = never read. */
    private static int lastRotation = -1;

    private ConfVideoHelper() {
    }

    /**
     * Selects the user whose video is shown; 0 clears the selection.
     */
    public static void setVideoUserId(long userId) {
        videoUserId = userId;
    }

    public static long getVideoUserId() {
        return videoUserId;
    }

    /**
     * The display rotation in degrees (0, 90, 180 or 270). refresh = true reads the display now;
     * false returns the last value read, reading the display only the first time.
     */
    public static int getDisplayRotation(Context context, boolean refresh) {
        if (!refresh && lastRotation >= 0) {
            return lastRotation;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                lastRotation = 90;
                break;
            case Surface.ROTATION_180:
                lastRotation = 180;
                break;
            case Surface.ROTATION_270:
                lastRotation = 270;
                break;
            default:
                lastRotation = 0;
                break;
        }
        return lastRotation;
    }
}
