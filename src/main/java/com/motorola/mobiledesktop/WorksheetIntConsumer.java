/*
 * Consumer that passes an Integer argument to a removal method on a stored CTWorksheetImpl: kind 0
 * calls removeCols and any other kind calls removeConditionalFormatting.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTWorksheetImpl;

public final class WorksheetIntConsumer implements Consumer {
    public final int kind;
    public final CTWorksheetImpl worksheet;

    public WorksheetIntConsumer(CTWorksheetImpl cTWorksheetImpl, int i) {
        this.kind = i;
        this.worksheet = cTWorksheetImpl;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.kind;
        // The argument must be an Integer; null fails on unboxing and any other type fails the
        // cast.
        int intValue = ((Integer) obj).intValue();
        CTWorksheetImpl cTWorksheetImpl = this.worksheet;
        switch (i) {
            case 0:
                cTWorksheetImpl.removeCols(intValue);
                return;
            default:
                cTWorksheetImpl.removeConditionalFormatting(intValue);
                return;
        }
    }
}
