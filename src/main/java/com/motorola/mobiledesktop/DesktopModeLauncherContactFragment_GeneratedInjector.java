package com.motorola.mobiledesktop;

/**
 * Injector of DesktopModeLauncherContactFragment: the fragment's generated component implements it, and Hilt_DesktopModeLauncherContactFragment casts its
 * generated component to it before filling the fragment's fields.
 */
public interface DesktopModeLauncherContactFragment_GeneratedInjector {
}
