/*
 * Base wrapper around another AnnotatedType that carries its own attribute map and returns itself
 * whenever a requested change would leave it as it is.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public abstract class DelegatingAttributes extends DelegatingKotlinType {
    public final AnnotatedType delegate;

    public DelegatingAttributes(AnnotatedType delegate) {
        this.delegate = delegate;
    }

    @Override
    public final AnnotatedType setNullable(boolean z) {
        // When nullability already matches, this is returned. Otherwise the delegate's variant
        // with the new nullability is built and this wrapper's current attributes are put back on
        // it.
        if (z == this.isMarkedNullable()) {
            return this;
        }
        return this.delegate.setNullable(z).replaceAnnotations(this.getDeclarationDescriptor());
    }

    @Override
    public final AnnotatedType replaceAnnotations(AttributeMap2 attributeMap2) {
        Intrinsics.checkNotNull(attributeMap2, "newAttributes");
        // This compares identity, not equals, so a distinct but equal map still yields a new
        // AttributedElement.
        return attributeMap2 != this.getDeclarationDescriptor() ? new AttributedElement(this, attributeMap2) : this;
    }

    @Override
    public final AnnotatedType getDelegate() {
        return this.delegate;
    }
}
