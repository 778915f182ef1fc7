/*
 * Holds a single LauncherAppsCallback in a final field and adds no behavior.
 */
package com.motorola.mobiledesktop;

public final class Wrapper {
    public final LauncherAppsCallback value;

    public Wrapper(LauncherAppsCallback launcherAppsCallback) {
        this.value = launcherAppsCallback;
    }
}
