package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function0;

/**
 * getValue and invoke both return AesTextCipher.keyMaterialOf for the owner.
 */
final class LazyOwnerFunction extends LambdaBase implements Function0 {
    final AesTextCipher owner;

    public LazyOwnerFunction(AesTextCipher owner) {
        super(0);
        this.owner = owner;
    }

    public final String getValue() {
        return AesTextCipher.keyMaterialOf(owner);
    }

    @Override
    public final Object invoke() {
        return AesTextCipher.keyMaterialOf(owner);
    }
}
