package com.belrozo.videobox.confapp;

/**
 * Kinds of message tips; a tip's name() is its fragment tag.
 */
public enum TipMessageType {
    /** Tells the user that the Apps button opens the meeting's apps. */
    TIP_ACCESS_APPS_DES
}
