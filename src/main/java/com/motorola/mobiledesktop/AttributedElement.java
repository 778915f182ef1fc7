/*
 * Pairs an annotated type with an attribute map; createRefinedType wraps a new annotated type
 * while carrying over the same attribute map instance.
 */
package com.motorola.mobiledesktop;

public final class AttributedElement extends DelegatingAttributes {
    public final AttributeMap2 attributes;

    @Override
    public AttributeMap2 getDeclarationDescriptor() {
        return attributes;
    }

    @Override
    public DelegatingKotlinType createRefinedType(AnnotatedType annotatedType) {
        return new AttributedElement(annotatedType, getDeclarationDescriptor());
    }

    public AttributedElement(AnnotatedType annotatedType, AttributeMap2 annotations) {
        super(annotatedType);
        this.attributes = annotations;
    }
}
