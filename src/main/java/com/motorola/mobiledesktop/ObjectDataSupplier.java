/*
 * Exposes one field of a spreadsheet object-data subrecord as a Supplier, read on each get call
 * rather than captured at construction.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.CommonObjectDataSubRecord;

public final class ObjectDataSupplier implements Supplier {
    /**
     * Values 0 to 4 pick the type, id, option and first two reserved fields, and every other value
     * reads the third reserved field.
     */
    public final int kind;
    public final CommonObjectDataSubRecord record;

    public ObjectDataSupplier(CommonObjectDataSubRecord commonObjectDataSubRecord, int i) {
        this.kind = i;
        this.record = commonObjectDataSubRecord;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return this.record.getObjectType();
            case 1:
                return this.record.getObjectId();
            case 2:
                return this.record.getOption();
            case 3:
                return this.record.getReserved1();
            case 4:
                return this.record.getReserved2();
            default:
                return this.record.getReserved3();
        }
    }
}
