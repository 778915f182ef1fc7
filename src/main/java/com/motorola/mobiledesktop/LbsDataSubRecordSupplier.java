/*
 * Supplier bound to one LbsDataSubRecord. On get it returns the value chosen by the type fixed at
 * construction: 0 to 9 each select their own call, two of them the instance getters for the
 * formula and the item count.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.LbsDataSubRecord;

public final class LbsDataSubRecordSupplier implements Supplier {

    public final int type;
    public final LbsDataSubRecord record;

    public LbsDataSubRecordSupplier(LbsDataSubRecord record, int type) {
        this.type = type;
        this.record = record;
    }

    @Override
    public final Object get() {
        int type = this.type;
        LbsDataSubRecord record = this.record;
        switch (type) {
            case 0:
                return LbsDataSubRecord.g(record);
            case 1:
                return LbsDataSubRecord.f(record);
            case 2:
                return LbsDataSubRecord.d(record);
            case 3:
                return LbsDataSubRecord.j(record);
            case 4:
                return record.getFormula();
            case 5:
                return LbsDataSubRecord.b(record);
            case 6:
                return record.getNumberOfItems();
            case 7:
                return LbsDataSubRecord.e(record);
            case 8:
                return LbsDataSubRecord.c(record);
            case 9:
                return LbsDataSubRecord.i(record);
            // Any type outside 0 to 9, negatives included, calls h.
            default:
                return LbsDataSubRecord.h(record);
        }
    }
}
