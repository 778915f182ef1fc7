package com.motorola.mobiledesktop;

import kotlinx.serialization.Serializable;

/**
 * Implementations serialize through PolymorphicSerializer. Companion exposes the shared companion
 * instance.
 */
// A plain @Serializable interface takes kotlinx.serialization's PolymorphicSerializer (Java cannot
// name the generic class in the annotation); PolymorphicCompanion.serializer() hands it out.
@Serializable
public interface PolymorphicValue 
{
    PolymorphicCompanion Companion = PolymorphicCompanion.INSTANCE;
}
