/*
 * Consumer that takes an Integer index and removes the element at that index from one child list
 * of a math-argument XML object; kind chooses the list.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathArgImpl;

public final class IntConsumer2 implements Consumer {
    /**
     * Values 0 to 18 each pick a specific child list; every other value falls through to the
     * SSubSup list.
     */
    public final int kind;
    /**
     * The object whose lists are edited; it is fixed at construction and shared by every call.
     */
    public final CTOMathArgImpl target;

    public IntConsumer2(CTOMathArgImpl cTOMathArgImpl, int i) {
        this.kind = i;
        this.target = cTOMathArgImpl;
    }

    @Override
    public final void accept(Object obj) {
        // The argument must be an Integer; a null argument throws NullPointerException on
        // unboxing.
        int index = ((Integer) obj).intValue();
        CTOMathArgImpl cTOMathArgImpl = this.target;
        // No range check is made here: the index goes straight to the remove method of the chosen
        // list, which decides what happens when it is out of range.
        switch (this.kind) {
            case 0:
                cTOMathArgImpl.removeLimUpp(index);
                return;
            case 1:
                cTOMathArgImpl.removeMoveTo(index);
                return;
            case 2:
                cTOMathArgImpl.removeBorderBox(index);
                return;
            case 3:
                cTOMathArgImpl.removePermStart(index);
                return;
            case 4:
                cTOMathArgImpl.removeBox(index);
                return;
            case 5:
                cTOMathArgImpl.removeCommentRangeEnd(index);
                return;
            case 6:
                cTOMathArgImpl.removeSSup(index);
                return;
            case 7:
                cTOMathArgImpl.removeCustomXmlInsRangeStart(index);
                return;
            case 8:
                cTOMathArgImpl.removePhant(index);
                return;
            case 9:
                cTOMathArgImpl.removeM(index);
                return;
            case 10:
                cTOMathArgImpl.removeLimLow(index);
                return;
            case 11:
                cTOMathArgImpl.removeProofErr(index);
                return;
            case 12:
                cTOMathArgImpl.removeR(index);
                return;
            case 13:
                cTOMathArgImpl.removeSSub(index);
                return;
            case 14:
                cTOMathArgImpl.removeCustomXmlMoveFromRangeStart(index);
                return;
            case 15:
                cTOMathArgImpl.removeOMath(index);
                return;
            case 16:
                cTOMathArgImpl.removeCustomXml(index);
                return;
            case 17:
                cTOMathArgImpl.removePermEnd(index);
                return;
            case 18:
                cTOMathArgImpl.removeEqArr(index);
                return;
            // Kind 19, or any negative or larger value, lands here.
            default:
                cTOMathArgImpl.removeSSubSup(index);
                return;
        }
    }
}
