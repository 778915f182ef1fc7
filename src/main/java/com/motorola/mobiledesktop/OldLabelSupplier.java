/*
 * Defers a read of one OldLabelRecord property until get: index 0 uses the static a accessor, 1
 * the string length, and anything else the value.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.OldLabelRecord;

public final class OldLabelSupplier implements Supplier {
    public final int index;
    public final OldLabelRecord record;

    public OldLabelSupplier(OldLabelRecord oldLabelRecord, int index) {
        this.index = index;
        this.record = oldLabelRecord;
    }

    @Override
    public final Object get() {
        int selected = this.index;
        OldLabelRecord oldLabelRecord = this.record;
        switch (selected) {
            case 0:
                return OldLabelRecord.a(oldLabelRecord);
            case 1:
                return oldLabelRecord.getStringLength();
            // Negative and large indexes both land here, so the index alone never makes get fail.
            default:
                return oldLabelRecord.getValue();
        }
    }
}
