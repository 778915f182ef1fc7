/*
 * Marker interface whose serialization is routed to PolymorphicSerializableSerializer, with a
 * shared Companion instance.
 */
package com.motorola.mobiledesktop;

@kotlinx.serialization.Serializable(with = PolymorphicSerializableSerializer.class)
public interface PolymorphicSerializable {
    public static final SerializerCompanion3 Companion = SerializerCompanion3.INSTANCE;
}
