/*
 * Returns one boxed row bound of the held IndexRecord, chosen by the kind fixed at construction.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.IndexRecord;

public final class IndexRowSupplier implements Supplier {
    public final int kind;
    public final IndexRecord record;

    public IndexRowSupplier(IndexRecord indexRecord, int i) {
        this.kind = i;
        this.record = indexRecord;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        // Kind 0 yields getFirstRow, and every other kind, negative ones included, yields
        // getLastRowAdd1.
        switch (this.kind) {
            case 0:
                return Integer.valueOf(this.record.getFirstRow());
            default:
                return Integer.valueOf(this.record.getLastRowAdd1());
        }
    }
}
