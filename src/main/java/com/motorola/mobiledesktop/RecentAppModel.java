package com.motorola.mobiledesktop;

/**
 * A recent app: the paired device's real id (empty for an app of this phone) and the app's
 * package, launch activity class, name and icon path. ActionConsumer kind 25 builds one per
 * AppInfo a paired device reports; AIRecentAppsFragment launches it on a click.
 */
public final class RecentAppModel {
    public String deviceId;
    public String packageName;
    public String className;
    public String appName;
    public String iconPath;
}
