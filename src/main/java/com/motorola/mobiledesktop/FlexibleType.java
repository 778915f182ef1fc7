/*
 * Models a type described by a lower and an upper bound, both of which must be non-null at
 * construction. Arguments, member scope, constructor, nullability and annotations are all read
 * from the AnnotatedType that the subclass returns from getDelegate. Subclasses also supply how
 * both bounds render together.
 */
package com.motorola.mobiledesktop;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public abstract class FlexibleType extends ConfigBuilder3 implements KotlinTypeMarker {
    public final AnnotatedType lowerBound;
    public final AnnotatedType upperBound;

    public abstract String renderBounds(DescriptorRenderer descriptorRenderer, DescriptorRenderer descriptorRenderer2);

    public abstract AnnotatedType getDelegate();

    public FlexibleType(AnnotatedType lowerBound, AnnotatedType upperBound) {
        Intrinsics.checkNotNull(lowerBound, "lowerBound");
        Intrinsics.checkNotNull(upperBound, "upperBound");
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
    }

    @Override
    public final List getArguments() {
        return getDelegate().getArguments();
    }

    @Override
    public final AttributeMap2 getMemberScope() {
        return getDelegate().getMemberScope();
    }

    @Override
    public final CallableDescriptor getConstructor() {
        return getDelegate().getConstructor();
    }

    /**
     * Printing passes this whole object, not the delegate, to the default renderer.
     */
    public String toString() {
        return DescriptorRenderer.DEFAULT.renderType(this);
    }

    @Override
    public final boolean isMarkedNullable() {
        return getDelegate().isMarkedNullable();
    }

    @Override
    public DescriptorScope getAnnotations() {
        return getDelegate().getAnnotations();
    }
}
