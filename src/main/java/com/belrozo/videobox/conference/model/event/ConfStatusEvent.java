package com.belrozo.videobox.conference.model.event;

/**
 * A conference status command from the meeting engine, e.g. 8 conf ready, 17 audio-only check,
 * 139 avatar permission, 182 immersive mode changed, 199 attention whitelist.
 */
public class ConfStatusEvent {
    private final int cmd;

    public ConfStatusEvent(int cmd) {
        this.cmd = cmd;
    }

    public int getCmd() {
        return cmd;
    }

    @Override
    public String toString() {
        return "ConfStatusEvent{cmd=" + cmd + "}";
    }
}
