/*
 * Maps an Integer index to a footnote of the wrapped CTFootnotesImpl: kind 0 reads the existing
 * footnote at that index, any other kind inserts a new one there.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFootnotesImpl;

public final class FootnoteFunction implements Function {
    public final int kind;
    public final CTFootnotesImpl footnotes;

    public FootnoteFunction(CTFootnotesImpl footnotes, int kind) {
        this.kind = kind;
        this.footnotes = footnotes;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int kind = this.kind;
        int intValue = ((Integer) obj).intValue();
        CTFootnotesImpl footnotes = this.footnotes;
        // The argument must be an Integer, or the cast above throws ClassCastException.
        switch (kind) {
            case 0:
                return footnotes.getFootnoteArray(intValue);
            default:
                return footnotes.insertNewFootnote(intValue);
        }
    }
}
