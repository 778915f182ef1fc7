package com.motorola.mobiledesktop;

/**
 * Injector of MLLPersistentService: the service component (ServiceComponent) implements it, and
 * Hilt_MLLPersistentService casts its generated component to it before filling the service's
 * fields from the component's module.
 */
public interface Injector {
}
