package com.motorola.mobiledesktop;

/** Result of sending bytes to a device over mDNS/WebSocket: the ip on success, a code and text on failure. */
public interface SendResultCallback {
    void onSuccess(String ip);

    void onFailure(int errorCode, String ip, String message);
}
