/*
 * Base for a type that forwards its parameters, declaration descriptor, member scope, nullability
 * and built-ins to the object getDelegate returns. Subclasses supply the delegate and
 * createRefinedType. Both withMode and getRefinedMemberScope route through refineType.
 */
package com.motorola.mobiledesktop;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public abstract class DelegatingKotlinType extends AnnotatedType {
    public abstract AnnotatedType getDelegate();

    @Override
    public RefinableType withMode(SharedInstance kotlinTypeRefiner) {
        return refineType(kotlinTypeRefiner);
    }

    /**
     * The refiner is only null-checked. The delegate is passed to createRefinedType as it is, so
     * the result depends only on the subclass's createRefinedType and on the refiner's value.
     */
    public AnnotatedType refineType(SharedInstance kotlinTypeRefiner) {
        Intrinsics.checkNotNullParameter(kotlinTypeRefiner, "kotlinTypeRefiner");
        AnnotatedType delegate = getDelegate();
        Intrinsics.checkNotNullParameter(delegate, "type");
        return createRefinedType(delegate);
    }

    public abstract DelegatingKotlinType createRefinedType(AnnotatedType simpleType);

    @Override
    public final List getParameters() {
        return getDelegate().getParameters();
    }

    @Override
    public DeclarationAttributeMap getDeclarationDescriptor() {
        return getDelegate().getDeclarationDescriptor();
    }

    @Override
    public final ErrorTypeDescriptor getMemberScope() {
        return getDelegate().getMemberScope();
    }

    @Override
    public boolean isMarkedNullable() {
        return getDelegate().isMarkedNullable();
    }

    @Override
    public ClientRoute getRefinedMemberScope(SharedInstance kotlinTypeRefiner) {
        return refineType(kotlinTypeRefiner);
    }

    @Override
    public final DescriptorScope getBuiltIns() {
        return getDelegate().getBuiltIns();
    }
}
