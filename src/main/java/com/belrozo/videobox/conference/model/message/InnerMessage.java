package com.belrozo.videobox.conference.model.message;

/**
 * A message between the views of one conference screen, with its optional payload.
 */
public class InnerMessage<T> {
    private final ZmConfInnerMsgType type;
    private final T data;

    public InnerMessage(ZmConfInnerMsgType type, T data) {
        this.type = type;
        this.data = data;
    }

    public ZmConfInnerMsgType getType() {
        return type;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "InnerMessage{type=" + type + ", data=" + data + "}";
    }
}
