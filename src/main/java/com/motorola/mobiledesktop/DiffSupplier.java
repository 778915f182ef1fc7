package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.commons.lang3.builder.DiffBuilder;

/**
 * Supplies DiffBuilder.x for mode 0 and DiffBuilder.j for any other mode, on the same array.
 */
public final class DiffSupplier implements Supplier {
    public final int diffMode;
    public final int[] values;

    public DiffSupplier(int[] values, int diffMode) {
        this.diffMode = diffMode;
        this.values = values;
    }

    @Override
    public final Object get() {
        int mode = this.diffMode;
        int[] values = this.values;
        switch (mode) {
            case 0:
                return DiffBuilder.x(values);
            default:
                return DiffBuilder.j(values);
        }
    }
}
