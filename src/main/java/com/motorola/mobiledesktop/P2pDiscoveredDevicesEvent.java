package com.motorola.mobiledesktop;

import java.util.List;

/**
 * EventBus event posted by P2PChannel after it rebuilt the list of the user's other devices;
 * MotoDiscoveryManager takes devices as its Wi-Fi P2P device list.
 */
public final class P2pDiscoveredDevicesEvent {
    public List devices;

    @Override
    public final String toString() {
        return "P2pDiscoveredDevicesEvent{devices=" + this.devices + '}';
    }
}
