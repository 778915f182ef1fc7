/*
 * Acts as a Hilt activity component by answering the activity entry-point request with the factory
 * of the SingletonComponent it wraps. Only source is kept from the constructor.
 */
package com.motorola.mobiledesktop;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Holds one SingletonComponent and exposes itself, through self, as every listed entry-point type.
 */
public final class MultiInterfaceHolder implements MarkerInterface2, ClickableMarker, MarkerType3, ActivityComponent, GeneratedComponent,
        DefaultViewModelFactories.ActivityEntryPoint {

    public final SingletonComponent source;

    public final MultiInterfaceHolder self = this;

    public MultiInterfaceHolder(SingletonComponent source, ServiceComponent scope) {
        this.source = source;
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return source.getHiltInternalFactoryFactory();
    }
}
