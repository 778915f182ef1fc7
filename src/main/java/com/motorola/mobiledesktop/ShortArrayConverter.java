/*
 * Supplier that applies one of two DiffBuilder helpers to a stored short array: kind 0 chooses o
 * and any other value chooses e. The stored reference is passed as it is when get runs.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.commons.lang3.builder.DiffBuilder;

public final class ShortArrayConverter implements Supplier {
    public final int kind;
    public final short[] array;

    public ShortArrayConverter(short[] sArr, int i) {
        this.kind = i;
        this.array = sArr;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return DiffBuilder.o(this.array);
            default:
                return DiffBuilder.e(this.array);
        }
    }
}
