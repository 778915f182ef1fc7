/*
 * Wraps one of eight indexed getter or insert calls on a CTRImpl as a Function from an Integer
 * position to the resulting element. The operation is fixed by the selector given at construction,
 * so one class can serve as any of the eight accessors.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;

public final class CtrAccessorFunction implements Function {
    public final CTRImpl impl;
    public final int index;

    public CtrAccessorFunction(CTRImpl cTRImpl, int i) {
        this.index = i;
        this.impl = cTRImpl;
    }

    @Override
    public final Object apply(Object obj) {
        // The argument must be an Integer: any other type throws ClassCastException, and null
        // throws NullPointerException on unboxing.
        int intValue = ((Integer) obj).intValue();
        switch (this.index) {
            case 0:
                return this.impl.getFootnoteReferenceArray(intValue);
            case 1:
                return this.impl.insertNewFootnoteReference(intValue);
            case 2:
                return this.impl.getPgNumArray(intValue);
            case 3:
                return this.impl.insertNewPgNum(intValue);
            case 4:
                return this.impl.getLastRenderedPageBreakArray(intValue);
            case 5:
                return this.impl.insertNewLastRenderedPageBreak(intValue);
            case 6:
                return this.impl.getObjectArray(intValue);
            // Every selector outside 0 to 6, such as 7 or -1, falls through to insertNewObject.
            default:
                return this.impl.insertNewObject(intValue);
        }
    }
}
