/*
 * Removes one child element from an OOXML math run (CTRImpl). The Integer argument is the child's
 * position among children of the same kind. operation selects which of 30 kinds is removed:
 * breaks, tabs, text, drawings, note and comment references, date parts and others.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;

public final class RunRemover implements Consumer {

    /**
     * Chosen once per instance; values outside 0 to 28 all select removeFootnoteReference.
     */
    public final int operation;
    public final CTRImpl run;


    public RunRemover(CTRImpl ctrImpl, int i) {
        this.operation = i;
        this.run = ctrImpl;
    }

    @Override
    public final void accept(Object obj) {
        // A null argument throws NullPointerException on unboxing, before the switch is reached.
        int intValue = (Integer) obj;
        CTRImpl ctr = this.run;
        switch (this.operation) {
            case 0:
                // Positions count within one kind only: index 0 here is the first footnoteRef
                // child, whatever other children come before it. After a removal, later children
                // of that kind move down one position, so indexes computed earlier point one past
                // their target.
                ctr.removeFootnoteRef(intValue);
                return;
            case 1:
                ctr.removeDayShort(intValue);
                return;
            case 2:
                // removeEndnoteReference and removeEndnoteRef (case 3) are separate removers, as
                // are removeFootnoteRef (case 0) and removeFootnoteReference (the default), so
                // these cases are not interchangeable.
                ctr.removeEndnoteReference(intValue);
                return;
            case 3:
                ctr.removeEndnoteRef(intValue);
                return;
            case 4:
                ctr.removeContinuationSeparator(intValue);
                return;
            case 5:
                ctr.removeBr(intValue);
                return;
            case 6:
                ctr.removeCommentReference(intValue);
                return;
            case 7:
                ctr.removeMonthLong(intValue);
                return;
            case 8:
                ctr.removeDayLong(intValue);
                return;
            case 9:
                ctr.removeSym(intValue);
                return;
            case 10:
                ctr.removeTab(intValue);
                return;
            case 11:
                ctr.removePtab(intValue);
                return;
            case 12:
                ctr.removeContentPart(intValue);
                return;
            case 13:
                ctr.removeDrawing(intValue);
                return;
            case 14:
                // removeT2 and removeT (case 24) are separate removers, so cases 14 and 24 are not
                // interchangeable.
                ctr.removeT2(intValue);
                return;
            case 15:
                ctr.removeAnnotationRef(intValue);
                return;
            case 16:
                ctr.removeYearShort(intValue);
                return;
            case 17:
                ctr.removeInstrText(intValue);
                return;
            case 18:
                ctr.removeDelText(intValue);
                return;
            case 19:
                ctr.removePict(intValue);
                return;
            case 20:
                ctr.removeSeparator(intValue);
                return;
            case 21:
                ctr.removeSoftHyphen(intValue);
                return;
            case 22:
                ctr.removeYearLong(intValue);
                return;
            case 23:
                ctr.removeCr(intValue);
                return;
            case 24:
                ctr.removeT(intValue);
                return;
            case 25:
                ctr.removeMonthShort(intValue);
                return;
            case 26:
                ctr.removeFldChar(intValue);
                return;
            case 27:
                ctr.removeRuby(intValue);
                return;
            case 28:
                ctr.removeNoBreakHyphen(intValue);
                return;
            default:
                ctr.removeFootnoteReference(intValue);
                return;
        }
    }
}
