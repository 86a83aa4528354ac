// Stand-in for the native meeting engine's video session (drives the camera stand-in).
package com.belrozo.videobox.confapp;

import com.belrozo.nydus.VideoCapturer;

import java.util.HashMap;
import java.util.Map;

/**
 * The local video and per-user video types. Starting fails while no camera is available.
 */
public class VideoSessionMgr {
    private boolean mVideoStarted;
    private boolean mCameraAvailable = true;
    private int mMyVideoStartedCount;
    private Boolean mKubiDeviceOn;
    private final Map<Long, Integer> mVideoTypes = new HashMap<>();

    public boolean isVideoStarted() {
        return mVideoStarted;
    }

    public void setCameraAvailable(boolean available) {
        this.mCameraAvailable = available;
    }

    /** Returns true when the camera started. */
    public boolean startMyVideo(int cameraId) {
        if (!mCameraAvailable) {
            return false;
        }
        mVideoStarted = true;
        VideoCapturer.getInstance().setCapturing(true);
        return true;
    }

    /** Returns true when the video is stopped. */
    public boolean stopMyVideo(int cameraId) {
        mVideoStarted = false;
        VideoCapturer.getInstance().setCapturing(false);
        return true;
    }

    /** Told that the local video is being sent. */
    public void onMyVideoStarted() {
        mMyVideoStartedCount++;
    }

    public int getMyVideoStartedCount() {
        return mMyVideoStartedCount;
    }

    public void turnKubiDeviceOnOFF(boolean on) {
        this.mKubiDeviceOn = on;
    }

    /** Last value given to turnKubiDeviceOnOFF, null if never called. */
    public Boolean getKubiDeviceOn() {
        return mKubiDeviceOn;
    }

    /** 2 = aspect ratio from the stream resolution, 0 = default ratio (for unknown users too). */
    public int getVideoTypeByID(long userId) {
        Integer type = mVideoTypes.get(userId);
        return type == null ? 0 : type;
    }

    public void setVideoType(long userId, int type) {
        mVideoTypes.put(userId, type);
    }
}
