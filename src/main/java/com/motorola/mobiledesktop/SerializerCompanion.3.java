/*
 * Gives access to the serializer held in CompanionSerializers through a single shared instance.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerCompanion {
    public static final SerializerCompanion INSTANCE = new SerializerCompanion();

    public final KSerializer serializer() {
        return CompanionSerializers.serializer;
    }
}
