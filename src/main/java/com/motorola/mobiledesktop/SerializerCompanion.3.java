package com.motorola.mobiledesktop;

/**
 * Singleton that hands out the shared serializer from CompanionSerializers.
 */
public final class SerializerCompanion {
    public static final SerializerCompanion INSTANCE = new SerializerCompanion();

    public final KSerializer2 serializer() {
        return CompanionSerializers.serializer;
    }
}
