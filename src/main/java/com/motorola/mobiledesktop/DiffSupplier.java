package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.commons.lang3.builder.DiffBuilder;

/**
 * Supplies the array boxed (DiffBuilder's left side for mode 0, right side for any other mode).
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
                return org.apache.commons.lang3.ArrayUtils.toObject(values);
            default:
                return org.apache.commons.lang3.ArrayUtils.toObject(values);
        }
    }
}
