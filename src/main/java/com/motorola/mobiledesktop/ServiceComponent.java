package com.motorola.mobiledesktop;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class ServiceComponent
        implements Injector, ActivityRetainedComponent, Lifecycle {
    /**
     * Holds this same instance.
     */
    public final ServiceComponent self = this;
    public final SingletonComponent module;
    public final Provider componentHolder;

    public ServiceComponent(SingletonComponent module) {
        this.module = module;
        // Each component builds its own holder around a new retained-lifecycle factory.
        this.componentHolder = DoubleCheck.provider(new ActivityRetainedComponentManager_Lifecycle_Factory());
    }
}
