/*
 * Removes one indexed child from a smart-tag run element, with the element type chosen by a fixed
 * opCode: 0 customXml move-to range ends, 1 deletions, 2 insertions, any other value nested smart
 * tags. The consumer receives the index to remove.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSmartTagRunImpl;

public final class SmartTagRunRemover2 implements Consumer {
    public final CTSmartTagRunImpl target;
    public final int opCode;

    public SmartTagRunRemover2(CTSmartTagRunImpl target, int opCode) {
        this.opCode = opCode;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        int opCode = this.opCode;
        // The argument must be an Integer; a null value throws while unboxing, before any removal.
        int intValue = (Integer)obj;
        CTSmartTagRunImpl target = this.target;
        switch (opCode) {
            case 0:
                target.removeCustomXmlMoveToRangeEnd(intValue);
                return;
            case 1:
                target.removeDel(intValue);
                return;
            case 2:
                target.removeIns(intValue);
                return;
            default:
                target.removeSmartTag(intValue);
        }
    }
}
