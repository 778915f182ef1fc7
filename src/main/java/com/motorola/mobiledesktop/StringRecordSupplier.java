/*
 * Supplies a value from one StringRecord, picked by mode. Mode 0 passes the record to the static
 * StringRecord.a and returns its result; any other mode returns record.getString().
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.StringRecord;

public final class StringRecordSupplier implements Supplier {
    public final int mode;
    public final StringRecord record;

    public StringRecordSupplier(StringRecord stringRecord, int i) {
        this.mode = i;
        this.record = stringRecord;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.mode) {
            case 0:
                return StringRecord.a(this.record);
            default:
                return this.record.getString();
        }
    }
}
