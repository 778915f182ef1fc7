/*
 * Adapts a CTTableStylesImpl to a Function from an Integer index to a table style. Mode 0 reads
 * the style at that index, and any other mode inserts a new style there.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTableStylesImpl;

public final class TableStyleFunction implements Function {
    public final int mode;
    public final CTTableStylesImpl table;

    @Override
    public final Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                // The argument must be an Integer; a null throws NullPointerException on unboxing.
                int i = (Integer) obj;
                CTTableStylesImpl cTTableStylesImpl = this.table;
                return cTTableStylesImpl.getTableStyleArray(i);
            default:
                int i2 = (Integer) obj;
                CTTableStylesImpl cTTableStylesImpl2 = this.table;
                return cTTableStylesImpl2.insertNewTableStyle(i2);
        }
    }

    public TableStyleFunction(CTTableStylesImpl cTTableStylesImpl, int i) {
        this.mode = i;
        this.table = cTTableStylesImpl;
    }
}
