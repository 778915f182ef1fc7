package com.motorola.mobiledesktop;

/**
 * Injector of TriggerSidebarOptionsFragment: the fragment's generated component implements it, and Hilt_TriggerSidebarOptionsFragment casts its
 * generated component to it before filling the fragment's fields.
 */
public interface TriggerSidebarOptionsFragment_GeneratedInjector {
}
