package com.motorola.mobiledesktop;

/**
 * Implementations are serialized through ContentSerializer rather than a generated serializer.
 */
@SerializableWith(
   with = ContentSerializer.class
)
public interface MetaSerializableType {
   MetaSerializableTypeCompanion Companion = MetaSerializableTypeCompanion.INSTANCE;
}
