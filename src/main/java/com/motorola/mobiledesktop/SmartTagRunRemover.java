/*
 * Consumer that deletes one child element by index from a CTSmartTagRunImpl, the XMLBeans
 * WordprocessingML smart-tag type. The operation code fixed at construction picks which kind of
 * child the index counts among. Because the target and code never change, one instance can be
 * applied to many indices in turn.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSmartTagRunImpl;

public final class SmartTagRunRemover implements Consumer {
    /**
     * Values 0 to 28 each select one child kind; any other value removes runs through removeR.
     */
    public final int operation;
    public final CTSmartTagRunImpl target;

    /**
     * The target comes first here, although its field is declared second.
     */
    public SmartTagRunRemover(CTSmartTagRunImpl cTSmartTagRunImpl, int i) {
        this.operation = i;
        this.target = cTSmartTagRunImpl;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        CTSmartTagRunImpl cTSmartTagRunImpl = this.target;
        // The input must be a non-null Integer: anything else fails the cast and null fails
        // unboxing, both before any removal happens.
        int intValue = ((Integer) obj).intValue();
        // For example, operation 8 with input 2 calls removeCommentRangeStart(2), dropping the
        // third comment-range-start child because XMLBeans indices start at zero. The later
        // children of that kind then move down one place, so several indices of one kind are
        // removed highest first.
        switch (this.operation) {
            case 0:
                cTSmartTagRunImpl.removeFldSimple(intValue);
                return;
            case 1:
                cTSmartTagRunImpl.removeMoveFromRangeStart(intValue);
                return;
            case 2:
                cTSmartTagRunImpl.removeSdt(intValue);
                return;
            case 3:
                cTSmartTagRunImpl.removeCustomXmlMoveFromRangeStart(intValue);
                return;
            case 4:
                cTSmartTagRunImpl.removeBookmarkEnd(intValue);
                return;
            case 5:
                cTSmartTagRunImpl.removeBdo(intValue);
                return;
            case 6:
                cTSmartTagRunImpl.removeHyperlink(intValue);
                return;
            case 7:
                cTSmartTagRunImpl.removeMoveTo(intValue);
                return;
            case 8:
                cTSmartTagRunImpl.removeCommentRangeStart(intValue);
                return;
            case 9:
                cTSmartTagRunImpl.removeCommentRangeEnd(intValue);
                return;
            case 10:
                cTSmartTagRunImpl.removeCustomXmlMoveToRangeStart(intValue);
                return;
            case 11:
                cTSmartTagRunImpl.removeCustomXmlInsRangeStart(intValue);
                return;
            case 12:
                cTSmartTagRunImpl.removeCustomXmlMoveFromRangeEnd(intValue);
                return;
            case 13:
                cTSmartTagRunImpl.removeMoveToRangeStart(intValue);
                return;
            case 14:
                cTSmartTagRunImpl.removeMoveFromRangeEnd(intValue);
                return;
            case 15:
                cTSmartTagRunImpl.removeProofErr(intValue);
                return;
            case 16:
                cTSmartTagRunImpl.removeOMathPara(intValue);
                return;
            case 17:
                cTSmartTagRunImpl.removeDir(intValue);
                return;
            case 18:
                cTSmartTagRunImpl.removeCustomXmlDelRangeEnd(intValue);
                return;
            case 19:
                cTSmartTagRunImpl.removePermStart(intValue);
                return;
            case 20:
                cTSmartTagRunImpl.removeMoveFrom(intValue);
                return;
            case 21:
                cTSmartTagRunImpl.removeBookmarkStart(intValue);
                return;
            case 22:
                cTSmartTagRunImpl.removeCustomXmlInsRangeEnd(intValue);
                return;
            case 23:
                cTSmartTagRunImpl.removeSubDoc(intValue);
                return;
            case 24:
                cTSmartTagRunImpl.removeMoveToRangeEnd(intValue);
                return;
            case 25:
                cTSmartTagRunImpl.removeOMath(intValue);
                return;
            case 26:
                cTSmartTagRunImpl.removeCustomXml(intValue);
                return;
            case 27:
                cTSmartTagRunImpl.removeCustomXmlDelRangeStart(intValue);
                return;
            case 28:
                cTSmartTagRunImpl.removePermEnd(intValue);
                return;
            // Codes outside 0 to 28, negatives included, land here and remove a run element.
            default:
                cTSmartTagRunImpl.removeR(intValue);
                return;
        }
    }
}
