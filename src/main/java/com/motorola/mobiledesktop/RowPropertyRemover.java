/*
 * A `Consumer` that removes one kind of row property, chosen by `type`, from a Word table-row
 * properties bean at the index it is given. Types 0 to 10 each map to one remove method, and any
 * other type removes a table-header entry. The argument must be an `Integer`: another type fails
 * with `ClassCastException`, and null fails with `NullPointerException`.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTrPrBaseImpl;

public final class RowPropertyRemover implements Consumer {
    public final int type;
    public final CTTrPrBaseImpl row;

    public RowPropertyRemover(CTTrPrBaseImpl cTTrPrBaseImpl, int i) {
        this.type = i;
        this.row = cTTrPrBaseImpl;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                this.row.removeCantSplit(((Integer) obj).intValue());
                return;
            case 1:
                this.row.removeTrHeight(((Integer) obj).intValue());
                return;
            case 2:
                this.row.removeDivId(((Integer) obj).intValue());
                return;
            case 3:
                this.row.removeCnfStyle(((Integer) obj).intValue());
                return;
            case 4:
                this.row.removeGridBefore(((Integer) obj).intValue());
                return;
            case 5:
                this.row.removeWAfter(((Integer) obj).intValue());
                return;
            case 6:
                this.row.removeGridAfter(((Integer) obj).intValue());
                return;
            case 7:
                this.row.removeHidden(((Integer) obj).intValue());
                return;
            case 8:
                this.row.removeWBefore(((Integer) obj).intValue());
                return;
            case 9:
                this.row.removeJc(((Integer) obj).intValue());
                return;
            case 10:
                this.row.removeTblCellSpacing(((Integer) obj).intValue());
                return;
            default:
                // Reached for type 11 and for any other value outside 0 to 10, negatives included.
                this.row.removeTblHeader(((Integer) obj).intValue());
                return;
        }
    }
}
