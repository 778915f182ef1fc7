/*
 * Kotlin zero-argument lambda that builds a new SecretCipher on each invoke() call. INSTANCE is a
 * shared instance created with arity 0, matching the no-argument constructor.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ObjectFactory3 extends Lambda implements Function0 {
    public static final ObjectFactory3 INSTANCE = new ObjectFactory3(0);

    public ObjectFactory3() {
        super(0);
    }

    public final SecretCipher create() {
        return new SecretCipher();
    }

    @Override
    public final Object invoke() {
        return new SecretCipher();
    }

    public ObjectFactory3(int arity) {
        super(arity);
    }
}
