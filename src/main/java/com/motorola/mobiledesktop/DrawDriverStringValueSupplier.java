/*
 * Defers reading one property of an EMF+ DrawDriverString record until get is called. Which
 * property is read depends on the index given at construction, and the record is read each time
 * get runs.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hemf.record.emfplus.HemfPlusDraw;

public final class DrawDriverStringValueSupplier implements Supplier {
    public final int index;
    public final HemfPlusDraw.EmfPlusDrawDriverString op;

    public DrawDriverStringValueSupplier(HemfPlusDraw.EmfPlusDrawDriverString op, int index) {
        this.index = index;
        this.op = op;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int index = this.index;
        HemfPlusDraw.EmfPlusDrawDriverString op = this.op;
        switch (index) {
            case 0:
                // Index 0 returns the flags and index 1 the brush id. Indexes 2 to 4 go to the
                // record's static accessors.
                return op.getFlags();
            case 1:
                return op.getBrushId();
            case 2:
                return HemfPlusDraw.EmfPlusDrawDriverString.e(op);
            case 3:
                return HemfPlusDraw.EmfPlusDrawDriverString.c(op);
            case 4:
                return HemfPlusDraw.EmfPlusDrawDriverString.d(op);
            // Every index outside 0 to 4, including negative ones, lands here.
            default:
                return HemfPlusDraw.EmfPlusDrawDriverString.a(op);
        }
    }
}
