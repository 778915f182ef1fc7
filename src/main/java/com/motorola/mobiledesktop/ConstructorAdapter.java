package com.motorola.mobiledesktop;

import java.lang.reflect.Constructor;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ConstructorAdapter extends FunctionReferenceImpl implements Function1 {
    /**
     * This is the shared instance. The descriptor names ConstructorHandle's constructor that takes
     * a Constructor.
     */
    public static final ConstructorAdapter INSTANCE = new ConstructorAdapter(1, ConstructorHandle.class, "<init>", "<init>(Ljava/lang/reflect/Constructor;)V", 0);

    @Override
    public final Object invoke(Object p0) {
        Constructor p02 = (Constructor) p0;
        // A non-Constructor argument fails on the cast above, before this null check.
        ParameterChecks.checkNotNull(p02, "p0");
        return new ConstructorHandle(p02);
    }

    public ConstructorAdapter(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }
}
