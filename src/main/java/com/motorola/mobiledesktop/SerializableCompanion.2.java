package com.motorola.mobiledesktop;

public final class SerializableCompanion {
    /**
     * Always returns the shared ModelSerializer instance, never a new one.
     */
    public final ValueSerializer serializer() {
        return ModelSerializer.INSTANCE;
    }
}
