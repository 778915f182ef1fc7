/*
 * A Kotlin function-reference object for MemberLoader.loadProperty: invoke takes a loader and a
 * PropertyMessage, rejects nulls through checkNotNullParameter, and returns whatever loadProperty
 * returns.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class LoadPropertyFunction extends FunctionReferenceImpl implements Function2 {
    public static final LoadPropertyFunction INSTANCE = new LoadPropertyFunction(2, MemberLoader.class, "loadProperty", "loadProperty(Lorg/jetbrains/kotlin/metadata/ProtoBuf$Property;)Lorg/jetbrains/kotlin/descriptors/PropertyDescriptor;", 0);

    public LoadPropertyFunction(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    /**
     * The casts throw ClassCastException for wrong argument types before the null checks run;
     * nulls pass the casts and are rejected by the checks.
     */
    @Override
    public final Object invoke(Object first, Object second) {
        MemberLoader p0 = (MemberLoader) first;
        PropertyMessage p1 = (PropertyMessage) second;
        Intrinsics.checkNotNullParameter(p0, "p0");
        Intrinsics.checkNotNullParameter(p1, "p1");
        return p0.loadProperty(p1);
    }
}
