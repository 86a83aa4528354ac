/*
 * Reads the microphone original-sound setting from the AudioSessionMgr of the ConfMgr singleton.
 * It reports whether the setting is on and whether it can currently be switched.
 */
package com.belrozo.videobox.utils.confui;

import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.util.ZMPolicyDataHelper;

public final class OriginalSoundPolicy {
    /**
     * A missing audio object, a null result or a failed query all count as off. Only a successful
     * query returning true gives true.
     */
    public static boolean isOriginalSoundEnabled() {
        ConfMgr confMgr = ConfMgr.getInstance();
        AudioSessionMgr audioSessionMgr = confMgr.getAudioObj();
        if (audioSessionMgr == null) {
            return false;
        }
        ZMPolicyDataHelper.BooleanQueryResult result = audioSessionMgr.isMicKeepOriInputEnabled();
        if (result == null || !result.isSuccess()) {
            return false;
        }
        return result.getResult();
    }

    /**
     * Switching needs a meeting that is not view-only, audio session type 0, and a successful true
     * from isOriginalSoundChangable.
     */
    private static boolean isOriginalSoundSwitchable() {
        ConfMgr confMgr = ConfMgr.getInstance();
        if (confMgr.isViewOnlyMeeting()) {
            return false;
        }
        AudioSessionMgr audioSessionMgr = confMgr.getAudioObj();
        if (audioSessionMgr == null) {
            return false;
        }
        int audioSessionType = audioSessionMgr.getAudioSessionType();
        // Any audio session type other than 0 rules out switching.
        if (audioSessionType != 0) {
            return false;
        }
        ZMPolicyDataHelper.BooleanQueryResult changable = audioSessionMgr.isOriginalSoundChangable();
        if (changable == null || !changable.isSuccess()) {
            return false;
        }
        if (!changable.getResult()) {
            return false;
        }
        ZMPolicyDataHelper.BooleanQueryResult enabled = audioSessionMgr.isMicKeepOriInputEnabled();
        // A failed enabled query does not block switching. Only a successful result marked
        // mandatory does.
        if (enabled == null || !enabled.isSuccess()) {
            return true;
        }
        if (enabled.isMandatory()) {
            return false;
        }
        return true;
    }
}
