package com.belrozo.videobox;

/**
 * The conference screen of a normal (non-SDK) meeting.
 */
public class ConfActivityNormal extends ConfActivity {
}
