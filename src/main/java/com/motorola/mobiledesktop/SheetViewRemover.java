/*
 * Consumer that removes an entry by integer index from an XMLBeans CTSheetViewImpl. caseId 0
 * removes a selection; any other value removes a pivot selection.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSheetViewImpl;

public final class SheetViewRemover implements Consumer {
    public final int caseId;
    public final CTSheetViewImpl view;

    public SheetViewRemover(CTSheetViewImpl view, int caseId) {
        this.caseId = caseId;
        this.view = view;
    }

    @Override
    public final void accept(Object obj) {
        switch (caseId) {
            case 0:
                // The argument must be an Integer. Null throws NullPointerException when unboxed,
                // and any other type throws ClassCastException, in both cases before anything is
                // removed.
                this.view.removeSelection(((Integer) obj).intValue());
                return;
            default:
                this.view.removePivotSelection(((Integer) obj).intValue());
                return;
        }
    }
}
