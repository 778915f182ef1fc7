/*
 * Adapts a CTCellWatchesImpl to a Function over an Integer index. Mode 0 returns the existing cell
 * watch at that index, and any other mode inserts a new one there and returns it.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCellWatchesImpl;

public final class CellWatchFunction implements Function {
    public final int mode;
    public final CTCellWatchesImpl watches;

    public CellWatchFunction(CTCellWatchesImpl watches, int mode) {
        this.mode = mode;
        this.watches = watches;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.mode;
        // A null or non-Integer argument fails here.
        int intValue = ((Integer) obj).intValue();
        CTCellWatchesImpl cTCellWatchesImpl = this.watches;
        switch (i) {
            case 0:
                return cTCellWatchesImpl.getCellWatchArray(intValue);
            default:
                return cTCellWatchesImpl.insertNewCellWatch(intValue);
        }
    }
}
