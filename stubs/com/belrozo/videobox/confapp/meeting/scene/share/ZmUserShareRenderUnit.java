// Stand-in for the video renderer's unit showing a user's screen share (draws nothing).
package com.belrozo.videobox.confapp.meeting.scene.share;

import com.belrozo.videobox.confapp.meeting.scene.ZmBaseRenderUnit;

/**
 * Shows the share of the sharing user (getUserId) of a conference instance.
 */
public class ZmUserShareRenderUnit extends ZmBaseRenderUnit {
    public ZmUserShareRenderUnit(int confInstType, int width, int height) {
        super(confInstType, width, height);
    }

    @Override
    public CharSequence getAccessibilityDescription() {
        return "Share of user " + getUserId();
    }
}
