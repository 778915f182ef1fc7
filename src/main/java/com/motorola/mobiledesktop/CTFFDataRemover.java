/*
 * Adapts removal on a form-field data element to a Consumer. The kind fixed at construction picks
 * which child list to remove from, and each Integer passed to accept is the index handed to that
 * removal.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFFDataImpl;

public final class CTFFDataRemover implements Consumer {
    /**
     * Selects the removal branch in accept; it is read on every call and never changes.
     */
    public final int kind;
    public final CTFFDataImpl impl;

    public CTFFDataRemover(CTFFDataImpl impl, int kind) {
        this.kind = kind;
        this.impl = impl;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        // The argument must be an Integer: any other type makes the cast throw, and null makes the
        // unboxing throw.
        int iIntValue = ((Integer)obj).intValue();
        CTFFDataImpl cTFFDataImpl = this.impl;
        switch (i) {
            case 0:
                cTFFDataImpl.removeTabIndex(iIntValue);
                return;
            case 1:
                cTFFDataImpl.removeLabel(iIntValue);
                return;
            case 2:
                cTFFDataImpl.removeEnabled(iIntValue);
                return;
            case 3:
                cTFFDataImpl.removeCheckBox(iIntValue);
                return;
            case 4:
                cTFFDataImpl.removeDdList(iIntValue);
                return;
            case 5:
                cTFFDataImpl.removeStatusText(iIntValue);
                return;
            case 6:
                cTFFDataImpl.removeName(iIntValue);
                return;
            case 7:
                cTFFDataImpl.removeExitMacro(iIntValue);
                return;
            case 8:
                cTFFDataImpl.removeTextInput(iIntValue);
                return;
            case 9:
                cTFFDataImpl.removeEntryMacro(iIntValue);
                return;
            case 10:
                cTFFDataImpl.removeHelpText(iIntValue);
                return;
            // Any kind outside 0 to 10, negative values included, lands here, so kind 11 or -1
            // both remove a calc-on-exit entry.
            default:
                cTFFDataImpl.removeCalcOnExit(iIntValue);
        }
    }
}
