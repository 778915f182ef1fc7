package com.motorola.mobiledesktop;

public abstract class InstanceHolder {
    /**
     * Created once when the class initializes. Every reader sees the same DeviceHelper.
     */
    public static final DeviceHelper instance = new DeviceHelper();
}
