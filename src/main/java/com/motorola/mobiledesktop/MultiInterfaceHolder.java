package com.motorola.mobiledesktop;

/**
 * Holds one ModuleDependencies and exposes itself, through self, as every listed entry-point type.
 */
public final class MultiInterfaceHolder implements MarkerInterface2, ComponentEntryPoint, InjectorEntryPoint, ScopedEntryPoint, ProviderEntryPoint, Marker20, ClickableMarker, DependencyEntryPoint, MarkerType3, LifecycleEntryPoint {

    public final ModuleDependencies source;

    public final MultiInterfaceHolder self = this;

    public MultiInterfaceHolder(ModuleDependencies source, ServiceComponent scope) {
        this.source = source;
    }
}
