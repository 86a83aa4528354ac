/*
 * Declares calls that initialize or uninitialize a conference instance's session or sink, each
 * keyed by instance type and session type.
 */
package com.belrozo.videobox.conference.confinst;

public interface ConfInstInitializer {
    void initConfInstSession(int confinstType, int confInstSessionType);

    void initConfInstSink(int confinstType, int confInstSessionType);

    void unInitConfInstSession(int confinstType, int confInstSessionType);

    void unInitConfInstSink(int confinstType, int confInstSessionType);
}
