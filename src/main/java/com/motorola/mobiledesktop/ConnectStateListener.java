package com.motorola.mobiledesktop;

/**
 * Told by ConnectStateManager each time the connection state changes: the connect type and the
 * names of the client and device it concerns (either may be null).
 */
public interface ConnectStateListener {
    void onConnectStateChanged(int connectType, String clientName, String deviceName);

    /** The RDP server listens for the PC. */
    default void onRdpServerListening() {
    }

    /** The RDP session ended by an error, described by desc. */
    default void onRdpExceptionDisconnected(String desc) {
    }

    /** The PC did not connect to the RDP server in time. */
    default void onRdpConnectTimeout() {
    }
}
