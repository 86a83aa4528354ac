package com.belrozo.videobox.conference.context;

/**
 * Kinds of UI sessions on a conference screen. Each has its own event nodes per activity.
 */
public enum ZmUISessionType {
    Main_Thumbnail,
    View
}
