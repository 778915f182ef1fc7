/*
 * Consumer that removes one child element, by index, from a CTP paragraph; the kind fixed at
 * construction selects which child list the element is removed from.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTPImpl;

public final class CtpRemoveConsumer implements Consumer {
    public final int kind;
    public final CTPImpl target;

    public CtpRemoveConsumer(CTPImpl paragraph, int kind) {
        this.kind = kind;
        this.target = paragraph;
    }

    @Override
    public final void accept(Object value) {
        int currentKind = this.kind;
        CTPImpl paragraph = this.target;
        // The accepted value must be an Integer; a null value throws on unboxing.
        int intValue = ((Integer) value).intValue();
        switch (currentKind) {
            case 0:
                paragraph.removeDel(intValue);
                return;
            case 1:
                paragraph.removeCustomXmlMoveFromRangeEnd(intValue);
                return;
            case 2:
                paragraph.removeProofErr(intValue);
                return;
            // Every kind other than 0, 1 or 2 removes a run; for example, kind 3 with value 4
            // calls removeR(4).
            default:
                paragraph.removeR(intValue);
                return;
        }
    }
}
