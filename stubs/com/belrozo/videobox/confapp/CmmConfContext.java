// Stand-in for the native meeting engine's conference context.
package com.belrozo.videobox.confapp;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import java.util.HashSet;
import java.util.Set;

/**
 * Settings of the current meeting and the immersive layout packages already on the device.
 */
public class CmmConfContext {
    private boolean mAudioOnly;
    private boolean mKubiEnabled;
    private boolean mSilentMode;
    private boolean mWebinar;
    private final Set<String> mDownloadedPackages = new HashSet<>();
    private MeetingInfoProtos.MeetingInfoProto mMeetingItem;

    public boolean isAudioOnlyMeeting() {
        return mAudioOnly;
    }

    public boolean isKubiEnabled() {
        return mKubiEnabled;
    }

    public void setKubiEnabled(boolean enabled) {
        this.mKubiEnabled = enabled;
    }

    /** Silent mode: the user waits outside the meeting (e.g. in a waiting room). */
    public boolean inSilentMode() {
        return mSilentMode;
    }

    public boolean isWebinar() {
        return mWebinar;
    }

    public void setWebinar(boolean webinar) {
        this.mWebinar = webinar;
    }

    public boolean isImmersePackageDownloaded(String pkgId) {
        return mDownloadedPackages.contains(pkgId);
    }

    public void addDownloadedPackage(String pkgId) {
        mDownloadedPackages.add(pkgId);
    }

    /** Null when the meeting has no meeting item. */
    public MeetingInfoProtos.MeetingInfoProto getMeetingItem() {
        return mMeetingItem;
    }

    public void setMeetingItem(MeetingInfoProtos.MeetingInfoProto meetingItem) {
        this.mMeetingItem = meetingItem;
    }
}
