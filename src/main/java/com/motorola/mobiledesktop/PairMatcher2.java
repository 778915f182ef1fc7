/*
 * Matches Pair values by checking each half against an expected Kotlin class and then passing both
 * halves to a two-argument predicate. The superclass is given Pair as its target type. Hash code
 * and string form come from the predicate alone.
 */
package com.motorola.mobiledesktop;

import kotlin.reflect.KClass;

import android.util.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class PairMatcher2 extends TypedMatcher {
    public final KClass clazzT;
    public final KClass clazzU;
    public final Function2 predicate;

    public PairMatcher2(KClass clazzT, KClass clazzU, Function2 predicate) {
        super(Reflection.getOrCreateKotlinClass(Pair.class));
        Intrinsics.checkNotNullParameter(clazzT, "clazzT");
        Intrinsics.checkNotNullParameter(clazzU, "clazzU");
        this.clazzT = clazzT;
        this.clazzU = clazzU;
        this.predicate = predicate;
    }

    @Override // com.motorola.mobiledesktop.TypedMatcher
    public final boolean matches(Object obj, Object obj2) {
        // obj must be non-null; obj2 is cast to android.util.Pair, so any other type throws
        // ClassCastException.
        Pair pair = (Pair) obj2;
        Intrinsics.checkNotNullParameter(obj, "obj");
        Object first = pair.first;
        ValueResolver.checkInstance(this.clazzT, first);
        Object second = pair.second;
        ValueResolver.checkInstance(this.clazzU, second);
        // The predicate's result is unboxed, so a null return throws NullPointerException.
        return (Boolean) this.predicate.invoke(first, second);
    }

    @Override
    public final int hashCode() {
        return this.predicate.hashCode();
    }

    @Override
    public final String toString() {
        return this.predicate.toString();
    }
}
