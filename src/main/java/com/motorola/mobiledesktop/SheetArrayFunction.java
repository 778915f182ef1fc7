/*
 * Maps an integer index to one SheetTypeImpl array operation chosen by kind. Kinds 0 and 3 read
 * and insert sections, kinds 1 and 2 read and insert cells, kind 4 reads triggers, and any other
 * kind inserts a new trigger.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.office.visio.x2012.main.impl.SheetTypeImpl;

import java.util.function.Function;

public final class SheetArrayFunction implements Function {
    public final int kind;
    public final SheetTypeImpl sheet;

    public SheetArrayFunction(SheetTypeImpl sheet, int kind) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public final Object apply(Object obj) {
        int kind = this.kind;
        // The input must be a non-null Integer, and the index goes to the chosen call without any
        // range check here.
        int intValue = ((Integer) obj).intValue();
        SheetTypeImpl sheet = this.sheet;
        switch (kind) {
            case 0:
                return sheet.getSectionArray(intValue);
            case 1:
                return sheet.getCellArray(intValue);
            case 2:
                return sheet.insertNewCell(intValue);
            case 3:
                return sheet.insertNewSection(intValue);
            case 4:
                return sheet.getTriggerArray(intValue);
            default:
                return sheet.insertNewTrigger(intValue);
        }
    }
}
