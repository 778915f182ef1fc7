/*
 * Turns an Integer index into one operation on a fixed CTSmartTagRunImpl, chosen by the selector
 * given at construction, so one class stands in for thirty indexed accessors. The get…Array(i)
 * selectors return the i-th child of one kind, and the insertNew…(i) selectors create a child of
 * that kind at position i and return it. Most kinds have both a get and an insert selector, but
 * moveFrom (0) and proofErr (27) have only a get.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSmartTagRunImpl;

public final class SmartTagRunAccessor implements Function {
    /**
     * Selectors 0 to 28 pick their own case; any other value, negatives included, falls to
     * insertNewMoveToRangeStart.
     */
    public final int selector;
    public final CTSmartTagRunImpl target;

    public SmartTagRunAccessor(CTSmartTagRunImpl cTSmartTagRunImpl, int i) {
        this.selector = i;
        this.target = cTSmartTagRunImpl;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.selector;
        // obj must be an Integer: null fails on unboxing with NullPointerException, and any other
        // type fails with ClassCastException.
        int intValue = ((Integer) obj).intValue();
        CTSmartTagRunImpl cTSmartTagRunImpl = this.target;
        switch (i) {
            case 0:
                // XMLBeans getters such as getMoveFromArray(i) throw IndexOutOfBoundsException
                // when there is no i-th element, and the exception propagates out of apply.
                return cTSmartTagRunImpl.getMoveFromArray(intValue);
            case 1:
                return cTSmartTagRunImpl.getFldSimpleArray(intValue);
            case 2:
                // Example: selector 2 with obj 0 inserts a new fldSimple ahead of the existing
                // ones and returns it.
                return cTSmartTagRunImpl.insertNewFldSimple(intValue);
            case 3:
                return cTSmartTagRunImpl.getMoveFromRangeStartArray(intValue);
            case 4:
                return cTSmartTagRunImpl.insertNewMoveFromRangeStart(intValue);
            case 5:
                return cTSmartTagRunImpl.getCommentRangeStartArray(intValue);
            case 6:
                return cTSmartTagRunImpl.getSdtArray(intValue);
            case 7:
                return cTSmartTagRunImpl.insertNewSdt(intValue);
            case 8:
                return cTSmartTagRunImpl.getCustomXmlMoveFromRangeStartArray(intValue);
            case 9:
                return cTSmartTagRunImpl.insertNewCustomXmlMoveFromRangeStart(intValue);
            case 10:
                return cTSmartTagRunImpl.getBookmarkEndArray(intValue);
            case 11:
                return cTSmartTagRunImpl.insertNewBookmarkEnd(intValue);
            case 12:
                return cTSmartTagRunImpl.getBdoArray(intValue);
            case 13:
                return cTSmartTagRunImpl.insertNewBdo(intValue);
            case 14:
                // Selector 14 pairs with get selector 5, so a get and its insert are not always
                // adjacent numbers.
                return cTSmartTagRunImpl.insertNewCommentRangeStart(intValue);
            case 15:
                return cTSmartTagRunImpl.getHyperlinkArray(intValue);
            case 16:
                return cTSmartTagRunImpl.insertNewHyperlink(intValue);
            case 17:
                return cTSmartTagRunImpl.getMoveToArray(intValue);
            case 18:
                return cTSmartTagRunImpl.insertNewMoveTo(intValue);
            case 19:
                return cTSmartTagRunImpl.getCommentRangeEndArray(intValue);
            case 20:
                return cTSmartTagRunImpl.insertNewCommentRangeEnd(intValue);
            case 21:
                return cTSmartTagRunImpl.getCustomXmlMoveToRangeStartArray(intValue);
            case 22:
                return cTSmartTagRunImpl.insertNewCustomXmlMoveToRangeStart(intValue);
            case 23:
                return cTSmartTagRunImpl.getCustomXmlInsRangeStartArray(intValue);
            case 24:
                return cTSmartTagRunImpl.insertNewCustomXmlInsRangeStart(intValue);
            case 25:
                return cTSmartTagRunImpl.getCustomXmlMoveFromRangeEndArray(intValue);
            case 26:
                return cTSmartTagRunImpl.insertNewCustomXmlMoveFromRangeEnd(intValue);
            case 27:
                return cTSmartTagRunImpl.getProofErrArray(intValue);
            case 28:
                return cTSmartTagRunImpl.getMoveToRangeStartArray(intValue);
            default:
                // Pairs with get selector 28.
                return cTSmartTagRunImpl.insertNewMoveToRangeStart(intValue);
        }
    }
}
