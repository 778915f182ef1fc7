package com.motorola.mobiledesktop;

import java.lang.ref.SoftReference;
import java.util.Stack;
import java.util.function.Supplier;

/**
 * R8-merged Supplier lambdas, chosen by kind:
 * kind 3 - MapWrapper.DEFAULT_OPTIONS, supplies Boolean.FALSE (the store's "supply false" flag for
 * replace-equal / invoke-writer);
 * kind 18 - SoftStackPool's thread-local initial value, a SoftReference to a new empty Stack;
 * kind 25 - ReloadingCacheMap.computeIfAbsentWith's invoke-writer flag, supplies Boolean.FALSE.
 * The same class also stands in the Dagger module slots of CachedBleDeviceManager that are only
 * null-checked (getClass()).
 */
public final class ValueSupplierFunction implements Supplier {
    public final int kind;

    public ValueSupplierFunction(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 18:
                return new SoftReference(new Stack());
            default:
                return Boolean.FALSE;
        }
    }
}
