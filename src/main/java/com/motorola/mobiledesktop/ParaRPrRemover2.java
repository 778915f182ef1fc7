/*
 * A Consumer that removes the entry at a given index from one of the repeated property lists of a
 * CTParaRPrOriginalImpl: caps, rtl, bCs, position, spacing, b, i, color or eastAsianLayout. The
 * selector fixed at construction chooses which list.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTParaRPrOriginalImpl;

public final class ParaRPrRemover2 implements Consumer {
    public final int selector;
    public final CTParaRPrOriginalImpl impl;

    public ParaRPrRemover2(CTParaRPrOriginalImpl cTParaRPrOriginalImpl, int i) {
        this.selector = i;
        this.impl = cTParaRPrOriginalImpl;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // The argument must be an Integer. Any other type throws ClassCastException, and null
        // throws NullPointerException on unboxing.
        int intValue = ((Integer) obj).intValue();
        // Selectors 0 to 7 map to the cases below. Any other value, for example 8 or -1, removes
        // from the EastAsianLayout list.
        switch (this.selector) {
            case 0:
                this.impl.removeCaps(intValue);
                return;
            case 1:
                this.impl.removeRtl(intValue);
                return;
            case 2:
                this.impl.removeBCs(intValue);
                return;
            case 3:
                this.impl.removePosition(intValue);
                return;
            case 4:
                this.impl.removeSpacing(intValue);
                return;
            case 5:
                this.impl.removeB(intValue);
                return;
            case 6:
                this.impl.removeI(intValue);
                return;
            case 7:
                this.impl.removeColor(intValue);
                return;
            default:
                this.impl.removeEastAsianLayout(intValue);
                return;
        }
    }
}
