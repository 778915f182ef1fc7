/*
 * Supplier that reads one field of an Apache POI PaneRecord on each get call, chosen by kind: 0 X,
 * 1 Y, 2 top row, 3 left column, any other active pane.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.PaneRecord;

public final class PaneValueSupplier implements Supplier {
    public final PaneRecord record;
    public final int kind;

    public PaneValueSupplier(PaneRecord record, int kind) {
        this.kind = kind;
        this.record = record;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                // Primitive getter results are boxed into the returned Object.
                return this.record.getX();
            case 1:
                return this.record.getY();
            case 2:
                return this.record.getTopRow();
            case 3:
                return this.record.getLeftColumn();
            default:
                return this.record.getActivePane();
        }
    }
}
