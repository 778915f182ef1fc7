package com.motorola.mobiledesktop;

import java.util.function.Supplier;

public final class IndexedSupplier implements Supplier {
    public final ProviderHolder holder;
    public final int kind;

    public IndexedSupplier(ProviderHolder source, int i) {
        this.kind = i;
        this.holder = source;
    }

    /**
     * kind 0 returns the first value. Any other kind returns the second.
     */
    @Override
    public final Object get() {
        int i = this.kind;
        ProviderHolder source = this.holder;
        switch (i) {
            case 0:
                return source.getProvider().getFirst();
            default:
                return source.getProvider().getSecond();
        }
    }
}
