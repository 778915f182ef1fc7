/*
 * Kotlin Function0 whose result depends on kind. Kind 0 wraps the owner in a new OwnerProvider on
 * every call, and any other kind returns owner.provide().
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function0;

public final class ProviderSupplier implements Function0 {
    public final int kind;
    public final ProviderOwner owner;

    public ProviderSupplier(ProviderOwner owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        ProviderOwner owner = this.owner;
        switch (i) {
            case 0:
                return new OwnerProvider(owner);
            default:
                return owner.provide();
        }
    }
}
