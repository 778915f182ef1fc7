/*
 * Passes the held ViewFieldsRecord to one of five ViewFieldsRecord static helpers, chosen by kind,
 * and returns the result unchanged; the constructor takes the record before the kind.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.pivottable.ViewFieldsRecord;

public final class ViewFieldsSupplier implements Supplier {
    public final int kind;
    public final ViewFieldsRecord record;

    public ViewFieldsSupplier(ViewFieldsRecord viewFieldsRecord, int i) {
        this.kind = i;
        this.record = viewFieldsRecord;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        // Kinds other than 0 to 3 all take the default branch.
        switch (this.kind) {
            case 0:
                return ViewFieldsRecord.b(this.record);
            case 1:
                return ViewFieldsRecord.d(this.record);
            case 2:
                return ViewFieldsRecord.e(this.record);
            case 3:
                return ViewFieldsRecord.a(this.record);
            default:
                return ViewFieldsRecord.c(this.record);
        }
    }
}
