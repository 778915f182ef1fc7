/*
 * Marks types that kotlinx.serialization encodes and decodes with JsonRpcMessageSerializer.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.Serializable;

@Serializable(with = JsonRpcMessageSerializer.class)
public interface SerializableTypeMarker {
    SerializerCompanion Companion = SerializerCompanion.INSTANCE;
}
