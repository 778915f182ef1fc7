package com.motorola.mobiledesktop;

/**
 * EventBus event with the MAC address a share peer reported in its GATT read value;
 * ShareMainService keeps it as its default MAC address.
 */
public final class Label {
    public String name;
}
