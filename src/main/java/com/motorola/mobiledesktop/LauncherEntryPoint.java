package com.motorola.mobiledesktop;

/**
 * An entry point the application component (LauncherComponentBase) implements. Callers only type
 * against it; it declares no members.
 */
public interface LauncherEntryPoint {
}
