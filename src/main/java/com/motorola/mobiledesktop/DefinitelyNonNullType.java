/*
 * Wraps a type as definitely non-null and prints it as the wrapped type followed by " & Any". It
 * always reports itself as not nullable. A request for a nullable form returns the delegate's
 * nullable form, while a request for non-null returns this wrapper. Replacing annotations and
 * refining both rebuild the wrapper around the new delegate, keeping markedNullable.
 */
package com.motorola.mobiledesktop;

public final class DefinitelyNonNullType extends DelegatingKotlinType implements TypeParameterBacked, DefinitelyNonNullMarker {
    public final AnnotatedType delegate;
    public final boolean markedNullable;

    public DefinitelyNonNullType(AnnotatedType annotatedType, boolean z) {
        this.delegate = annotatedType;
        this.markedNullable = z;
    }

    @Override
    public final boolean isMarkedNullable() {
        return false;
    }

    @Override
    public final boolean isTypeParameterBacked() {
        // True only when the declaration of the delegate's member scope is a TypeParameterRef.
        KotlinType kotlinType = this.delegate;
        kotlinType.getMemberScope();
        return kotlinType.getMemberScope().getDeclaration() instanceof TypeParameterRef;
    }

    @Override
    public final AnnotatedType setNullable(boolean z) {
        return z ? this.delegate.setNullable(z) : this;
    }

    @Override
    public final AnnotatedType replaceAnnotations(AttributeMap2 newAttributes) {
        return new DefinitelyNonNullType(this.delegate.replaceAnnotations(newAttributes), this.markedNullable);
    }

    @Override
    public final AnnotatedType getDelegate() {
        return this.delegate;
    }

    @Override
    public final DelegatingKotlinType createRefinedType(AnnotatedType annotatedType) {
        return new DefinitelyNonNullType(annotatedType, this.markedNullable);
    }

    @Override
    public final ConfigBuilder3 refineType(KotlinType kotlinType) {
        // Refinement hands the refined type and the stored markedNullable flag to
        // ResultFactory.create.
        return ResultFactory.create(kotlinType.asSelf(), this.markedNullable);
    }

    @Override
    public final String toString() {
        return this.delegate + " & Any";
    }

}
