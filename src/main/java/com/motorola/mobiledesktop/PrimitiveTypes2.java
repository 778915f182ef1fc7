/*
 * Tells whether a serial descriptor belongs to one of the unsigned inline types by checking it
 * against a fixed set.
 */
package com.motorola.mobiledesktop;

import java.util.Set;
import kotlinx.serialization.descriptors.SerialDescriptor;

public abstract class PrimitiveTypes2 {

    /**
     * Holds the descriptors of the UInt, ULong, UByte and UShort serializers; membership uses the
     * descriptors' equality.
     */
    public static final Set PRIMITIVE_TYPES = kotlin.collections.SetsKt.setOf(new SerialDescriptor[]{kotlinx.serialization.internal.UIntSerializer.INSTANCE.getDescriptor(), kotlinx.serialization.internal.ULongSerializer.INSTANCE.getDescriptor(), kotlinx.serialization.internal.UByteSerializer.INSTANCE.getDescriptor(), kotlinx.serialization.internal.UShortSerializer.INSTANCE.getDescriptor()});

    /**
     * True only when the declaration is inline and is one of the four unsigned
     * descriptors.
     */
    public static final boolean isPrimitive(SerialDescriptor annotatedDeclaration) {
        return annotatedDeclaration.isInline() && PRIMITIVE_TYPES.contains(annotatedDeclaration);
    }
}
