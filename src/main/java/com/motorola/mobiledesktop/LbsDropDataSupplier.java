/*
 * Defers a call on one LbsDropData until get runs, with the selector choosing among five static
 * methods: 0, 1, 2 and 3 call b, c, e and a, and any other value calls d. Each call invokes the
 * method again rather than returning a stored value.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.LbsDataSubRecord;

public final class LbsDropDataSupplier implements Supplier {
    public final int selector;
    public final LbsDataSubRecord.LbsDropData dropData;

    public LbsDropDataSupplier(LbsDataSubRecord.LbsDropData lbsDropData, int i) {
        this.selector = i;
        this.dropData = lbsDropData;
    }

    @Override
    public final Object get() {
        int i = this.selector;
        LbsDataSubRecord.LbsDropData lbsDropData = this.dropData;
        switch (i) {
            case 0:
                return LbsDataSubRecord.LbsDropData.b(lbsDropData);
            case 1:
                return LbsDataSubRecord.LbsDropData.c(lbsDropData);
            case 2:
                return LbsDataSubRecord.LbsDropData.e(lbsDropData);
            case 3:
                return LbsDataSubRecord.LbsDropData.a(lbsDropData);
            default:
                return LbsDataSubRecord.LbsDropData.d(lbsDropData);
        }
    }
}
