/*
 * Wraps a FeatRecord as a Supplier whose mode fixes which single value get returns, so one class
 * serves several lazy readers of the same record.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.FeatRecord;

public final class FeatRecordSupplier implements Supplier {
    public final int mode;
    public final FeatRecord record;

    public FeatRecordSupplier(FeatRecord record, int mode) {
        this.mode = mode;
        this.record = record;
    }

    @Override
    public final Object get() {
        int mode = this.mode;
        FeatRecord record = this.record;
        switch (mode) {
            case 0:
                // Modes 0, 2, 3 and 5 go through static helpers of FeatRecord, and modes 1 and 4
                // box int fields as Integer.
                return FeatRecord.b(record);
            case 1:
                return Integer.valueOf(record.getIsf_sharedFeatureType());
            case 2:
                return FeatRecord.e(record);
            case 3:
                return FeatRecord.d(record);
            case 4:
                return Integer.valueOf(record.getCbFeatData());
            case 5:
                return FeatRecord.c(record);
            case 6:
                return record.getCellRefs();
            default:
                // Every mode above 6 lands here and returns the shared feature.
                return record.getSharedFeature();
        }
    }
}
