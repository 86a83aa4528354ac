/*
 * The set is loaded on first use and then served from memory, so isHidden never rereads
 * preferences after the first load. setHidden changes the in-memory set, and writes the whole set
 * back under IM_HIDE_SESSION only when membership actually changed.
 */
package com.belrozo.videobox.utils.im;

import com.belrozo.videobox.util.PreferenceUtil;

import java.util.HashSet;
import java.util.Set;

import us.zoom.androidlib.utils.ZmStringUtils;

// IM session ids the user has hidden, cached in memory and persisted in the "person_info" preferences.
public final class HiddenSessions {
    /**
     * Null until the first load. After that, the same set instance is reused and changed in place.
     */
    private static Set<String> hiddenSessions;

    private static Set<String> loadHiddenSessions() {
        if (hiddenSessions == null) {
            hiddenSessions = new HashSet<>();
            // If the preference name is null, the cache stays empty but non-null, so later calls
            // do not retry the read.
            String prefFileName = PreferenceUtil.getPreferenceName("person_info");
            if (prefFileName != null) {
                Set<String> values = PreferenceUtil.readSetValues(prefFileName, "IM_HIDE_SESSION", null);
                if (!(values == null || values.isEmpty())) {
                    hiddenSessions.addAll(values);
                }
            }
        }
        return hiddenSessions;
    }

    public static boolean isHidden(String sessionID) {
        // Blank or whitespace-only ids are never hidden, and checking them does not trigger the
        // load.
        if (ZmStringUtils.isEmptyOrSpace(sessionID)) {
            return false;
        }
        return loadHiddenSessions().contains(sessionID);
    }

    public static void setHidden(String sessionID, boolean hidden) {
        if (!ZmStringUtils.isEmptyOrSpace(sessionID)) {
            boolean isUpdated = false;
            Set<String> hiddenSessions = loadHiddenSessions();
            if (hidden) {
                if (!hiddenSessions.contains(sessionID)) {
                    hiddenSessions.add(sessionID);
                    isUpdated = true;
                }
            } else if (hiddenSessions.contains(sessionID)) {
                hiddenSessions.remove(sessionID);
                isUpdated = true;
            }
            // Example: hiding an id already in the set leaves isUpdated false and skips the write.
            if (isUpdated) {
                String prefFileName = PreferenceUtil.getPreferenceName("person_info");
                // With a null preference name, the change is kept in memory only.
                if (prefFileName != null) {
                    PreferenceUtil.saveSetValues(prefFileName, "IM_HIDE_SESSION", hiddenSessions);
                }
            }
        }
    }
}
