package com.motorola.mobiledesktop;

public final class PropertySerializers {
    /**
     * Always returns the shared CompleteRequestSerializer instance.
     */
    public final KSerializer serializer() {
        return CompleteRequestSerializer.INSTANCE;
    }
}
