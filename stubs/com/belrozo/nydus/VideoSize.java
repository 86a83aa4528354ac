// Stand-in for the video renderer's picture size.
package com.belrozo.nydus;

/**
 * Width and height of a picture in pixels.
 */
public class VideoSize {
    public int width;
    public int height;

    public VideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
