package com.lenovo.nfsserver;

/**
 * One notice from the NFS server to its callback: its type and a JSON payload.
 */
public class Message {
    private final MessageType type;
    private final String payload;

    public Message(MessageType type, String payload) {
        this.type = type;
        this.payload = payload;
    }

    public MessageType getType() {
        return type;
    }

    public String getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        return "Message{type=" + type + ", payload=" + payload + "}";
    }
}
