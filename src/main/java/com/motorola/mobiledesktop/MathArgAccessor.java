/*
 * Function that applies one indexed operation to a math argument XML node, with kind choosing
 * between getting an element from one of several child lists and inserting a new one. The argument
 * is an index boxed as an Integer, and the result is the fetched or newly inserted element. Each
 * instance binds a single node and a single kind.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathArgImpl;

public final class MathArgAccessor implements Function {
    /**
     * Gets and inserts mostly alternate, but the pattern shifts at 9, an insert right after the
     * insert at 8, and at 22 and 23, two gets in a row, so check the table before reusing a kind
     * number.
     */
    public final int kind;
    public final CTOMathArgImpl impl;

    public MathArgAccessor(CTOMathArgImpl cTOMathArgImpl, int i) {
        this.kind = i;
        this.impl = cTOMathArgImpl;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i = this.kind;
        // Unboxing throws before any call if obj is null or not an Integer.
        int intValue = ((Integer) obj).intValue();
        CTOMathArgImpl cTOMathArgImpl = this.impl;
        // Example: kind 25 with obj 0 returns getRArray(0), while kind 26 with obj 0 returns
        // insertNewR(0).
        switch (i) {
            case 0:
                return cTOMathArgImpl.insertNewFldSimple(intValue);
            case 1:
                return cTOMathArgImpl.getSmartTagArray(intValue);
            case 2:
                return cTOMathArgImpl.insertNewSmartTag(intValue);
            case 3:
                return cTOMathArgImpl.getMoveToArray(intValue);
            case 4:
                return cTOMathArgImpl.insertNewMoveTo(intValue);
            case 5:
                return cTOMathArgImpl.getBorderBoxArray(intValue);
            case 6:
                return cTOMathArgImpl.insertNewBorderBox(intValue);
            case 7:
                return cTOMathArgImpl.getPermStartArray(intValue);
            case 8:
                return cTOMathArgImpl.insertNewPermStart(intValue);
            case 9:
                return cTOMathArgImpl.insertNewSSup(intValue);
            case 10:
                return cTOMathArgImpl.getBoxArray(intValue);
            case 11:
                return cTOMathArgImpl.insertNewBox(intValue);
            case 12:
                return cTOMathArgImpl.getCommentRangeEndArray(intValue);
            case 13:
                return cTOMathArgImpl.insertNewCommentRangeEnd(intValue);
            case 14:
                return cTOMathArgImpl.getCustomXmlInsRangeStartArray(intValue);
            case 15:
                return cTOMathArgImpl.insertNewCustomXmlInsRangeStart(intValue);
            case 16:
                return cTOMathArgImpl.getPhantArray(intValue);
            case 17:
                return cTOMathArgImpl.insertNewPhant(intValue);
            case 18:
                return cTOMathArgImpl.getMArray(intValue);
            case 19:
                return cTOMathArgImpl.insertNewM(intValue);
            case 20:
                return cTOMathArgImpl.getLimLowArray(intValue);
            case 21:
                return cTOMathArgImpl.insertNewLimLow(intValue);
            case 22:
                return cTOMathArgImpl.getPermEndArray(intValue);
            case 23:
                return cTOMathArgImpl.getProofErrArray(intValue);
            case 24:
                return cTOMathArgImpl.insertNewProofErr(intValue);
            case 25:
                return cTOMathArgImpl.getRArray(intValue);
            case 26:
                return cTOMathArgImpl.insertNewR(intValue);
            case 27:
                return cTOMathArgImpl.getSSubArray(intValue);
            case 28:
                return cTOMathArgImpl.insertNewSSub(intValue);
            // Every kind above 28 or below 0 lands here and performs a get.
            default:
                return cTOMathArgImpl.getCustomXmlMoveFromRangeStartArray(intValue);
        }
    }
}
