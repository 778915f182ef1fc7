package com.motorola.mobiledesktop;

/**
 * What MotoConnectivityManager keeps beside each websocket in its extraMap: the ws port the peer
 * asked to set up over it (CMD_SETUP_WS), so a repeated request for the same port is ignored.
 */
public final class SocketInfo {
    public int wsPort;
}
