package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Reflection;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.PolymorphicSerializer;

/**
 * Companion of PolymorphicValue: hands out the interface's serializer, kotlinx.serialization's
 * PolymorphicSerializer over PolymorphicValue (the serializer its @Serializable names).
 */
public final class PolymorphicCompanion {
    public static final PolymorphicCompanion INSTANCE = new PolymorphicCompanion();

    private static final PolymorphicSerializer SERIALIZER = new PolymorphicSerializer(Reflection.getOrCreateKotlinClass(PolymorphicValue.class));

    /**
     * Always returns the same PolymorphicSerializer for every call.
     */
    public final KSerializer serializer() {
        return SERIALIZER;
    }
}
