/*
 * Singleton whose serializer method returns the shared MediaContentSerializer instance on every
 * call.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerCompanion4 {
    public static final SerializerCompanion4 INSTANCE = new SerializerCompanion4();

    public final KSerializer serializer() {
        return MediaContentSerializer.INSTANCE;
    }
}
