package com.motorola.mobiledesktop;

/**
 * One row of SetDefaultDeviceActivity's device list (MultiTypeListAdapter's default-device rows):
 * a server-paired device, its type and display type (they pick the icon and wallpaper frame), and
 * whether it is the stored default.
 */
public final class DefaultDeviceItem {
    /** The device id (saved as the default when the row is picked; keys the wallpaper paths). */
    public String deviceKey;
    public String name;
    public int type;
    public int displayType;
    /** Whether this row is the stored default device. */
    public boolean checked;

    @Override
    public String toString() {
        return "DefaultDeviceItem{deviceKey=" + deviceKey + ", name=" + name + ", type=" + type
                + ", displayType=" + displayType + ", checked=" + checked + "}";
    }
}
