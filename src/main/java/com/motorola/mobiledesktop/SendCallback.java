package com.motorola.mobiledesktop;

/**
 * Told how one send on a channel (P2P, BLE, cloud push, WebSocket) ended: the channel's result
 * code and whether the message went out.
 */
public interface SendCallback {
    void onResult(int code, boolean success);
}
