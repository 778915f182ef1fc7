/*
 * Base for type substitutions: subclasses must supply enhance, while the other hooks by default
 * hand back their input or return false. NO_OP is a shared EmptyTypeSubstitution, the type that
 * the base isNoOp recognises.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.TypeProjection;
import kotlin.reflect.jvm.internal.impl.types.Variance;

public abstract class TypeUsageProvider {
    public static final EmptyTypeSubstitution NO_OP = new EmptyTypeSubstitution();

    public abstract TypeProjection enhance(KotlinType type);

    public KotlinType enhancePosition(KotlinType topLevelType, Variance position) {
        Intrinsics.checkNotNullParameter(topLevelType, "topLevelType");
        Intrinsics.checkNotNullParameter(position, "position");

        // After the null checks, the type is returned unchanged whatever the position.
        return topLevelType;
    }

    public Annotations enhanceAnnotations(Annotations annotations) {
        Intrinsics.checkNotNullParameter(annotations, "annotations");

        return annotations;
    }

    public boolean isNotNullable() {
        return false;
    }

    public boolean isRaw() {
        return false;
    }

    public boolean isNoOp() {
        // True for EmptyTypeSubstitution and any subclass of it, not only for the NO_OP instance.
        return this instanceof EmptyTypeSubstitution;
    }
}
