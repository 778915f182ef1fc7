/*
 * Singleton whose serializer method returns the shared SerializerResolver instance as a
 * KSerializer.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerCompanion {
    public static final SerializerCompanion INSTANCE = new SerializerCompanion();

    public final KSerializer serializer() {
        return SerializerResolver.INSTANCE;
    }
}
