package us.zoom.androidlib.util;

import android.util.Log;

/**
 * printf-style logging to android.util.Log. The message is formatted only when arguments are
 * given, so a message without arguments may contain a literal '%'.
 */
public final class ZMLog {
    private ZMLog() {
    }

    public static void d(String tag, String fmt, Object... args) {
        Log.d(tag, format(fmt, args));
    }

    public static void i(String tag, String fmt, Object... args) {
        Log.i(tag, format(fmt, args));
    }

    public static void e(String tag, String fmt, Object... args) {
        Log.e(tag, format(fmt, args));
    }

    public static void e(String tag, Throwable t, String fmt, Object... args) {
        Log.e(tag, format(fmt, args), t);
    }

    private static String format(String fmt, Object[] args) {
        if (args == null || args.length == 0) {
            return fmt;
        }
        return String.format(fmt, args);
    }
}
