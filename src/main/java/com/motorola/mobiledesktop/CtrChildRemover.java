/*
 * Adapts one of the remove-by-index methods of an XMLBeans WordprocessingML run element (CTRImpl)
 * into a Consumer, so a single removal operation can be passed wherever a Consumer of Integer is
 * expected. methodIndex is fixed at construction and selects which kind of child is edited; each
 * accept call removes the child at the given position among the children of that kind.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRImpl;

public final class CtrChildRemover implements Consumer {
    /**
     * Values 0 to 28 select a child kind; any other value, negatives included, falls to the
     * default branch and removes a br element.
     */
    public final int methodIndex;
    public final CTRImpl target;

    public CtrChildRemover(CTRImpl target, int methodIndex) {
        this.methodIndex = methodIndex;
        this.target = target;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object index) {
        int intValue = ((Integer) index).intValue();
        CTRImpl target = this.target;
        // Each case returns at once, so a call makes exactly one removal. Example: methodIndex 19
        // with index 2 removes the third t child of the run.
        switch (this.methodIndex) {
            case 0:
                target.removeFootnoteReference(intValue);
                return;
            case 1:
                target.removeMonthLong(intValue);
                return;
            case 2:
                target.removeInstrText(intValue);
                return;
            case 3:
                target.removeFldChar(intValue);
                return;
            case 4:
                target.removeContentPart(intValue);
                return;
            case 5:
                target.removeRuby(intValue);
                return;
            case 6:
                target.removeSoftHyphen(intValue);
                return;
            case 7:
                target.removeSeparator(intValue);
                return;
            case 8:
                target.removeDayShort(intValue);
                return;
            case 9:
                target.removeDayLong(intValue);
                return;
            case 10:
                target.removeCr(intValue);
                return;
            case 11:
                target.removeDrawing(intValue);
                return;
            case 12:
                target.removeContinuationSeparator(intValue);
                return;
            case 13:
                target.removeYearShort(intValue);
                return;
            case 14:
                target.removeSym(intValue);
                return;
            case 15:
                target.removeAnnotationRef(intValue);
                return;
            case 16:
                target.removePgNum(intValue);
                return;
            case 17:
                target.removeTab(intValue);
                return;
            case 18:
                target.removeEndnoteRef(intValue);
                return;
            case 19:
                target.removeT(intValue);
                return;
            case 20:
                target.removeFootnoteRef(intValue);
                return;
            case 21:
                target.removeDelInstrText(intValue);
                return;
            case 22:
                target.removeNoBreakHyphen(intValue);
                return;
            case 23:
                target.removePict(intValue);
                return;
            case 24:
                target.removeYearLong(intValue);
                return;
            case 25:
                target.removePtab(intValue);
                return;
            case 26:
                target.removeEndnoteReference(intValue);
                return;
            case 27:
                target.removeMonthShort(intValue);
                return;
            case 28:
                target.removeDelText(intValue);
                return;
            default:
                // The default covers every methodIndex outside 0 to 28.
                target.removeBr(intValue);
                return;
        }
    }
}
