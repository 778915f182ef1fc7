package com.motorola.mobiledesktop;

/**
 * Holds one Invoker, fixed at construction and not checked for null.
 */
public final class DeviceHolder {
    public final Invoker target;

    public DeviceHolder(Invoker device) {
        this.target = device;
    }
}
