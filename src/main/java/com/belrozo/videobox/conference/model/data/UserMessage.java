/*
 * Holds one chat message in eight final fields set once by the constructor, so a cached message
 * stays the same until it is flushed; the getters only read them.
 */
package com.belrozo.videobox.conference.model.data;

/**
 * A chat message waiting in UserMsgCachePolicy to be flushed to the UI.
 */
public class UserMessage {
    private final boolean isXMPP;
    private final String senderJid;
    private final long senderId;
    private final String receiverJid;
    private final long receiverId;
    private final String msgId;
    private final String content;
    private final long timestamp;

    /**
     * Arguments follow the field order: sender jid and id, receiver jid and id, then message id,
     * content and timestamp; swapping sender and receiver still compiles, since their types match.
     */
    public UserMessage(boolean isXMPP, String senderJid, long senderId, String receiverJid, long receiverId,
            String msgId, String content, long timestamp) {
        this.isXMPP = isXMPP;
        this.senderJid = senderJid;
        this.senderId = senderId;
        this.receiverJid = receiverJid;
        this.receiverId = receiverId;
        this.msgId = msgId;
        this.content = content;
        this.timestamp = timestamp;
    }

    public boolean isXMPP() {
        return isXMPP;
    }

    public String getSenderJid() {
        return senderJid;
    }

    public long getSenderId() {
        return senderId;
    }

    public String getReceiverJid() {
        return receiverJid;
    }

    public long getReceiverId() {
        return receiverId;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getContent() {
        return content;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
