package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

/**
 * Singleton whose serializer() always returns the same PolymorphicSerializableSerializer instance.
 */
public final class SerializerCompanion3 {
    public static final SerializerCompanion3 INSTANCE = new SerializerCompanion3();

    public final KSerializer serializer() {
        return PolymorphicSerializableSerializer.INSTANCE;
    }
}
