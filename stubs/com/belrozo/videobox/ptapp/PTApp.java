// Stand-in for the native meeting engine's app-level settings.
package com.belrozo.videobox.ptapp;

/**
 * App-level engine settings.
 */
public final class PTApp {
    /** Full logging: misuse of the UI helpers is reported even in SDK mode. */
    public static boolean isEnableFullLog;

    private PTApp() {
    }
}
