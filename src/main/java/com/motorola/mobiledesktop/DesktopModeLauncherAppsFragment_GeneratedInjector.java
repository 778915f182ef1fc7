package com.motorola.mobiledesktop;

/**
 * Injector of DesktopModeLauncherAppsFragment: the fragment's generated component implements it, and Hilt_DesktopModeLauncherAppsFragment casts its
 * generated component to it before filling the fragment's fields.
 */
public interface DesktopModeLauncherAppsFragment_GeneratedInjector {
}
