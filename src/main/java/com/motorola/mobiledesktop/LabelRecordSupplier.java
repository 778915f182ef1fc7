/*
 * Wraps one LabelRecord getter as a Supplier, chosen by kind: 0 row, 1 column, 2 XF index, 3
 * string length, 4 the uncompressed-unicode flag, and any other value the string value. Primitive
 * results are boxed on return.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.LabelRecord;

public final class LabelRecordSupplier implements Supplier {
    public final int kind;
    public final LabelRecord record;

    public LabelRecordSupplier(LabelRecord labelRecord, int i10) {
        this.kind = i10;
        this.record = labelRecord;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return this.record.getRow();
            case 1:
                return this.record.getColumn();
            case 2:
                return this.record.getXFIndex();
            case 3:
                return this.record.getStringLength();
            case 4:
                return this.record.isUnCompressedUnicode();
            default:
                return this.record.getValue();
        }
    }
}
