/*
 * Wraps another TypeUsageProvider and forwards every query to it except isNotNullable, which
 * returns the flag fixed at construction. Only enhance adds its own step on top of the delegate's
 * answer.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public final class FlexibleTypeWrapper extends TypeUsageProvider {
    /**
     * Returned as-is by isNotNullable, whatever the delegate would report.
     */
    public final boolean notNullable;
    public final TypeUsageProvider delegate;

    public FlexibleTypeWrapper(TypeUsageProvider delegate, boolean notNullable) {
        this.notNullable = notNullable;
        this.delegate = delegate;
    }

    @Override
    public final boolean isRaw() {
        return delegate.isRaw();
    }

    @Override
    public final boolean isNotNullable() {
        return notNullable;
    }

    @Override
    public final AnnotationList enhanceAnnotations(AnnotationList annotations) {
        Intrinsics.checkNotNullParameter(annotations, "annotations");
        return delegate.enhanceAnnotations(annotations);
    }

    @Override
    public final TypeArgumentInfo enhance(TypeModel kotlinType) {
        TypeArgumentInfo enhance = delegate.enhance(kotlinType);
        // A null from the delegate means there is nothing to project, and it passes straight
        // through.
        if (enhance == null) {
            return null;
        }
        ClassifierInfo classifier = kotlinType.getConstructor().getClassifier();
        // Projects the delegate's result using the type's classifier when it is a type parameter
        // reference. Any other classifier, or none, passes null instead.
        return DataSourceFactory.projectArgument(enhance, classifier instanceof TypeParameterRef ? (TypeParameterRef) classifier : null);
    }

    @Override
    public final boolean isNoOp() {
        return delegate.isNoOp();
    }

    @Override
    public final TypeModel enhancePosition(TypeModel topLevelType, TypePosition typePosition) {
        Intrinsics.checkNotNullParameter(topLevelType, "topLevelType");
        Intrinsics.checkNotNullParameter(typePosition, "position");
        return delegate.enhancePosition(topLevelType, typePosition);
    }
}
