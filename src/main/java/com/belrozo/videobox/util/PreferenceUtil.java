package com.belrozo.videobox.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrozo.videobox.VideoBoxApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * Reads and writes SharedPreferences of the application context. Methods without a preference
 * name use the default file DEFAULT_PREF_NAME.
 */
public final class PreferenceUtil {
    public static final String DEFAULT_PREF_NAME = "videobox_prefs";

    private PreferenceUtil() {
    }

    private static SharedPreferences getPrefs(String prefName) {
        return VideoBoxApplication.getGlobalContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    /**
     * The preference file name for the given name; null when the name is null or empty.
     */
    public static String getPreferenceName(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        return name;
    }

    /**
     * The stored set, or def when the key is absent. The result must not be modified.
     */
    public static Set<String> readSetValues(String prefName, String key, Set<String> def) {
        return getPrefs(prefName).getStringSet(key, def);
    }

    /**
     * Stores a copy, so later changes to values are not written by accident.
     */
    public static void saveSetValues(String prefName, String key, Set<String> values) {
        getPrefs(prefName).edit().putStringSet(key, new HashSet<>(values)).apply();
    }

    public static void removeValue(String key) {
        getPrefs(DEFAULT_PREF_NAME).edit().remove(key).apply();
    }

    public static long readLongValue(String key, long def) {
        return getPrefs(DEFAULT_PREF_NAME).getLong(key, def);
    }
}
