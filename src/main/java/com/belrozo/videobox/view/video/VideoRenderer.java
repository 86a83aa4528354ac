package com.belrozo.videobox.view.video;

/**
 * Holder of the renderer kinds.
 */
public final class VideoRenderer {
    private VideoRenderer() {
    }

    /** Where a renderer draws. */
    public enum Type {
        /** The small floating thumbnail. */
        Thumbnail
    }
}
