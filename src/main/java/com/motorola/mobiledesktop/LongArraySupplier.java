package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.commons.lang3.builder.DiffBuilder;

/**
 * type 0 supplies DiffBuilder.q of the array and any other type DiffBuilder.I. The array is stored
 * as given, not copied.
 */
public final class LongArraySupplier implements Supplier {
    public final int type;
    public final long[] values;

    public LongArraySupplier(long[] jArr, int i) {
        this.type = i;
        this.values = jArr;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.type) {
            case 0:
                return DiffBuilder.q(this.values);
            default:
                return DiffBuilder.I(this.values);
        }
    }
}
