/*
 * Keeps a user id, a number and a value together as final fields; the constructor sets each once
 * and the getters only read them back.
 */
package com.belrozo.videobox.conference.context.cache;

/**
 * One user event waiting in UserEventCachePolicy to be flushed.
 */
public class UserEvent {
    private final long userId;
    private final long number;
    private final int value;

    public UserEvent(long userId, long number, int value) {
        this.userId = userId;
        this.number = number;
        this.value = value;
    }

    public long getUserId() {
        return userId;
    }

    public long getNumber() {
        return number;
    }

    public int getValue() {
        return value;
    }
}
