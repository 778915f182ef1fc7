/*
 * Immutable holder of two AnnotatedType values, a delegate and an abbreviation, that answers every
 * change by building a new FlexibleTypePair instead of editing itself. Annotation replacement and
 * delegate substitution touch only the delegate, while a nullability change applies to both parts.
 * The withFlag, withMode and getRefinedMemberScope overrides forward to setNullable or refineType.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public final class FlexibleTypePair extends DelegatingKotlinType {
    public final AnnotatedType delegate;
    public final AnnotatedType abbreviation;

    public FlexibleTypePair(AnnotatedType delegate, AnnotatedType abbreviation) {
        super();
        // A null for either part fails at construction, so the later methods use both fields
        // without checks.
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        Intrinsics.checkNotNullParameter(abbreviation, "abbreviation");
        this.delegate = delegate;
        this.abbreviation = abbreviation;
    }

    @Override
    public final AnnotatedType replaceAnnotations(AttributeMap2 newAttributes) {
        Intrinsics.checkNotNullParameter(newAttributes, "newAttributes");
        // The abbreviation keeps its old annotations; only the delegate gets the new ones.
        return new FlexibleTypePair(delegate.replaceAnnotations(newAttributes), abbreviation);
    }

    @Override
    public final AnnotatedType getDelegate() {
        return delegate;
    }

    @Override
    public final DelegatingKotlinType createRefinedType(AnnotatedType newDelegate) {
        return new FlexibleTypePair(newDelegate, abbreviation);
    }

    @Override
    public final FlexibleTypePair setNullable(boolean newNullability) {
        return new FlexibleTypePair(delegate.setNullable(newNullability), abbreviation.setNullable(newNullability));
    }

    @Override
    public final FlexibleTypePair refineType(SharedInstance kotlinTypeRefiner) {
        Intrinsics.checkNotNullParameter(kotlinTypeRefiner, "kotlinTypeRefiner");
        // Refinement leaves both parts unchanged: after the null checks, the same two types are
        // wrapped in a new pair.
        AnnotatedType refinedDelegate = this.delegate;
        Intrinsics.checkNotNullParameter(refinedDelegate, "type");
        AnnotatedType refinedAbbreviation = this.abbreviation;
        Intrinsics.checkNotNullParameter(refinedAbbreviation, "type");
        return new FlexibleTypePair(refinedDelegate, refinedAbbreviation);
    }

    @Override
    public final KotlinType getRefinedMemberScope(SharedInstance kotlinTypeRefiner) {
        return refineType(kotlinTypeRefiner);
    }

    @Override
    public final ConfigBuilder3 withFlag(boolean newFlag) {
        return setNullable(newFlag);
    }

    @Override
    public final ConfigBuilder3 withMode(SharedInstance kotlinTypeRefiner) {
        return refineType(kotlinTypeRefiner);
    }
}
