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
        // kind 0 returns DiffBuilder.t of the value; every other kind, including negatives,
        // returns DiffBuilder.u.
        switch (this.kind) {
            case 0:
                return DiffBuilder.t(this.value);
            default:
                return DiffBuilder.u(this.value);
        }
    }
}
