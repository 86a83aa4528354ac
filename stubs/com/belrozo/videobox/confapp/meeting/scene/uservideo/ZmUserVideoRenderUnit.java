// Stand-in for the video renderer's unit showing a user's video (draws nothing).
package com.belrozo.videobox.confapp.meeting.scene.uservideo;

import com.belrozo.videobox.confapp.meeting.scene.ZmBaseRenderUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the video of one user. Status events (sinks) are recorded by name, in order, with the
 * user ids of the last list event.
 */
public class ZmUserVideoRenderUnit extends ZmBaseRenderUnit {
    private final List<String> mSinkCalls = new ArrayList<>();
    private List<Long> mLastSinkUserIds;

    public ZmUserVideoRenderUnit(int confInstType, int width, int height) {
        super(confInstType, width, height);
    }

    @Override
    public CharSequence getAccessibilityDescription() {
        return "Video of user " + getUserId();
    }

    public void sinkActiveVideoChanged() {
        mSinkCalls.add("sinkActiveVideoChanged");
    }

    public void sinkAfterSwitchCamera() {
        mSinkCalls.add("sinkAfterSwitchCamera");
    }

    public void sinkBeforeSwitchCamera() {
        mSinkCalls.add("sinkBeforeSwitchCamera");
    }

    public void onAvatarPermissionChanged() {
        mSinkCalls.add("onAvatarPermissionChanged");
    }

    public void onAttentionWhitelistChanged() {
        mSinkCalls.add("onAttentionWhitelistChanged");
    }

    public void sinkVideoStatusChanged(List<Long> userIds) {
        mSinkCalls.add("sinkVideoStatusChanged");
        mLastSinkUserIds = userIds;
    }

    public void sinkPictureReady(List<Long> userIds) {
        mSinkCalls.add("sinkPictureReady");
        mLastSinkUserIds = userIds;
    }

    /** Names of the sink methods called, oldest first. */
    public List<String> getSinkCalls() {
        return mSinkCalls;
    }

    public List<Long> getLastSinkUserIds() {
        return mLastSinkUserIds;
    }
}
