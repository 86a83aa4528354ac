/*
 * Immutable pair of a conference instance type and a user id, where an id of 0 means no user is
 * set; holders change it by swapping in a new object.
 */
package com.belrozo.videobox.conference.confinst;

public final class ConfInstUser {
    private final int mConfInstType;
    private final long mUserId;

    public ConfInstUser(int confInstType, long userId) {
        this.mConfInstType = confInstType;
        this.mUserId = userId;
    }

    public final int getConfInstType() {
        return this.mConfInstType;
    }

    public final long getUserId() {
        return this.mUserId;
    }

    public final boolean hasUserId() {
        return this.mUserId != 0;
    }

    @Override
    public final String toString() {
        return "ConfInstUser{mConfInstTyp=" + this.mConfInstType + ", mUserId=" + this.mUserId + "}";
    }
}
