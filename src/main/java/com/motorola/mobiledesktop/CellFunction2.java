/*
 * Adapts a CTExternalRowImpl to a Function over an Integer index. Kind 0 returns getCellArray at
 * that index, and any other kind returns insertNewCell at that index. An argument that is not an
 * Integer fails the cast.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalRowImpl;

public final class CellFunction2 implements Function {
    public final int kind;
    public final CTExternalRowImpl row;

    public CellFunction2(CTExternalRowImpl row, int kind) {
        this.kind = kind;
        this.row = row;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return this.row.getCellArray(((Integer) obj).intValue());
            default:
                return this.row.insertNewCell(((Integer) obj).intValue());
        }
    }
}
