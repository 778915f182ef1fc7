/*
 * Reads one integer from an EscherDgRecord when get is called, chosen by which: 0 passes the
 * record to EscherDgRecord.a, 1 gives the shape count, 2 the last MSOSPID, and anything else the
 * drawing group id.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.ddf.EscherDgRecord;

public final class EscherDrawingGroupSupplier implements Supplier {
    public final int which;
    public final EscherDgRecord record;

    public EscherDrawingGroupSupplier(EscherDgRecord record, int which) {
        this.which = which;
        this.record = record;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.which) {
            case 0:
                return Integer.valueOf(EscherDgRecord.a(this.record));
            case 1:
                return Integer.valueOf(this.record.getNumShapes());
            case 2:
                return Integer.valueOf(this.record.getLastMSOSPID());
            // Any which above 2 or below 0 lands here.
            default:
                return Integer.valueOf(this.record.getDrawingGroupId());
        }
    }
}
