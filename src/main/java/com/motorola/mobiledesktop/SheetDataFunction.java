/*
 * Wraps one of two index-based calls on an external sheet data set as a Function, chosen by a kind
 * code.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalSheetDataSetImpl;

public final class SheetDataFunction implements Function {
    public final int kind;
    public final CTExternalSheetDataSetImpl target;

    public SheetDataFunction(CTExternalSheetDataSetImpl cTExternalSheetDataSetImpl, int i) {
        this.kind = i;
        this.target = cTExternalSheetDataSetImpl;
    }

    @Override
    public final Object apply(Object obj) {
        // Kind 0 reads the sheet data entry at the index, other kinds insert a new one there; a
        // non-Integer argument throws ClassCastException and null throws on unboxing.
        switch (this.kind) {
            case 0:
                return this.target.getSheetDataArray(((Integer) obj).intValue());
            default:
                return this.target.insertNewSheetData(((Integer) obj).intValue());
        }
    }
}
