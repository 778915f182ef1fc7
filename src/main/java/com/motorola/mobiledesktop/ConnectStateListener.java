package com.motorola.mobiledesktop;

/**
 * Told by ConnectStateManager each time the connection state changes: the connect type and the
 * names of the client and device it concerns (either may be null).
 */
public interface ConnectStateListener {
    void onConnectStateChanged(int connectType, String clientName, String deviceName);

    /** The RDP server listens for the PC (desktop screens that follow RDP override these). */
    default void onRdpServerListening() {
    }

    default void onRdpExceptionDisconnected(String error) {
    }

    default void onRdpConnectTimeout() {
    }
}
