package com.belrozo.videobox.view.video;

/**
 * A user's camera video as thumbnail source. A thumbnail click swaps the camera layout.
 */
public class CameraVideoSource extends VideoSource {
    /** Whether the camera layout is swapped (thumbnail and main video exchanged). */
    private boolean layoutSwitched = false;

    public void switchCameraLayout() {
        layoutSwitched = !layoutSwitched;
    }

    public boolean isLayoutSwitched() {
        return layoutSwitched;
    }
}
