package com.belrozo.videobox.common;

/**
 * App-wide tunables.
 */
public final class CommonSettings {
    /**
     * Chat flush interval (ms) of UserMsgCachePolicy while ConfActivity is in front. It must differ
     * from the policy's 1000 ms base interval: at 1000 every tick only swaps the interval and the
     * cached messages are never flushed.
     */
    public static long msgInterval = 3000;

    private CommonSettings() {
    }
}
