/*
 * Reads one value from the held ArrayPtg on each get call, with the kind fixed at construction
 * choosing which. Kinds 3 and 4 return boxed column and row counts, and the other kinds pass the
 * token to ArrayPtg static helpers.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.ss.formula.ptg.ArrayPtg;

public final class ArrayPtgSupplier implements Supplier {
    public final int kind;
    public final ArrayPtg ptg;

    public ArrayPtgSupplier(ArrayPtg arrayPtg, int i) {
        this.kind = i;
        this.ptg = arrayPtg;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return ArrayPtg.c(this.ptg);
            case 1:
                return ArrayPtg.d(this.ptg);
            case 2:
                return ArrayPtg.a(this.ptg);
            case 3:
                return Integer.valueOf(this.ptg.getColumnCount());
            case 4:
                return Integer.valueOf(this.ptg.getRowCount());
            // Any kind outside 0 to 4, negative values included, takes this branch.
            default:
                return ArrayPtg.b(this.ptg);
        }
    }
}
