/*
 * Adapts a CTColsImpl to a java.util.function.Function that takes an Integer index. Mode 0 returns
 * the existing col at that index. Any other mode inserts a new col there and returns it. A
 * non-Integer argument fails the cast.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTColsImpl;

public final class ColsFunction implements Function {
    public final CTColsImpl cols;
    public final int switching_field;

    public ColsFunction(CTColsImpl cTColsImpl, int i) {
        this.switching_field = i;
        this.cols = cTColsImpl;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        CTColsImpl cTColsImpl = this.cols;
        int intValue = ((Integer) obj).intValue() + 0;
        switch (this.switching_field) {
            case 0:
                return cTColsImpl.getColArray(intValue);
            default:
                return cTColsImpl.insertNewCol(intValue);
        }
    }
}
