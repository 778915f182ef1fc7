/*
 * An interface whose serialization is delegated to MediaContentSerializer. Its Companion field
 * exposes SerializerCompanion4.INSTANCE.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.Serializable;

@Serializable(with = MediaContentSerializer.class)
public interface SerializableValue2 extends PolymorphicValue {
    public static final SerializerCompanion4 Companion = SerializerCompanion4.INSTANCE;
}
