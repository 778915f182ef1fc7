/*
 * A singleton whose serializer() returns the shared SerializedPayload.SERIALIZER instead of
 * building one.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder4 {
    public static final SerializerHolder4 INSTANCE = new SerializerHolder4();

    public final KSerializer serializer() {
        return SerializedPayload.SERIALIZER;
    }
}
