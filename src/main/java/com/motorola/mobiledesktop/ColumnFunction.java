/*
 * Function that maps an Integer index onto the columns object given at construction. Kind 0 reads
 * the column at that index, and any other kind inserts a new column there and returns it.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTColumnsImpl;

public final class ColumnFunction implements Function {
    public final int kind;
    public final CTColumnsImpl columns;

    public ColumnFunction(CTColumnsImpl cTColumnsImpl, int kind) {
        this.kind = kind;
        this.columns = cTColumnsImpl;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.kind;
        // A null argument fails on unboxing, and a non-Integer fails the cast.
        int intValue = ((Integer) obj).intValue();
        CTColumnsImpl cTColumnsImpl = this.columns;
        switch (i) {
            case 0:
                return cTColumnsImpl.getColArray(intValue);
            default:
                return cTColumnsImpl.insertNewCol(intValue);
        }
    }
}
