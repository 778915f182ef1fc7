package com.motorola.mobiledesktop;

/**
 * Serialization goes through JsonElementSerializer, as the annotation names.
 */
@SerializableWith(with = JsonElementSerializer.class)
public abstract class ValueWrapper {
    public static final ValueWrapperCompanion Companion = new ValueWrapperCompanion();
}
