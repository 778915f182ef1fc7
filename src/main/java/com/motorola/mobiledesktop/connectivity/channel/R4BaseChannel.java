/*
 * Abstract base for a channel that sends text or byte messages to a RemoteClient. Each send
 * carries a reliable flag and an OnSendListener for its code and success flag. Incoming messages
 * and send results are reported through the public channelListener field.
 */
package com.motorola.mobiledesktop.connectivity.channel;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

public abstract class R4BaseChannel {
    public ChannelListener channelListener;

    public abstract void sendText(RemoteClient client, String message, boolean reliable, OnSendListener listener);

    public abstract void sendBytes(RemoteClient client, byte[] message, boolean reliable, OnSendListener listener);

    /**
     * Does nothing by default; subclasses may override it to react when a client is bound.
     */
    public void onClientBound(RemoteClient client) {
    }

    public interface OnSendListener {
        void onSend(int code, boolean success);
    }

    public interface ChannelListener {
        void onMessage(int clientId, String from, String msg, boolean reliable);

        void onSendResult(RemoteClient client, String msg, boolean reliable, int code, String resultMessage);
    }
}
