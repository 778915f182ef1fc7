/*
 * Wraps a spreadsheet fills list as a Function keyed by integer index. Mode 0 returns the fill at
 * that index, and any other mode inserts a new fill there and returns it.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFillsImpl;

public final class FillsFunction implements Function {
    public final int mode;
    public final CTFillsImpl list;

    public FillsFunction(CTFillsImpl cTFillsImpl, int i) {
        this.mode = i;
        this.list = cTFillsImpl;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.mode;
        // The argument is unboxed, so it must be a non-null Integer.
        int intValue = ((Integer) obj).intValue();
        CTFillsImpl cTFillsImpl = this.list;
        switch (i) {
            case 0:
                return cTFillsImpl.getFillArray(intValue);
            default:
                return cTFillsImpl.insertNewFill(intValue);
        }
    }
}
