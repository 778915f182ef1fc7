/*
 * Supplies a value from the held CatLabRecord. It calls one of six static CatLabRecord methods,
 * picked by kind each time get() runs.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.chart.CatLabRecord;

public final class CatLabGetter implements Supplier {
    public final CatLabRecord record;
    public final int kind;

    @Override // java.util.function.Supplier
    public final Object get() {
        // Kinds 0 to 4 call a, e, f, d and c in that order. Any other kind, negatives included,
        // calls b.
        int i = this.kind;
        CatLabRecord catLabRecord = this.record;
        switch (i) {
            case 0:
                return CatLabRecord.a(catLabRecord);
            case 1:
                return CatLabRecord.e(catLabRecord);
            case 2:
                return CatLabRecord.f(catLabRecord);
            case 3:
                return CatLabRecord.d(catLabRecord);
            case 4:
                return CatLabRecord.c(catLabRecord);
            default:
                return CatLabRecord.b(catLabRecord);
        }
    }

    public CatLabGetter(CatLabRecord catLabRecord, int i) {
        this.kind = i;
        this.record = catLabRecord;
    }
}
