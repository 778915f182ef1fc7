package com.motorola.mobiledesktop;

public final class SerializerCompanion {
    public static final SerializerCompanion INSTANCE = new SerializerCompanion();

    /**
     * Always returns the same shared serializer instance, never a new one.
     */
    public final KSerializer2 serializer() {
        return SerializerResolver.INSTANCE;
    }
}
