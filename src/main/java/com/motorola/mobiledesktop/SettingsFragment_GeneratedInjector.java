package com.motorola.mobiledesktop;

/**
 * Injector of SettingsFragment: the fragment's generated component implements it, and Hilt_SettingsFragment casts its
 * generated component to it before filling the fragment's fields.
 */
public interface SettingsFragment_GeneratedInjector {
}
