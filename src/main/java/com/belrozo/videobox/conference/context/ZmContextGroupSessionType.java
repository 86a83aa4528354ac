package com.belrozo.videobox.conference.context;

/**
 * Kind of conference screen whose sessions are resumed.
 */
public enum ZmContextGroupSessionType {
    Normal
}
