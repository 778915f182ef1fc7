package com.motorola.mobiledesktop;

/**
 * Implementors are serialized with JsonRpcMessageSerializer, and Companion exposes
 * SerializerCompanion.INSTANCE.
 */
@SerializableWith(with = JsonRpcMessageSerializer.class)
public interface SerializableTypeMarker {
    SerializerCompanion Companion = SerializerCompanion.INSTANCE;
}
