/*
 * Adapts a CTCellXfsImpl to a Function over an Integer index, either reading the xf entry at that
 * index or inserting a new one there, depending on mode.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCellXfsImpl;

public final class CellXfsFunction implements Function {
    public final int mode;
    public final CTCellXfsImpl cellXfs;

    public CellXfsFunction(CTCellXfsImpl cTCellXfsImpl, int i) {
        this.mode = i;
        this.cellXfs = cTCellXfsImpl;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // The input must be an Integer; a null throws on unboxing.
        int intValue = ((Integer) obj).intValue();
        CTCellXfsImpl cTCellXfsImpl = this.cellXfs;
        switch (this.mode) {
            case 0:
                return cTCellXfsImpl.getXfArray(intValue);
            // Any mode other than 0 inserts.
            default:
                return cTCellXfsImpl.insertNewXf(intValue);
        }
    }
}
