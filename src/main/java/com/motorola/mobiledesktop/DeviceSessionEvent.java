package com.motorola.mobiledesktop;

/**
 * Bus event: the app-stream session state of the device with this real id changed (a stream of
 * it started or finished). readyforassist AppStreamHelper posts it after each state change.
 */
public final class DeviceSessionEvent {
    public final String realDeviceId;

    public DeviceSessionEvent(String realDeviceId) {
        this.realDeviceId = realDeviceId;
    }

    public static DeviceSessionEvent create(String realDeviceId) {
        return new DeviceSessionEvent(realDeviceId);
    }
}
