package us.zoom.androidlib.utils;

/**
 * String helpers that accept null.
 */
public final class ZmStringUtils {
    private ZmStringUtils() {
    }

    public static boolean isEmptyOrNull(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * True for null, empty or whitespace-only strings.
     */
    public static boolean isEmptyOrSpace(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * Null-safe equals: two nulls are the same.
     */
    public static boolean isSameString(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Returns s, or "" for null.
     */
    public static String safeString(String s) {
        return s == null ? "" : s;
    }
}
