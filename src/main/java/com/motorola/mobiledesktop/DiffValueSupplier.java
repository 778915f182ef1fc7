package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.commons.lang3.builder.DiffBuilder;

public final class DiffValueSupplier implements Supplier {
    public final int mode;
    public final short value;

    public DiffValueSupplier(short s, int i) {
        this.mode = i;
        this.value = s;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        // Mode 0 is DiffBuilder's left side and every other mode its right side; both box the value. The stored value is passed on each get.
        switch (this.mode) {
            case 0:
                return Short.valueOf(this.value);
            default:
                return Short.valueOf(this.value);
        }
    }
}
