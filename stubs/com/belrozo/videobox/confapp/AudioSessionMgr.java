// Stand-in for the native meeting engine's audio session.
package com.belrozo.videobox.confapp;

import com.belrozo.videobox.util.ZMPolicyDataHelper;

/**
 * Audio settings: preferred loudspeaker status, audio session type and the original-sound policy
 * answers (null = query not available).
 */
public class AudioSessionMgr {
    private int mPreferedLoudSpeakerStatus = -1;
    private int mAudioSessionType;
    private ZMPolicyDataHelper.BooleanQueryResult mMicKeepOriInput;
    private ZMPolicyDataHelper.BooleanQueryResult mOriginalSoundChangable;

    /** -1 resets to the default routing. */
    public void setPreferedLoudSpeakerStatus(int status) {
        this.mPreferedLoudSpeakerStatus = status;
    }

    public int getPreferedLoudSpeakerStatus() {
        return mPreferedLoudSpeakerStatus;
    }

    /** 0 = a session type that can switch original sound. */
    public int getAudioSessionType() {
        return mAudioSessionType;
    }

    public ZMPolicyDataHelper.BooleanQueryResult isMicKeepOriInputEnabled() {
        return mMicKeepOriInput;
    }

    public void setMicKeepOriInputEnabled(ZMPolicyDataHelper.BooleanQueryResult result) {
        this.mMicKeepOriInput = result;
    }

    public ZMPolicyDataHelper.BooleanQueryResult isOriginalSoundChangable() {
        return mOriginalSoundChangable;
    }

}
