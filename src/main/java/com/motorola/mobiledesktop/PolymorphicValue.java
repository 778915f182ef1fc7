package com.motorola.mobiledesktop;

import kotlinx.serialization.Serializable;

/**
 * Implementations serialize through PolymorphicSerializer. Companion exposes the shared companion
 * instance.
 */
@Serializable(with = PolymorphicSerializer.class)
public interface PolymorphicValue 
{
    PolymorphicCompanion Companion = PolymorphicCompanion.INSTANCE;
}
