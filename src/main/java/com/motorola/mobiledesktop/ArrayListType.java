/*
 * Kotlin class type whose reported type name is always kotlin.collections.ArrayList, whatever
 * descriptor it wraps.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class ArrayListType extends KotlinClassType {
    public ArrayListType(SerialDescriptor annotatedDeclaration) {
        super(annotatedDeclaration);
    }

    @Override
    public final String getTypeName() {
        return "kotlin.collections.ArrayList";
    }
}
