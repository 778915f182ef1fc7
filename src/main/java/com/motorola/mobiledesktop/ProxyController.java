package com.motorola.mobiledesktop;

/**
 * State machine of the USB proxy link (connection type 5, "usb_proxy"). While the USB channel to
 * the peer is up, readyState runs a ProxyServer on 127.0.0.1 and reports the link available;
 * leaving it stops the server and reports the link lost. setState feeds the channel state in:
 * 0 connected, 1 disconnected.
 */
public final class ProxyController extends NetworkStateMachine {
    public final String[] messageNames = {"MSG_CHANNEL_CONNECTED", "MSG_CHANNEL_DISCONNECTED"};
    public final RdpNetworkManager deviceSettings;
    public ProxyServer proxyServer;
    /** Waits for the channel; message 0 moves to readyState. */
    public final ConnectionState2 connectedState = new ConnectionState2(this, 3);
    /** Proxy running; message 1 goes back to connectedState. */
    public final WebcamState readyState = new WebcamState(this, 3);

    public ProxyController(RdpNetworkManager manager) {
        super("ProxyNetSM");
        this.deviceSettings = manager;
        addState(connectedState);
        addState(readyState);
        setInitialState(connectedState);
        start();
    }

    public final void setState(int state) {
        sendMessage(state);
    }

    @Override
    public final String getWhatToString(int i) {
        return this.messageNames[i];
    }
}
