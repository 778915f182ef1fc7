/*
 * Supplier that calls one of five static DrawingSelectionRecord helpers on a fixed record. Modes 0
 * to 3 call a, b, e and d, and every other mode calls c. The mode is set at construction, so a
 * given instance always runs the same helper.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.DrawingSelectionRecord;

public final class DrawingSelectionSupplier implements Supplier {

    @Override
    public final Object get() {
        return switch (mode) {
            case 0 -> DrawingSelectionRecord.a(record);
            case 1 -> DrawingSelectionRecord.b(record);
            case 2 -> DrawingSelectionRecord.e(record);
            case 3 -> DrawingSelectionRecord.d(record);
            default -> DrawingSelectionRecord.c(record);
        };
    }

    public final DrawingSelectionRecord record;
    public final int mode;

    public DrawingSelectionSupplier(DrawingSelectionRecord record, int mode) {
        this.mode = mode;
        this.record = record;
    }
}
