/*
 * Adapts one CTBordersImpl to a Function over an Integer index. Kind 0 reads the border at that
 * index with getBorderArray. Any other kind inserts a new border there with insertNewBorder and
 * returns it.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTBordersImpl;

public final class BordersFunction implements Function {
    public final int kind;
    public final CTBordersImpl borders;

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i = this.kind;
        // A null argument fails here with NullPointerException, and a non-Integer one with
        // ClassCastException, before the border list is touched.
        int iIntValue = ((Integer) obj).intValue();
        CTBordersImpl cTBordersImpl = this.borders;
        switch (i) {
            case 0:
                return cTBordersImpl.getBorderArray(iIntValue);
            default:
                return cTBordersImpl.insertNewBorder(iIntValue);
        }
    }

    public BordersFunction(CTBordersImpl cTBordersImpl, int i) {
        this.kind = i;
        this.borders = cTBordersImpl;
    }
}
