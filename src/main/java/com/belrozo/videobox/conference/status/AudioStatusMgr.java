package com.belrozo.videobox.conference.status;

import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.ConfMgr;

import us.zoom.androidlib.util.ZMLog;

/**
 * Keeps the loud speaker in line with the meeting: on while someone sends video, off in a pure
 * audio call.
 */
public final class AudioStatusMgr {
    private static final String TAG = "AudioStatusMgr";
    private static final AudioStatusMgr instance = new AudioStatusMgr();

    private AudioStatusMgr() {
    }

    public static AudioStatusMgr getInstance() {
        return instance;
    }

    /**
     * Applies the speaker state for the current meeting to the audio session, e.g. after its
     * preference was reset.
     */
    public void updateSpeakerStatus() {
        ConfMgr confMgr = ConfMgr.getInstance();
        AudioSessionMgr audioMgr = confMgr.getAudioObj();
        if (audioMgr == null) {
            return;
        }
        int status = confMgr.noOneIsSendingVideo() ? 0 : 1;
        ZMLog.d(TAG, "updateSpeakerStatus status=%d", status);
        audioMgr.setPreferedLoudSpeakerStatus(status);
    }
}
