/*
 * Holds the user whose share is current, tagged with its conference instance type, and passes
 * share UI events on to registered listeners. Each notify method takes the array from getAll,
 * skips the step when it is null, and calls one IZoomShareUIListener callback on every entry with
 * its arguments unchanged. setUser and resetUser replace the current user, and ConfInstMgr reads
 * its type to choose the active share object. isCurrentUser compares a given user with that
 * record, treating id 0 as unset and using ConfMgr's status object when exactly one side is unset.
 */
package com.belrozo.videobox.conference.confinst;

import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.jni.share.IZoomShareUIListener;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;

public final class ShareUIEventMgr {
    private static ShareUIEventMgr instance;
    /**
     * Starts as instance type 1 with id 0, so before any setUser the active type is 1 and no
     * sharing user is set.
     */
    private ConfInstUser currentUser = new ConfInstUser(1, 0);
    private int defaultType = 1;
    /**
     * Stores entries as IListener; the notify methods cast each one back to IZoomShareUIListener
     * before calling it.
     */
    protected ListenerList listeners = new ListenerList();

    private ShareUIEventMgr() {
    }

    /**
     * Created lazily on first call; the class lock keeps concurrent first calls to one instance.
     */
    public static synchronized ShareUIEventMgr getInstance() {
        if (instance == null) {
            instance = new ShareUIEventMgr();
        }
        return instance;
    }

    public final int getConfinstType() {
        // ConfInstMgr.getActiveShareObj keys its map lookup on this value.
        return this.currentUser.getConfInstType();
    }

    public final ConfInstUser getConfInstUser() {
        return this.currentUser;
    }

    /**
     * Keeps the instance type and clears only the id, so getConfinstType is unchanged; for example
     * (2, 42) becomes (2, 0).
     */
    public final void resetUser() {
        this.currentUser = new ConfInstUser(this.currentUser.getConfInstType(), 0);
    }

    /**
     * Listeners are called in the order getAll returns them; an exception thrown by one stops the
     * loop and the remaining listeners are not called.
     */
    public final void notifyVideoSharingPropertyChanged(int confinstType, long userId, boolean sharingVideo) {
        IListener[] all = this.listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnShareSourceVideoSharingPropertyChanged(confinstType, userId, sharingVideo);
            }
        }
    }

    /**
     * Like the other notify methods, passes the instance type first so listeners can ignore events
     * for instances they do not show.
     */
    public final void notifyShareSourceClosed(int confinstType, long userId) {
        IListener[] all = this.listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnShareSourceClosed(confinstType, userId);
            }
        }
    }

    public final void notifyStartReceivingShareContent(int confinstType, long userId) {
        IListener[] all = this.listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnStartReceivingShareContent(confinstType, userId);
            }
        }
    }

    /**
     * The same instance type and user id pair is forwarded as for the other remote control events
     * below.
     */
    public final void notifyRemoteControlRequestReceived(int confinstType, long userId) {
        IListener[] all = this.listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnRemoteControlRequestReceived(confinstType, userId);
            }
        }
    }

    public final void notifyDeclineRemoteControlResponseReceived(int confinstType, long userId) {
        IListener[] all = this.listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnDeclineRemoteControlResponseReceived(confinstType, userId);
            }
        }
    }

    public final void notifyGotRemoteControlPrivilege(int confinstType, long userId) {
        IListener[] all = this.listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnGotRemoteControlPrivilege(confinstType, userId);
            }
        }
    }

    public final void notifyLostRemoteControlPrivilege(int confinstType, long userId) {
        IListener[] all = this.listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnLostRemoteControlPrivilege(confinstType, userId);
            }
        }
    }

    public final void notifyEnterRemoteControllingStatus(int confinstType, long userId) {
        IListener[] all = this.listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnEnterRemoteControllingStatus(confinstType, userId);
            }
        }
    }

    public final void notifyLeaveRemoteControllingStatus(int confinstType, long userId) {
        IListener[] all = this.listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnLeaveRemoteControllingStatus(confinstType, userId);
            }
        }
    }

    /**
     * The sender id is handed to the callback as its user id argument, unchanged.
     */
    public final void notifyStopViewPureComputerAudio(int confinstType, long senderId) {
        IListener[] all = this.listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnStopViewPureComputerAudio(confinstType, senderId);
            }
        }
    }

    public final void notifyStartViewPureComputerAudio(int confinstType, long senderId) {
        IListener[] all = this.listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnStartViewPureComputerAudio(confinstType, senderId);
            }
        }
    }

    /**
     * Builds a new record, so a ConfInstUser fetched earlier through getConfInstUser keeps the old
     * type and id.
     */
    public final void setUser(int confinstType, long sharingUserId) {
        this.currentUser = new ConfInstUser(confinstType, sharingUserId);
    }

    /**
     * Types must match first. With current (1, 7): (2, 7) is false, (1, 7) true, (1, 8) false.
     * With current (1, 0): (1, 0) is true, and (1, 7) is true only when ConfMgr's status object
     * reports 7 as myself.
     */
    public final boolean isCurrentUser(int confinstType, long userId) {
        if (confinstType != this.currentUser.getConfInstType()) {
            return false;
        }
        if (userId == 0 && this.currentUser.getUserId() == 0) {
            return true;
        }
        if (!(userId == 0 || this.currentUser.getUserId() == 0)) {
            return this.currentUser.getUserId() == userId;
        }
        // Exactly one id is unset: compare the other one against the local user
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        // Without a status object the mixed case cannot be settled, so it counts as not current.
        if (confStatus == null) {
            return false;
        }
        // Whichever id is non-zero is the one tested, since the other is 0.
        if (userId != 0) {
            return confStatus.isMyself(userId);
        }
        return confStatus.isMyself(this.currentUser.getUserId());
    }

    /**
     * Sends the raw type and sharing id; this method does not call setUser itself.
     */
    public final void notifyActiveShareSourceChanged(int confinstType, long sharingUserId) {
        IListener[] all = this.listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnActiveShareSourceChanged(confinstType, sharingUserId);
            }
        }
    }

    /**
     * Removes any earlier registration of the same object, compared by identity, before adding it,
     * so repeated adds keep one registration; a null listener is ignored.
     */
    public final void addListener(IZoomShareUIListener listener) {
        if (listener != null) {
            IListener[] items = this.listeners.getAll();
            for (int i = 0; i < items.length; i++) {
                if (items[i] == listener) {
                    removeListener((IZoomShareUIListener) items[i]);
                }
            }
            this.listeners.add(listener);
        }
    }

    public final void notifyShareContentSizeChanged(int confinstType, long userId) {
        IListener[] all = this.listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnShareContentSizeChanged(confinstType, userId);
            }
        }
    }

    /**
     * Forwards the sharing user id together with the type, as notifyActiveShareSourceChanged does.
     */
    public final void notifyNewShareSourceViewable(int confinstType, long sharingUserId) {
        IListener[] all = this.listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnNewShareSourceViewable(confinstType, sharingUserId);
            }
        }
    }

    public final void notifyShareSourceVideoMergeStatusChanged(int confinstType, long senderId, boolean status) {
        IListener[] all = this.listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnShareSourceVideoMergeStatusChanged(confinstType, senderId, status);
            }
        }
    }

    /**
     * Listeners receive this through OnShareSourceVideoMergeStatusChanged, the same callback that
     * notifyShareSourceVideoMergeStatusChanged uses.
     */
    public final void notifyShareSourceVideoMergeStatusUpdated(int confinstType, long sharingUserId, boolean mergedVideo) {
        IListener[] all = this.listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnShareSourceVideoMergeStatusChanged(confinstType, sharingUserId, mergedVideo);
            }
        }
    }

    public final void notifyShareSourceAnnotationSupportPropertyChanged(int confinstType, long userId, boolean bSupportAnnotation) {
        IListener[] all = this.listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnShareSourceAnnotationSupportPropertyChanged(confinstType, userId, bSupportAnnotation);
            }
        }
    }

    /**
     * The second argument is a setting type, not a user id, and is passed on untouched.
     */
    public final void notifyShareSettingTypeChanged(int confinstType, int type) {
        IListener[] all = this.listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnShareSettingTypeChanged(confinstType, type);
            }
        }
    }

    public final void notifyShareSourceAudioSharingPropertyChanged(int confinstType, long userId, boolean sharingAudio) {
        IListener[] all = this.listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnShareSourceAudioSharingPropertyChanged(confinstType, userId, sharingAudio);
            }
        }
    }

    /**
     * addListener also calls this to drop a duplicate before adding the listener again.
     */
    public final void removeListener(IZoomShareUIListener listener) {
        this.listeners.remove(listener);
    }

    public final void notifyShareSourceRemoteControlSupportPropertyChanged(int confinstType, long userId, boolean bSupportRemoteControl) {
        IListener[] all = this.listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnShareSourceRemoteControlSupportPropertyChanged(confinstType, userId, bSupportRemoteControl);
            }
        }
    }

    public final void notifyShareSourceSendStatusChanged(int confinstType, long sharingUserId, boolean sending) {
        IListener[] all = this.listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnShareSourceSendStatusChanged(confinstType, sharingUserId, sending);
            }
        }
    }

    /**
     * Carries only the instance type and no user id, as notifyStartSendShare does.
     */
    public final void notifyStopSendShare(int confinstType) {
        IListener[] all = this.listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnStopSendShare(confinstType);
            }
        }
    }

    public final void notifyShareSourceContentTypeChanged(int confinstType, long userId, int type) {
        IListener[] all = this.listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnShareSourceContentTypeChanged(confinstType, userId, type);
            }
        }
    }

    /**
     * Passes two user ids, sender then target, in that order.
     */
    public final void notifyRemoteControllingStatusChanged(int confinstType, long senderId, long targetId) {
        IListener[] all = this.listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnRemoteControllingStatusChanged(confinstType, senderId, targetId);
            }
        }
    }

    /**
     * Forwards the desktop id, desktop name, id and result exactly as given, nulls included.
     */
    public final void notifyPTStartAppShare(int confinstType, String desktopId, String desktopName, String id, boolean result) {
        IListener[] all = this.listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnPTStartAppShare(confinstType, desktopId, desktopName, id, result);
            }
        }
    }

    public final void notifyStartSendShare(int confinstType) {
        IListener[] all = this.listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnStartSendShare(confinstType);
            }
        }
    }

    /**
     * The three int arguments are forwarded untouched; this class gives no meaning to their
     * values.
     */
    public final void notifyShareCapturerStatusChanged(int confinstType, int isBlockShare, int captureStatus, int captureFailReason) {
        IListener[] all = this.listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnShareCapturerStatusChanged(confinstType, isBlockShare, captureStatus, captureFailReason);
            }
        }
    }

    /**
     * The sender and privilege values are passed through as longs without checks.
     */
    public final void notifyRemoteControlPrivilegeChanged(int confinstType, long sender, long privilege) {
        IListener[] all = this.listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnRemoteControlPrivilegeChanged(confinstType, sender, privilege);
            }
        }
    }

    /**
     * Carries a boolean for the whole instance type rather than a user id.
     */
    public final void notifyShareToBORoomsAvailableStatusChanged(int confinstType, boolean isBOStoppable) {
        IListener[] all = this.listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnShareToBORoomsAvailableStatusChanged(confinstType, isBOStoppable);
            }
        }
    }
}
