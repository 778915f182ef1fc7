/*
 * Supplier that, on each get, passes the stored record to one of EmbeddedObjectRefSubRecord's
 * static accessors, chosen by kind.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.EmbeddedObjectRefSubRecord;

public final class EmbeddedObjectRefGetter implements Supplier {
    /**
     * Fixed at construction, so one instance always calls the same accessor.
     */
    public final int kind;
    public final EmbeddedObjectRefSubRecord record;

    public EmbeddedObjectRefGetter(EmbeddedObjectRefSubRecord record, int kind) {
        this.kind = kind;
        this.record = record;
    }

    @Override
    public final Object get() {
        // Kinds 0 through 6 select b, f, d, g, e, i and h in that order. Any other kind, negative
        // values included, falls to c.
        switch (kind) {
            case 0:
                return EmbeddedObjectRefSubRecord.b(record);
            case 1:
                return EmbeddedObjectRefSubRecord.f(record);
            case 2:
                return EmbeddedObjectRefSubRecord.d(record);
            case 3:
                return EmbeddedObjectRefSubRecord.g(record);
            case 4:
                return EmbeddedObjectRefSubRecord.e(record);
            case 5:
                return EmbeddedObjectRefSubRecord.i(record);
            case 6:
                return EmbeddedObjectRefSubRecord.h(record);
            default:
                return EmbeddedObjectRefSubRecord.c(record);
        }
    }
}
