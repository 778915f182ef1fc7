/*
 * Provides an equivalence whose test is a supplied function; hashCode and toString delegate to
 * that function, so instances sharing one function hash alike.
 */
package com.motorola.mobiledesktop;

import kotlin.reflect.KClass;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionEquivalence extends AbstractEquivalence {
    public final Function1 function;

    public FunctionEquivalence(KClass kClass, Function1 invoker2) {
        super(kClass);
        Intrinsics.checkNotNullParameter(kClass, "clazzT");
        this.function = invoker2;
    }

    @Override
    public final boolean doEquivalent(Object obj, Object other) {
        Intrinsics.checkNotNullParameter(obj, "obj");
        // Only other is passed to the function, and obj is null-checked but otherwise unused. The
        // function must return a non-null Boolean, or the cast fails.
        return ((Boolean) this.function.invoke(other)).booleanValue();
    }

    @Override
    public final int hashCode() {
        return this.function.hashCode();
    }

    @Override
    public final String toString() {
        return this.function.toString();
    }
}
