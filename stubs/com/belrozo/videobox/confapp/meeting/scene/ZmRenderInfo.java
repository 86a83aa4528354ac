// Stand-in for the video renderer's per-unit render settings.
package com.belrozo.videobox.confapp.meeting.scene;

/**
 * Render settings of a unit. Aspect mode 0 fills the view (cropping), 1 fits the whole picture.
 */
public class ZmRenderInfo {
    private int mAspectMode;

    public int getAspectMode() {
        return mAspectMode;
    }

    public void setAspectMode(int aspectMode) {
        this.mAspectMode = aspectMode;
    }
}
