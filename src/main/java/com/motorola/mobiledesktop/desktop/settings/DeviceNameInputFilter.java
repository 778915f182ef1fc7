package com.motorola.mobiledesktop.desktop.settings;

/**
 * The device-name dialog's filter: the name is capped at 32 UTF-8 bytes (reading: the device name
 * also names the phone's hotspot and Wi-Fi Direct group, whose SSID holds at most 32 bytes).
 */
public final class DeviceNameInputFilter extends Utf8ByteLengthFilter {
    public DeviceNameInputFilter() {
        super(32);
    }
}
