package com.belrozo.videobox.conference.model.handler;

import com.belrozo.videobox.conference.model.event.ConfInnerMsgEvents;

import java.lang.ref.WeakReference;

/**
 * Inner message subscriber that holds its target weakly, so a registration does not keep a view
 * alive.
 */
public abstract class InnerMsgHandlerBase<T> implements ConfInnerMsgEvents {
    protected WeakReference<T> mRef;

    public InnerMsgHandlerBase(T target) {
        mRef = new WeakReference<>(target);
    }

    public void setTarget(T target) {
        mRef = new WeakReference<>(target);
    }
}
