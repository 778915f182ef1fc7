/*
 * Consumer that receives an Integer index and removes the cell, section or trigger at that index
 * from a Visio sheet bean. The kind fixed at construction decides which of the three is removed.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.office.visio.x2012.main.impl.SheetTypeImpl;

import java.util.function.Consumer;

public final class SheetEntryRemover implements Consumer {

    public final int kind;
    public final SheetTypeImpl sheet;

    public SheetEntryRemover(SheetTypeImpl sheetTypeImpl, int i) {
        this.kind = i;
        this.sheet = sheetTypeImpl;
    }

    @Override
    public final void accept(Object obj) {
        // The argument must be an Integer: another type throws ClassCastException, and null throws
        // NullPointerException on unboxing.
        int i = ((Integer) obj).intValue();
        switch (this.kind) {
            case 0:
                this.sheet.removeCell(i);
                return;
            case 1:
                this.sheet.removeSection(i);
                return;
            // Any kind other than 0 or 1 removes a trigger.
            default:
                this.sheet.removeTrigger(i);
                return;
        }
    }
}
