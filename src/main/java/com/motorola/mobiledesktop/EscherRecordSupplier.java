/*
 * Supplies a value from an UnknownEscherRecord on demand. Kind 0 passes the record to
 * UnknownEscherRecord.a, and any other kind returns the record's data.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.ddf.UnknownEscherRecord;

public final class EscherRecordSupplier implements Supplier {
    public final int kind;
    public final UnknownEscherRecord record;

    public EscherRecordSupplier(UnknownEscherRecord unknownEscherRecord, int i) {
        this.kind = i;
        this.record = unknownEscherRecord;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        // The kind is fixed at construction, so each get() on one instance takes the same branch.
        switch (this.kind) {
            case 0:
                return UnknownEscherRecord.a(this.record);
            default:
                return this.record.getData();
        }
    }
}
