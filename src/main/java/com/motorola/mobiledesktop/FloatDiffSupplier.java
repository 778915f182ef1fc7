/*
 * Supplies a value computed from one float, using DiffBuilder.s for mode 0 and DiffBuilder.c for
 * any other mode.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.commons.lang3.builder.DiffBuilder;

public final class FloatDiffSupplier implements Supplier {
    public final int mode;
    public final float value;

    public FloatDiffSupplier(float f, int i) {
        mode = i;
        value = f;
    }

    @Override
    public final Object get() {
        float f = value;
        switch (mode) {
            case 0:
                return DiffBuilder.s(f);
            // Any mode other than 0, such as 1 or -1, takes this branch.
            default:
                return DiffBuilder.c(f);
        }
    }
}
