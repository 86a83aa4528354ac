/*
 * Holds a private singleton with no state or behavior of its own.
 */
package com.belrozo.videobox.conference.status;

public final class PlaceholderStatusMgr {
    private static PlaceholderStatusMgr instance = new PlaceholderStatusMgr();

    private PlaceholderStatusMgr() {}

    private static PlaceholderStatusMgr getInstance() {
        return instance;
    }
}
