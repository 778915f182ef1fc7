package com.motorola.mobiledesktop;

public final class ArrayListType extends KotlinClassType {
    public ArrayListType(AnnotatedDeclaration annotatedDeclaration) {
        super(annotatedDeclaration);
    }

    @Override
    public final String getTypeName() {
        // Fixed name, the same for every declaration passed in.
        return "kotlin.collections.ArrayList";
    }
}
