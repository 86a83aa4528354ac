package com.belrozo.videobox.view.video;

/**
 * A shared screen as thumbnail source. A thumbnail click swaps the share layout.
 */
public class ShareVideoSource extends VideoSource {
    /** Whether the share layout is swapped (thumbnail and main share exchanged). */
    private boolean layoutSwitched = false;

    public void switchShareLayout() {
        layoutSwitched = !layoutSwitched;
    }

    public boolean isLayoutSwitched() {
        return layoutSwitched;
    }
}
