/*
 * Adapts a CTSheetViewsImpl to a Function over an Integer index: mode 0 returns the sheet view at
 * that index, and every other mode inserts a new sheet view at that index and returns it, so one
 * class serves both reads and inserts.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSheetViewsImpl;

public final class SheetViewFunction implements Function {
    public final int mode;
    public final CTSheetViewsImpl sheetViews;

    public SheetViewFunction(CTSheetViewsImpl sheetViews, int mode) {
        this.mode = mode;
        this.sheetViews = sheetViews;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.mode;
        // A null argument fails at unboxing and a non-Integer one at the cast, before the sheet
        // views are touched.
        int intValue = ((Integer) obj).intValue();
        CTSheetViewsImpl cTSheetViewsImpl = this.sheetViews;
        switch (i) {
            case 0:
                return cTSheetViewsImpl.getSheetViewArray(intValue);
            default:
                return cTSheetViewsImpl.insertNewSheetView(intValue);
        }
    }
}
