/*
 * Pairs a UI command type with its payload, both fixed at construction; receivers cast getData()
 * to the type that ZmConfUICmdType notes for that command.
 */
package com.belrozo.videobox.conference.model.message;

/**
 * A UI command with its optional payload.
 */
public class ConfUICmdMessage<T> {
    private final ZmConfUICmdType type;
    private final T data;

    public ConfUICmdMessage(ZmConfUICmdType type, T data) {
        this.type = type;
        this.data = data;
    }

    public ZmConfUICmdType getType() {
        return type;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ConfUICmdMessage{type=" + type + ", data=" + data + "}";
    }
}
