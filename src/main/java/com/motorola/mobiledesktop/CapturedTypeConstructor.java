/*
 * Implements ModelProvider around one ProjectionInfo. The single supertype and the built-ins are
 * both derived from the projection's type, while the other queries return fixed answers: false, no
 * parameters and a null element. The constructor rejects a null projection through Kotlin's
 * parameter check.
 */
package com.motorola.mobiledesktop;

import java.util.Collection;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import java.util.Collections;

public final class CapturedTypeConstructor implements ModelProvider {
    public TypeHolder b;
    public final ProjectionInfo projection;

    public CapturedTypeConstructor(ProjectionInfo projection) {
        Intrinsics.checkNotNullParameter(projection, "projection");
        this.projection = projection;
        projection.getVariance();
        TypePosition typePosition = TypePosition.INVARIANT;
    }

    @Override // com.motorola.mobiledesktop.ModelProvider
    public final ProjectionInfo b() {
        return this.projection;
    }

    @Override // com.motorola.mobiledesktop.ModelProvider
    public final Collection c() {
        yc5 supertype;
        ProjectionInfo typeProjection = this.projection;
        // An OUT_VARIANCE projection is its own supertype. Any other variance falls back to the
        // default supertype from the built-ins returned by f().
        if (typeProjection.getVariance() == TypePosition.OUT_VARIANCE) {
            supertype = typeProjection.getType();
        } else {
            supertype = f().defaultSupertype();
        }
        // A null supertype throws here instead of being placed in the returned single-element
        // list.
        Intrinsics.checkNotNull(supertype);
        return Collections.singletonList(supertype);
    }

    @Override // com.motorola.mobiledesktop.ModelProvider
    public final boolean d() {
        return false;
    }

    @Override // com.motorola.mobiledesktop.ModelProvider
    public final List getParameters() {
        return kotlin.collections.EmptyList.INSTANCE;
    }

    @Override
    public final String toString() {
        return "CapturedTypeConstructor(" + this.projection + ')';
    }

    @Override // com.motorola.mobiledesktop.ModelProvider
    public final ResolvedElement a() {
        return null;
    }

    @Override // com.motorola.mobiledesktop.ModelProvider
    public final BuiltInsHolder f() {
        // Built-ins are reached through the projection type's m0(). A null result throws with the
        // message getBuiltIns(...).
        BuiltInsHolder f = this.projection.getType().m0().f();
        Intrinsics.checkNotNullExpressionValue(f, "getBuiltIns(...)");
        return f;
    }
}
