// Stand-in for the native meeting engine's share UI listener interface.
package com.belrozo.videobox.conference.jni.share;

import us.zoom.androidlib.util.IListener;

/**
 * Share events of a conference instance, fanned out by ShareUIEventMgr.
 */
public interface IZoomShareUIListener extends IListener {
    void OnShareSourceClosed(int confinstType, long userId);

    void OnStartReceivingShareContent(int confinstType, long userId);

    void OnRemoteControlRequestReceived(int confinstType, long userId);

    void OnDeclineRemoteControlResponseReceived(int confinstType, long userId);

    void OnGotRemoteControlPrivilege(int confinstType, long userId);

    void OnLostRemoteControlPrivilege(int confinstType, long userId);

    void OnEnterRemoteControllingStatus(int confinstType, long userId);

    void OnLeaveRemoteControllingStatus(int confinstType, long userId);

    void OnShareContentSizeChanged(int confinstType, long userId);

    void OnStopViewPureComputerAudio(int confinstType, long senderId);

    void OnStartViewPureComputerAudio(int confinstType, long senderId);

    void OnActiveShareSourceChanged(int confinstType, long sharingUserId);

    void OnNewShareSourceViewable(int confinstType, long sharingUserId);

    void OnShareSourceVideoSharingPropertyChanged(int confinstType, long userId, boolean sharingVideo);

    void OnShareSourceVideoMergeStatusChanged(int confinstType, long senderId, boolean status);

    void OnShareSourceAnnotationSupportPropertyChanged(int confinstType, long userId, boolean bSupportAnnotation);

    void OnShareSourceAudioSharingPropertyChanged(int confinstType, long userId, boolean sharingAudio);

    void OnShareSourceRemoteControlSupportPropertyChanged(int confinstType, long userId, boolean bSupportRemoteControl);

    void OnShareSourceSendStatusChanged(int confinstType, long sharingUserId, boolean sending);

    void OnShareSettingTypeChanged(int confinstType, int type);

    void OnStopSendShare(int confinstType);

    void OnStartSendShare(int confinstType);

    void OnShareSourceContentTypeChanged(int confinstType, long userId, int type);

    void OnRemoteControllingStatusChanged(int confinstType, long senderId, long targetId);

    void OnRemoteControlPrivilegeChanged(int confinstType, long sender, long privilege);

    void OnPTStartAppShare(int confinstType, String desktopId, String desktopName, String id, boolean result);

    void OnShareCapturerStatusChanged(int confinst, int isBlockShare, int captureStatus, int captureFailReason);

    void OnShareToBORoomsAvailableStatusChanged(int confinstType, boolean isBOStoppable);
}
