// Stand-in for the native meeting engine (default conference instance, type 1).
package com.belrozo.videobox.confapp;

import com.belrozo.videobox.conference.jni.confinst.ZmBaseConfInst;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;

/**
 * The meeting the app is in. It starts connected with the local user (id 1) as its only
 * attendee, and with status, context, video, audio, share and conference-app objects; the app
 * list starts empty and not updated. Requests to the engine are only recorded.
 */
public final class ConfMgr extends ZmBaseConfInst {
    private static final String TAG = "ConfMgr";
    /** User id of the local user in the start state. */
    public static final long DEFAULT_MY_USER_ID = 1;

    private static final ConfMgr sInstance = new ConfMgr();

    private List<CmmUser> mUsers;
    private CmmUser mMyself;
    private VideoSessionMgr mVideoObj;
    private AudioSessionMgr mAudioObj;
    private CmmConfContext mConfContext;
    private CmmConfAppMgr mConfAppMgr;
    private boolean mViewOnly;
    private boolean mConnected;
    private boolean mLeaving;
    // immersive layout
    private int mVideoLayoutCropMode;
    private String mHostVideoLayoutId;
    private boolean mImmerseModeOn;
    private String mFloatLayoutXml;
    // recorded requests
    private int mLiveTranscriptRequestCount;
    private boolean mLastRequestAnonymous;
    private int mApproveLiveTranscriptCount;
    private boolean mLastApprove;
    private int mLoginToJoinCount;
    private final List<String> mDownloadedLayoutIds = new ArrayList<>();

    private ConfMgr() {
        super(1);
        reset();
    }

    public static ConfMgr getInstance() {
        return sInstance;
    }

    /** Back to the start state described on the class. */
    @Override
    public void reset() {
        super.reset();
        mUsers = new ArrayList<>();
        mVideoObj = new VideoSessionMgr();
        mAudioObj = new AudioSessionMgr();
        mConfContext = new CmmConfContext();
        mConfAppMgr = new CmmConfAppMgr();
        mViewOnly = false;
        mConnected = true;
        mLeaving = false;
        mVideoLayoutCropMode = 0;
        mHostVideoLayoutId = "";
        mImmerseModeOn = false;
        mFloatLayoutXml = null;
        mLiveTranscriptRequestCount = 0;
        mLastRequestAnonymous = false;
        mApproveLiveTranscriptCount = 0;
        mLastApprove = false;
        mLoginToJoinCount = 0;
        mDownloadedLayoutIds.clear();
        setMyself(new CmmUser(DEFAULT_MY_USER_ID, "Me"));
    }

    // ---- users

    public void addUser(CmmUser user) {
        mUsers.add(user);
    }

    /** Null when no attendee has the id. */
    public CmmUser getUserById(long userId) {
        for (CmmUser user : mUsers) {
            if (user.getUserId() == userId) {
                return user;
            }
        }
        return null;
    }

    public CmmUser getMyself() {
        return mMyself;
    }

    /** Makes the user the local user: adds it to the attendees and to the status object. */
    public void setMyself(CmmUser user) {
        mMyself = user;
        if (user == null) {
            return;
        }
        if (!mUsers.contains(user)) {
            mUsers.add(user);
        }
        if (getConfStatusObj() != null) {
            getConfStatusObj().setMyUserId(user.getUserId());
        }
    }

    /** True while no attendee's video status says it is sending. */
    public boolean noOneIsSendingVideo() {
        for (CmmUser user : mUsers) {
            ConfAppProtos.CmmVideoStatus status = user.getVideoStatusObj();
            if (status != null && status.getIsSending()) {
                return false;
            }
        }
        return true;
    }

    // ---- session objects (all nullable)

    public VideoSessionMgr getVideoObj() {
        return mVideoObj;
    }

    public AudioSessionMgr getAudioObj() {
        return mAudioObj;
    }

    public CmmConfContext getConfContext() {
        return mConfContext;
    }

    public CmmConfAppMgr getConfAppMgr() {
        return mConfAppMgr;
    }

    public void setConfAppMgr(CmmConfAppMgr confAppMgr) {
        this.mConfAppMgr = confAppMgr;
    }

    // ---- meeting state

    public boolean isViewOnlyMeeting() {
        return mViewOnly;
    }

    public void setViewOnlyMeeting(boolean viewOnly) {
        this.mViewOnly = viewOnly;
    }

    public boolean isConfConnected() {
        return mConnected;
    }

    public void setConfConnected(boolean connected) {
        this.mConnected = connected;
    }

    /** Leaves the meeting: the conference is no longer connected. */
    public void leaveConference() {
        ZMLog.i(TAG, "leaveConference");
        mLeaving = true;
        mConnected = false;
    }

    public boolean isLeaving() {
        return mLeaving;
    }

    // ---- immersive layout

    public int getVideoLayoutCropMode() {
        return mVideoLayoutCropMode;
    }

    /** Never null; "" when the host has chosen no layout. */
    public String getHostVideoLayoutID() {
        return mHostVideoLayoutId;
    }

    public void setHostVideoLayoutID(String layoutId) {
        this.mHostVideoLayoutId = layoutId == null ? "" : layoutId;
    }

    public boolean isImmerseModeOn() {
        return mImmerseModeOn;
    }

    public void setImmerseModeOn(boolean on) {
        this.mImmerseModeOn = on;
    }

    public String getFloatLayoutAsXml() {
        return mFloatLayoutXml;
    }

    public void setFloatLayoutAsXml(String xml) {
        this.mFloatLayoutXml = xml;
    }

    /** Starts a layout package download; progress would come back as PackageDownloadEvent. */
    public void downloadVideoLayout(String layoutId) {
        ZMLog.i(TAG, "downloadVideoLayout %s", layoutId);
        mDownloadedLayoutIds.add(layoutId);
    }

    /** Layout ids passed to downloadVideoLayout, oldest first. */
    public List<String> getDownloadVideoLayoutRequests() {
        return mDownloadedLayoutIds;
    }

    // ---- requests

    public void sendStartLiveTranscriptRequest(boolean anonymous) {
        mLiveTranscriptRequestCount++;
        mLastRequestAnonymous = anonymous;
    }

    public int getLiveTranscriptRequestCount() {
        return mLiveTranscriptRequestCount;
    }

    public boolean isLastLiveTranscriptRequestAnonymous() {
        return mLastRequestAnonymous;
    }

    public void approveStartLiveTranscript(boolean approve) {
        mApproveLiveTranscriptCount++;
        mLastApprove = approve;
    }

    public int getApproveLiveTranscriptCount() {
        return mApproveLiveTranscriptCount;
    }

    public boolean getLastApproveLiveTranscript() {
        return mLastApprove;
    }

    public void loginToJoinMeeting() {
        mLoginToJoinCount++;
    }

    public int getLoginToJoinMeetingCount() {
        return mLoginToJoinCount;
    }
}
