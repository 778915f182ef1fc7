package com.motorola.mobiledesktop;

/**
 * One remote device's request for input devices on a display (InputData.RequestCap): the virtual
 * input devices made for it, by token. A zero token means that device was not created.
 * R4InputServiceHelper keeps these per display to tear the devices down again.
 */
public final class InputRequest {
    public final String deviceId;
    public final int displayId;
    public final int secondaryDeviceId;
    public final int primaryDeviceId;

    public InputRequest(String deviceId, int displayId, int secondaryDeviceId, int primaryDeviceId) {
        this.deviceId = deviceId;
        this.displayId = displayId;
        this.secondaryDeviceId = secondaryDeviceId;
        this.primaryDeviceId = primaryDeviceId;
    }
}
