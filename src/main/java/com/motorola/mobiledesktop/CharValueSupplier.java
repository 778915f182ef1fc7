/*
 * Produces a value from one fixed char on each get call: kind 0 passes the char to DiffBuilder.w,
 * and every other kind passes it to DiffBuilder.l.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.commons.lang3.builder.DiffBuilder;

public final class CharValueSupplier implements Supplier {
    public final int kind;
    public final char value;

    public CharValueSupplier(char value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return DiffBuilder.w(this.value);
            default:
                return DiffBuilder.l(this.value);
        }
    }
}
