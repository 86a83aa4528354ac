// Stand-in for the camera.
package com.belrozo.nydus;

/**
 * The device camera; it only tracks whether it is capturing.
 */
public final class VideoCapturer {
    private static final VideoCapturer sInstance = new VideoCapturer();

    private boolean mCapturing;

    private VideoCapturer() {
    }

    public static VideoCapturer getInstance() {
        return sInstance;
    }

    public boolean isCapturing() {
        return mCapturing;
    }

    public void setCapturing(boolean capturing) {
        this.mCapturing = capturing;
    }
}
