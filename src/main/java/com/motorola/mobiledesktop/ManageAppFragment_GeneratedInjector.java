package com.motorola.mobiledesktop;

/**
 * Injector of ManageAppFragment: the fragment's generated component implements it, and Hilt_ManageAppFragment casts its
 * generated component to it before filling the fragment's fields.
 */
public interface ManageAppFragment_GeneratedInjector {
}
