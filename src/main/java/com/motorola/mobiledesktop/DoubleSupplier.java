package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.commons.lang3.builder.DiffBuilder;

public final class DoubleSupplier implements Supplier {

    public final int kind;
    public final double value;

    public DoubleSupplier(double d, int i) {
        this.kind = i;
        this.value = d;
    }

    @Override
    public final Object get() {
        // kind 0 is DiffBuilder's left side; every other kind, including negatives, its right
        // side. Both box the value.
        switch (this.kind) {
            case 0:
                return Double.valueOf(this.value);
            default:
                return Double.valueOf(this.value);
        }
    }
}
