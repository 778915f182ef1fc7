/*
 * Supplies one value from an SSTRecord, chosen by kind. Kind 0 gives the total string count and 1
 * the unique string count. Kind 2 returns SSTRecord.b applied to the record, and any other value
 * SSTRecord.a.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.SSTRecord;

public final class SstCountSupplier implements Supplier {
    public final int kind;
    public final SSTRecord record;

    public SstCountSupplier(SSTRecord sstRecord, int i) {
        this.kind = i;
        this.record = sstRecord;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int i = this.kind;
        SSTRecord sstRecord = this.record;
        // Counts are boxed to Integer so every case fits Supplier's Object result.
        switch (i) {
            case 0:
                return Integer.valueOf(sstRecord.getNumStrings());
            case 1:
                return Integer.valueOf(sstRecord.getNumUniqueStrings());
            case 2:
                return SSTRecord.b(sstRecord);
            default:
                return SSTRecord.a(sstRecord);
        }
    }
}
