package com.motorola.mobiledesktop;

/**
 * A recent app of a paired device: the device's real id and the app's package, component, name
 * and icon path (ActionConsumer kind 25 builds one per AppInfo the device reports).
 */
public final class RecentAppModel {
    public String deviceId;
    public String pkg;
    public String cmp;
    public String name;
    public String iconPath;

}
