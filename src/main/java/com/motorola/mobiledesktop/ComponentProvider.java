/*
 * Firebase provider that defers a registrar-based call until get(), choosing one of two routes by
 * kind.
 */
package com.motorola.mobiledesktop;

import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.inject.Provider;

public final class ComponentProvider implements Provider {
    public final int kind;
    public final ComponentRegistrar registrar;

    public ComponentProvider(ComponentRegistrar componentRegistrar, int i) {
        this.kind = i;
        this.registrar = componentRegistrar;
    }

    @Override // com.google.firebase.inject.Provider
    public final Object get() {
        int i = this.kind;
        ComponentRegistrar componentRegistrar = this.registrar;
        // Kind 0 calls ComponentRuntime.c and any other value calls the builder's a method, both
        // with the stored registrar, on each get.
        switch (i) {
            case 0:
                return ComponentRuntime.c(componentRegistrar);
            default:
                return ComponentRuntime.Builder.a(componentRegistrar);
        }
    }
}
