package com.motorola.mobiledesktop;

/**
 * Bus event: the share-union peer at address is connected; ShareMainService keeps it as
 * connectedPeer.
 */
public final class ConnectedPeerEvent {
    public final String address;

    public ConnectedPeerEvent(String address) {
        this.address = address;
    }
}
