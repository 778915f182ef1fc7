/*
 * Supplier bound to one FeatHdrRecord. On get it calls one of the record's static accessors,
 * picked by the type fixed at construction: 0 to 3 each select their own accessor, and every other
 * value goes to c.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.FeatHdrRecord;

public final class FeatHdrRecordSupplier implements Supplier {

    public final int type;
    public final FeatHdrRecord record;

    public FeatHdrRecordSupplier(FeatHdrRecord record, int type) {
        this.type = type;
        this.record = record;
    }

    @Override
    public final Object get() {
        int type = this.type;
        FeatHdrRecord record = this.record;
        switch (type) {
            case 0:
                return FeatHdrRecord.a(record);
            case 1:
                return FeatHdrRecord.e(record);
            case 2:
                return FeatHdrRecord.b(record);
            case 3:
                return FeatHdrRecord.d(record);
            // Any type outside 0 to 3, negatives included, ends here.
            default:
                return FeatHdrRecord.c(record);
        }
    }
}
