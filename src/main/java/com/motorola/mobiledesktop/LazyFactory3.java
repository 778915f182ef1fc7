/*
 * Kotlin zero-argument lambda that builds a new MotoAccountApiImpl on each invoke. INSTANCE shares
 * the lambda, not the object it creates.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LazyFactory3 extends Lambda implements Function0 {
    public static final LazyFactory3 INSTANCE = new LazyFactory3(0);

    public LazyFactory3() {
        super(0);
    }

    public final MotoAccountApiImpl create() {
        return new MotoAccountApiImpl();
    }

    @Override
    public final Object invoke() {
        return new MotoAccountApiImpl();
    }

    public LazyFactory3(int i) {
        super(i);
    }
}
