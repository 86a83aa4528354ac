package com.belrozo.videobox.conference.model.session;

/**
 * The screen that hosts conference UI sessions (ConfActivity).
 */
public interface ConfSessionHost {
}
