/*
 * Reads or adds a cell of one DrawingML table row by Integer index. Kind 0 returns the existing
 * cell from getTcArray; any other kind inserts a new cell at that position with insertNewTc and
 * returns it. A null index throws on unboxing.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTableRowImpl;

public final class TableCellAccessor implements Function {
    public final int kind;
    public final CTTableRowImpl row;

    public TableCellAccessor(CTTableRowImpl cTTableRowImpl, int kind) {
        this.kind = kind;
        this.row = cTTableRowImpl;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int kind = this.kind;
        int intValue = ((Integer) obj).intValue();
        CTTableRowImpl cTTableRowImpl = this.row;
        switch (kind) {
            case 0:
                return cTTableRowImpl.getTcArray(intValue);
            default:
                return cTTableRowImpl.insertNewTc(intValue);
        }
    }
}
