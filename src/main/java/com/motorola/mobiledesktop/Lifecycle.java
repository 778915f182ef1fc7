package com.motorola.mobiledesktop;

/**
 * Implemented by the Hilt components (the application's LauncherComponentBase and the service
 * component). Callers only type against it; it declares no members.
 */
public interface Lifecycle {
}
