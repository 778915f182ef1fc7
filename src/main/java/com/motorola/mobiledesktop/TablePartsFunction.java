/*
 * Adapts one of two index operations on CTTablePartsImpl into a Function taking an Integer.
 * Selector 0 returns the table part at that index; any other selector inserts a new table part
 * there and returns it.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTablePartsImpl;

public final class TablePartsFunction implements Function {
    public final int selector;
    public final CTTablePartsImpl impl;

    public TablePartsFunction(CTTablePartsImpl cTTablePartsImpl, int selector) {
        this.selector = selector;
        this.impl = cTTablePartsImpl;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int selector = this.selector;
        // A non-Integer argument throws ClassCastException, and a null argument throws
        // NullPointerException when unboxed.
        int intValue = ((Integer) obj).intValue();
        CTTablePartsImpl cTTablePartsImpl = this.impl;
        switch (selector) {
            case 0:
                return cTTablePartsImpl.getTablePartArray(intValue);
            default:
                return cTTablePartsImpl.insertNewTablePart(intValue);
        }
    }
}
