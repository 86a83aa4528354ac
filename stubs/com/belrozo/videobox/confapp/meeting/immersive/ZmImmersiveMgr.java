// Stand-in for the native meeting engine's immersive-view manager.
package com.belrozo.videobox.confapp.meeting.immersive;

/**
 * Immersive view state: whether the feature is disabled, whether this client controls the scene,
 * and the user sets it clears (only counted here).
 */
public final class ZmImmersiveMgr {
    private static final ZmImmersiveMgr sInstance = new ZmImmersiveMgr();

    private final ZmImmersiveDataMgr mDataMgr = new ZmImmersiveDataMgr();
    private boolean mImmerseModeDisabled;
    private boolean mSceneController;
    private int mEraseBackgroundClears;
    private int mInSceneClears;
    private int mDataClears;

    private ZmImmersiveMgr() {
    }

    public static ZmImmersiveMgr getInstance() {
        return sInstance;
    }

    public ZmImmersiveDataMgr getDataMgr() {
        return mDataMgr;
    }

    public boolean isImmerseModeDisabled() {
        return mImmerseModeDisabled;
    }

    public void setImmerseModeDisabled(boolean disabled) {
        this.mImmerseModeDisabled = disabled;
    }

    public boolean isSceneController() {
        return mSceneController;
    }

    public void clearEraseBackgroundUserSet() {
        mEraseBackgroundClears++;
    }

    public int getEraseBackgroundUserSetClears() {
        return mEraseBackgroundClears;
    }

    public void clearInSceneUserSet() {
        mInSceneClears++;
    }

    public int getInSceneUserSetClears() {
        return mInSceneClears;
    }

    /** Drops the loaded layout. */
    public void clearData() {
        mDataClears++;
        mDataMgr.clearLayout();
    }

    public int getDataClears() {
        return mDataClears;
    }
}
