package com.belrozo.videobox.broadcast.model.common;

/**
 * Payload of a PT_COMMON_EVENT UI command. The type tells what changed (3 = aspect mode).
 */
public class BroadcastStatusData {
    private final int type;

    public BroadcastStatusData(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "BroadcastStatusData{type=" + type + "}";
    }
}
