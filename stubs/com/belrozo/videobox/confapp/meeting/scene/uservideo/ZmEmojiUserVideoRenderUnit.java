// Stand-in for the video renderer's video unit with emoji reactions (draws nothing).
package com.belrozo.videobox.confapp.meeting.scene.uservideo;

/**
 * A user video unit that would also draw the user's emoji reactions.
 */
public class ZmEmojiUserVideoRenderUnit extends ZmUserVideoRenderUnit {
    public ZmEmojiUserVideoRenderUnit(int confInstType, int width, int height) {
        super(confInstType, width, height);
    }
}
