/*
 * Adapts a CTCustomSheetViewsImpl to a Function that takes an Integer index, either reading the
 * custom sheet view at that index or inserting a new one there.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCustomSheetViewsImpl;

public final class CustomSheetViewFunction implements Function {
    public final int kind;
    public final CTCustomSheetViewsImpl sheetViews;

    public CustomSheetViewFunction(CTCustomSheetViewsImpl customSheetViews, int kind) {
        this.kind = kind;
        this.sheetViews = customSheetViews;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int which = this.kind;
        // Kind 0 reads an existing view, and any other kind inserts a new one. A non-Integer
        // argument throws ClassCastException, and a null argument throws NullPointerException on
        // unboxing.
        switch (which) {
            case 0:
                return this.sheetViews.getCustomSheetViewArray(((Integer) obj).intValue());
            default:
                return this.sheetViews.insertNewCustomSheetView(((Integer) obj).intValue());
        }
    }
}
