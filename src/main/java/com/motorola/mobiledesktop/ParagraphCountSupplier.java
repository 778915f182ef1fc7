/*
 * Returns one element count of a WordprocessingML paragraph, chosen by kind: 0 counts del, 1
 * proofErr, 2 r, and any other value customXmlMoveFromRangeEnd.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTPImpl;

public final class ParagraphCountSupplier implements Supplier {
    public final CTPImpl paragraph;
    public final int kind;

    public ParagraphCountSupplier(CTPImpl paragraph, int kind) {
        this.kind = kind;
        this.paragraph = paragraph;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        CTPImpl paragraph = this.paragraph;
        // Each count is read fresh on every get call and returned as an autoboxed Integer.
        switch (i) {
            case 0:
                return paragraph.sizeOfDelArray();
            case 1:
                return paragraph.sizeOfProofErrArray();
            case 2:
                return paragraph.sizeOfRArray();
            default:
                return paragraph.sizeOfCustomXmlMoveFromRangeEndArray();
        }
    }
}
