/*
 * Holds a boolean array and a mode, and on each get passes the array to one of two DiffBuilder
 * static helpers: v when mode is 0, i for any other mode.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.commons.lang3.builder.DiffBuilder;

public final class BooleanArraySupplier implements Supplier {
    public final boolean[] flags;

    public BooleanArraySupplier(boolean[] flags, int mode) {
        this.mode = mode;
        this.flags = flags;
    }

    public final int mode;

    @Override
    public final Object get() {
        switch (mode) {
            case 0:
                return DiffBuilder.v(this.flags);
            default:
                return DiffBuilder.i(this.flags);
        }
    }
}
