/*
 * Supplies one field of a chart axis options record, chosen by variant. The record is read again
 * on each get() call, so the value reflects the record at that moment. Values 0 to 7 each pick a
 * specific getter, and any other value returns the options field.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.chart.AxisOptionsRecord;

public final class AxisOptionsSupplier implements Supplier {
    public final int variant;
    public final AxisOptionsRecord record;

    public AxisOptionsSupplier(AxisOptionsRecord record, int variant) {
        this.variant = variant;
        this.record = record;
    }

    @Override
    public final Object get() {
        switch (this.variant) {
            case 0:
                // get() returns Object, so a primitive getter result is boxed before it is
                // returned.
                return this.record.getMinimumCategory();
            case 1:
                return this.record.getMaximumCategory();
            case 2:
                return this.record.getMajorUnitValue();
            case 3:
                return this.record.getMajorUnit();
            case 4:
                return this.record.getMinorUnitValue();
            case 5:
                return this.record.getMinorUnit();
            case 6:
                return this.record.getBaseUnit();
            case 7:
                return this.record.getCrossingPoint();
            default:
                return this.record.getOptions();
        }
    }
}
