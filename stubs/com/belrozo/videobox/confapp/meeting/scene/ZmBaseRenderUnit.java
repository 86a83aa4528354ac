// Stand-in for the video renderer's render unit (draws nothing).
package com.belrozo.videobox.confapp.meeting.scene;

/**
 * One rendered picture. It runs for one user of one conference instance at a time.
 */
public abstract class ZmBaseRenderUnit {
    private final int mWidth;
    private final int mHeight;
    private final ZmRenderInfo mRenderInfo = new ZmRenderInfo();
    private String mId;
    private int mConfInstType;
    private long mUserId;
    private boolean mRunning;

    protected ZmBaseRenderUnit(int confInstType, int width, int height) {
        this.mConfInstType = confInstType;
        this.mWidth = width;
        this.mHeight = height;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getId() {
        return mId;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    /** Spoken description of what the unit shows. */
    public abstract CharSequence getAccessibilityDescription();

    public ZmRenderInfo getRenderInfo() {
        return mRenderInfo;
    }

    public int getConfInstType() {
        return mConfInstType;
    }

    /** The user shown, 0 when none. */
    public long getUserId() {
        return mUserId;
    }

    public boolean isRunning() {
        return mRunning;
    }

    /** Starts showing the user of the conference instance. */
    public void startRunning(int confInstType, long userId) {
        this.mConfInstType = confInstType;
        this.mUserId = userId;
        this.mRunning = true;
    }

    /** Stops; a held unit keeps its user (the last picture stays), otherwise the user is cleared. */
    public void stopRunning(boolean hold) {
        this.mRunning = false;
        if (!hold) {
            this.mUserId = 0;
        }
    }
}
