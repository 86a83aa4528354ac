/*
 * Base for UI command subscribers that hold their target only weakly, so subclasses reading mRef
 * must allow for the target having been collected.
 */
package com.belrozo.videobox.conference.model.handler;

import com.belrozo.videobox.conference.model.event.ConfUICmdEvents;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * UI command subscriber that holds its target weakly. The status methods report unhandled unless
 * overridden.
 */
public abstract class UICmdHandlerBase<T> implements ConfUICmdEvents {
    protected WeakReference<T> mRef;

    public UICmdHandlerBase(T target) {
        mRef = new WeakReference<>(target);
    }

    /**
     * Swaps in a fresh weak reference, so the old target is no longer reachable through this
     * handler.
     */
    public void setTarget(T target) {
        mRef = new WeakReference<>(target);
    }

    @Override
    public boolean onUserStatusChanged(int confInstId, int status, long userId, int data) {
        return false;
    }

    @Override
    public boolean onUsersStatusChanged(int confInstId, boolean hold, int type, List<Long> userIds) {
        return false;
    }
}
