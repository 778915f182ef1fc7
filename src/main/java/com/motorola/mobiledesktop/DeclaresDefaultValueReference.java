/*
 * A Kotlin function-reference object that presents ValueParameterDescriptor.declaresDefaultValue
 * as a one-argument function, so the shared instance can be passed wherever a Function1 is
 * expected.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class DeclaresDefaultValueReference extends FunctionReferenceImpl implements Function1 {
    /**
     * Arity 1, owner class, name and JVM signature describe the referenced method to Kotlin
     * reflection.
     */
    public static final DeclaresDefaultValueReference instance = new DeclaresDefaultValueReference(1, ValueParameterDescriptor.class, "declaresDefaultValue", "declaresDefaultValue()Z", 0);

    public DeclaresDefaultValueReference(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(Object obj) {
        ValueParameterDescriptor parameter = (ValueParameterDescriptor) obj;
        // A null argument is rejected here with Kotlin's null-parameter exception, before the
        // result is boxed.
        Intrinsics.checkNotNullParameter(parameter, "p0");
        return Boolean.valueOf(parameter.declaresDefaultValue());
    }
}
