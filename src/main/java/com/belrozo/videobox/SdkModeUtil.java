package com.belrozo.videobox;

/**
 * Whether the conference UI runs embedded in a host app (SDK mode) rather than as the app itself.
 */
public final class SdkModeUtil {
    private static boolean sdkMode = false;

    private SdkModeUtil() {
    }

    public static boolean isSDKMode() {
        return sdkMode;
    }

    public static void setSDKMode(boolean isSdkMode) {
        sdkMode = isSdkMode;
    }
}
