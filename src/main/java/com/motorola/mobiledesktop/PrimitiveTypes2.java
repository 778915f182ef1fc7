package com.motorola.mobiledesktop;

import java.util.Set;
import kotlinx.serialization.descriptors.SerialDescriptor;

public abstract class PrimitiveTypes2 {

    public static final Set PRIMITIVE_TYPES = kotlin.collections.SetsKt.setOf(new SerialDescriptor[]{UIntSerializer.descriptor, ULongSerializer.descriptor, UByteSerializer.descriptor, UShortSerializer.descriptor});

    /**
     * True only when the declaration has a default value and is one of the four unsigned
     * descriptors.
     */
    public static final boolean isPrimitive(SerialDescriptor annotatedDeclaration) {
        return annotatedDeclaration.isNullable() && PRIMITIVE_TYPES.contains(annotatedDeclaration);
    }
}
