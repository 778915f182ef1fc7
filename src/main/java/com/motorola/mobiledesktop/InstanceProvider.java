package com.motorola.mobiledesktop;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class InstanceProvider {
    private InstanceProvider() {
    }

    public InstanceProvider(DefaultConstructorMarker marker) {
    }

    /**
     * The ManagedInstance is created on first use. The method returns whatever
     * ManagedInstance.get() holds afterwards.
     */
    public final ManagedInstance getInstance() {
        if (ManagedInstance.get() == null) {
            ManagedInstance.set(new ManagedInstance(null));
        }
        return ManagedInstance.get();
    }

    public InstanceProvider(int i) {
    }
}
