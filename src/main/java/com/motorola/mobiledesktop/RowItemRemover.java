/*
 * Consumer that removes the item at an Integer index from a row: mode 0 removes a trigger, and any
 * other mode removes a cell. One class serves both removals, with the choice fixed at
 * construction.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.office.visio.x2012.main.impl.RowTypeImpl;

import java.util.function.Consumer;

public final class RowItemRemover implements Consumer {
    public final int mode;
    public final RowTypeImpl row;

    public RowItemRemover(RowTypeImpl rowTypeImpl, int i) {
        this.mode = i;
        this.row = rowTypeImpl;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int intValue = ((Integer) obj).intValue();
        RowTypeImpl rowTypeImpl = this.row;
        switch (this.mode) {
            case 0:
                rowTypeImpl.removeTrigger(intValue);
                return;
            default:
                rowTypeImpl.removeCell(intValue);
                return;
        }
    }
}
