/*
 * Reads the device id once, when the class is initialized, and keeps it as a static constant.
 */
package com.motorola.mobiledesktop;

public abstract class DeviceInfo3 {
    public static final String deviceId;

    static {
        boolean isDevBuild = BuildFlags.isDevBuild;
        deviceId = CodecOptions.getDeviceId();
    }
}
