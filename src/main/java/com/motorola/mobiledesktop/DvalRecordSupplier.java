/*
 * Reads one field of a DVALRecord, chosen by mode, each time get is called: mode 0 gives options,
 * 1 the horizontal position, 2 the vertical position, 3 the object ID, and any other value
 * getDVRecNo.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.DVALRecord;

public final class DvalRecordSupplier implements Supplier {
    public final DVALRecord record;
    public final int mode;

    public DvalRecordSupplier(DVALRecord dvalRecord, int mode) {
        this.mode = mode;
        this.record = dvalRecord;
    }

    @Override
    public final Object get() {
        switch (this.mode) {
            case 0:
                return this.record.getOptions();
            case 1:
                return this.record.getHorizontalPos();
            case 2:
                return this.record.getVerticalPos();
            case 3:
                return this.record.getObjectID();
            // Any mode outside 0 to 3, including negative values, lands here.
            default:
                return this.record.getDVRecNo();
        }
    }
}
