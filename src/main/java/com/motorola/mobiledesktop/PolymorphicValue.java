package com.motorola.mobiledesktop;

/**
 * Implementations serialize through PolymorphicSerializer. Companion exposes the shared companion
 * instance.
 */
@SerializableWith(with = PolymorphicSerializer.class)
public interface PolymorphicValue 
{
    PolymorphicCompanion Companion = PolymorphicCompanion.INSTANCE;
}
