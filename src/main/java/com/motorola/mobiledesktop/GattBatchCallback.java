package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

import java.util.List;

/**
 * Completion of a multi-packet GATT send on the BLE channel (SendTask case 2): one instance is
 * shared by every packet of the batch. Each packet's result is counted; when the last one is in,
 * the channel is closed if asked for (as GattDataCallback does for one packet) and the send is
 * reported once as onResult(1, success), success only when every packet returned 0.
 */
public final class GattBatchCallback extends GattRequestCallbackStub {
    public final BleChannel owner;
    public final List packets;
    public final boolean closeChannel;
    public final RemoteClient client;
    public final SendCallback callback;
    public int remaining;
    public boolean failed;

    public GattBatchCallback(BleChannel owner, List packets, boolean closeChannel, RemoteClient client, SendCallback callback) {
        this.owner = owner;
        this.packets = packets;
        this.closeChannel = closeChannel;
        this.client = client;
        this.callback = callback;
        this.remaining = packets.size();
    }

    @Override
    public final void onGattRequestResult(int errorCode) {
        synchronized (this) {
            if (errorCode != 0) {
                this.failed = true;
            }
            this.remaining--;
            if (this.remaining > 0) {
                return;
            }
        }
        MotoDesktopLog.debug("R4BleChannel", "send gatt batch of " + this.packets.size() + " ret:" + (this.failed ? "failed" : "0")
                + ", closeChannel:" + this.closeChannel + "\n, client:" + this.client);
        if (this.closeChannel) {
            this.owner.onConnect(this.client);
        }
        if (this.callback != null) {
            this.callback.onResult(1, !this.failed);
        }
    }
}
