package com.motorola.mobiledesktop;

/**
 * Bus event: the share union asks for the Wi-Fi Direct server side (device info, then group
 * creation); ShareMainService handles it unless the hotspot is on.
 */
public final class InitP2pServerEvent {
}
