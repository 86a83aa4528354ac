package com.belrozo.videobox.view.video;

/**
 * What the main thumbnail shows, with the translation (px) the thumbnail is moved by.
 */
public abstract class VideoSource {
    private float offsetX;
    private float offsetY;

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
