package com.motorola.mobiledesktop;

import android.content.Context;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

import java.util.concurrent.ExecutorService;

/**
 * The Wi-Fi (mDNS) channel, id 3 of DownstreamConfig ("R4WifiChannel"). Sends run one at a time
 * on executor as SendTask kind 4 (bytes) or the default kind (text, encrypted into one buffer);
 * received data arrives through WifiChannelReceiver and goes to delegate.
 */
public final class WifiChannel extends RemoteMessageHandler {
    public Context context;
    public ExecutorService executor;
    public MdnsManager mdnsManager;

    @Override
    public final void sendText(RemoteClient client, String payload, boolean closeChannel, SendCallback callback) {
        this.executor.execute(new SendTask(this, payload, client, closeChannel, callback, 5));
    }

    @Override
    public final void sendBinary(RemoteClient client, byte[] data, boolean closeChannel, SendCallback callback) {
        this.executor.execute(new SendTask(this, data, client, closeChannel, callback, 4));
    }

    /** Sends raw bytes; the receiver uses it to answer a client whose data could not be decrypted. */
    public final void send(RemoteClient client, byte[] data, boolean closeChannel, SendCallback callback) {
        sendBinary(client, data, closeChannel, callback);
    }

    /** Closes the server connection to the client's address, as asked for after a send. */
    public final void removeClient(RemoteClient client) {
        MotoDesktopLog.debug("R4WifiChannel", "removeClient ip:" + client.getIp());
        this.mdnsManager.gattServer.closeSocket(client.getIp());
    }
}
