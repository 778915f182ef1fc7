package com.motorola.mobiledesktop;

/**
 * Told by ConnectStateManager each time the connection state changes: the connect type and the
 * names of the client and device it concerns (either may be null).
 */
public interface ConnectStateListener {
    void onConnectStateChanged(int connectType, String clientName, String deviceName);

    /** The RDP server is listening for its client (desktop screens that follow RDP override these). */
    default void onRdpServerListening() {
    }

    default void onRdpExceptionDisconnected(String error) {
    }

    /** The RDP server gave up waiting for its client (RemoteControllerService's 90 s timeout). */
    default void onRdpConnectTimeout() {
    }
}
