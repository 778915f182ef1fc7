package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * getValue and invoke both return AesTextCipher.keyMaterialOf for the owner.
 */
final class LazyOwnerFunction extends Lambda implements Function0 {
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
