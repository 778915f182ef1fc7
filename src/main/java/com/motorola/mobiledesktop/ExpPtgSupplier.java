/*
 * Supplier that reads the row (kind 0) or the column (any other kind) of a formula ExpPtg each
 * time get() is called.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.ss.formula.ptg.ExpPtg;

public final class ExpPtgSupplier implements Supplier {
    public final int kind;
    public final ExpPtg ptg;

    public ExpPtgSupplier(ExpPtg ptg, int kind) {
        this.kind = kind;
        this.ptg = ptg;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return this.ptg.getRow();
            default:
                return this.ptg.getColumn();
        }
    }
}
