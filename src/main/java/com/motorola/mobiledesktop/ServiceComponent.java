package com.motorola.mobiledesktop;

import javax.inject.Provider;

public final class ServiceComponent
        implements Injector, Initializer, Lifecycle {
    /**
     * Holds this same instance.
     */
    public final ServiceComponent self = this;
    public final SingletonComponent module;
    public final Provider componentHolder;

    public ServiceComponent(SingletonComponent module) {
        this.module = module;
        // Each component builds its own holder around a new ServiceModuleFactory.
        this.componentHolder = ProviderCache.of(new ServiceModuleFactory());
    }
}
