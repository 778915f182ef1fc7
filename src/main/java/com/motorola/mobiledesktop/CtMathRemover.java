/*
 * Consumer that removes one indexed child from a math XML node, with kind choosing which child
 * list the index refers to. The index arrives boxed as an Integer and is unboxed before dispatch.
 * Each instance binds a single node and a single kind, so one object performs the same kind of
 * removal on every accept.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;

public final class CtMathRemover implements Consumer {
    /**
     * Values 0 to 18 select a specific child list; any other value, negatives included, removes
     * from the permission-end list.
     */
    public final int kind;
    public final CTOMathImpl impl;

    public CtMathRemover(CTOMathImpl cTOMathImpl, int i) {
        this.kind = i;
        this.impl = cTOMathImpl;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.kind;
        // Unboxing throws if obj is null or not an Integer, before anything is removed.
        int intValue = ((Integer) obj).intValue();
        CTOMathImpl cTOMathImpl = this.impl;
        // Example: kind 5 with obj 2 calls removeAcc(2), and kind 14 with obj 0 calls removeD(0).
        switch (i) {
            case 0:
                cTOMathImpl.removeMoveFrom(intValue);
                return;
            case 1:
                cTOMathImpl.removeCustomXmlInsRangeStart(intValue);
                return;
            case 2:
                cTOMathImpl.removeLimUpp(intValue);
                return;
            case 3:
                cTOMathImpl.removeSSup(intValue);
                return;
            case 4:
                cTOMathImpl.removeBorderBox(intValue);
                return;
            case 5:
                cTOMathImpl.removeAcc(intValue);
                return;
            case 6:
                cTOMathImpl.removeCustomXml(intValue);
                return;
            case 7:
                cTOMathImpl.removeCustomXmlMoveFromRangeEnd(intValue);
                return;
            case 8:
                cTOMathImpl.removeEqArr(intValue);
                return;
            case 9:
                cTOMathImpl.removeCustomXmlMoveToRangeStart(intValue);
                return;
            case 10:
                cTOMathImpl.removeDel(intValue);
                return;
            case 11:
                cTOMathImpl.removeCustomXmlDelRangeEnd(intValue);
                return;
            case 12:
                cTOMathImpl.removeCustomXmlMoveToRangeEnd(intValue);
                return;
            case 13:
                cTOMathImpl.removeGroupChr(intValue);
                return;
            case 14:
                cTOMathImpl.removeD(intValue);
                return;
            case 15:
                cTOMathImpl.removeSSub(intValue);
                return;
            case 16:
                cTOMathImpl.removeMoveToRangeEnd(intValue);
                return;
            case 17:
                cTOMathImpl.removeCustomXmlDelRangeStart(intValue);
                return;
            case 18:
                cTOMathImpl.removeFunc(intValue);
                return;
            // Reached for every kind above 18 or below 0.
            default:
                cTOMathImpl.removePermEnd(intValue);
                return;
        }
    }
}
