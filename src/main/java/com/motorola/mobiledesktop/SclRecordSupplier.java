/*
 * Exposes one field of an Apache POI SCLRecord as a Supplier; get reads the record on every call,
 * so later changes to the record are seen.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.SCLRecord;

public final class SclRecordSupplier implements Supplier {
    // Selects whether the numerator or the denominator is supplied.
    private final int type;
    private final SCLRecord record;

    public SclRecordSupplier(SCLRecord sCLRecord, int i) {
        this.type = i;
        this.record = sCLRecord;
    }

    @Override
    public final Object get() {
        switch (this.type) {
            case 0:
                return this.record.getNumerator();
            default:
                return this.record.getDenominator();
        }
    }
}
