/*
 * Declares user identity checks, including whether two users, each tied to an instance type, are
 * the same.
 */
package com.belrozo.videobox.conference.confinst;

public interface ConfInstUserChecker {
    boolean isMasterConfHost(long userId);

    boolean isMyself(long userId);

    boolean isSameUser(int firstConfinstType, long firstUserId, int secondConfinstType, long secondUserId);
}
