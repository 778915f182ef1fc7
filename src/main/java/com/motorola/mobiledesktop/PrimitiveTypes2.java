package com.motorola.mobiledesktop;

import java.util.Set;

public abstract class PrimitiveTypes2 {

    public static final Set PRIMITIVE_TYPES = ArrayUtils2.setOf(new AnnotatedDeclaration[]{UIntSerializer.descriptor, ULongSerializer.descriptor, UByteSerializer.descriptor, UShortSerializer.descriptor});

    /**
     * True only when the declaration has a default value and is one of the four unsigned
     * descriptors.
     */
    public static final boolean isPrimitive(AnnotatedDeclaration annotatedDeclaration) {
        return annotatedDeclaration.hasDefaultValue() && PRIMITIVE_TYPES.contains(annotatedDeclaration);
    }
}
