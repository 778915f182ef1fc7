/*
 * Binds one SecretCipher into a zero-argument Kotlin function. Nothing is cached, so every
 * getValue or invoke call queries the owner again.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * getValue and invoke both return SecretCipher.keyMaterialOf for the owner.
 */
final class LazyOwnerFunction extends Lambda implements Function0 {
    final SecretCipher owner;

    public LazyOwnerFunction(SecretCipher owner) {
        // Lambda receives the arity, and 0 matches Function0.
        super(0);
        this.owner = owner;
    }

    public final String getValue() {
        return SecretCipher.keyMaterialOf(owner);
    }

    @Override
    public final Object invoke() {
        return SecretCipher.keyMaterialOf(owner);
    }
}
