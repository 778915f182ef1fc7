/*
 * Supplies a value drawn from an Apache POI RecalcIdRecord. The mode fixed at construction picks
 * the result: mode 0 returns the static helper a applied to the record, and any other mode returns
 * the record's engine id.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.RecalcIdRecord;

public final class EngineIdSupplier implements Supplier {
    public final int mode;
    public final RecalcIdRecord record;

    public EngineIdSupplier(RecalcIdRecord recalcIdRecord, int i) {
        this.mode = i;
        this.record = recalcIdRecord;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.mode) {
            case 0:
                return RecalcIdRecord.a(this.record);
            default:
                return this.record.getEngineId();
        }
    }
}
