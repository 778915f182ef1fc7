/*
 * Turns an integer index into a call on a CTHdrFtrImpl header or footer element, with operation
 * picking the call. Each call either fetches the child at that index from one of the element's
 * child arrays or inserts a new child at that index. The result is whatever the chosen XMLBeans
 * accessor returns.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTHdrFtrImpl;

public final class HdrFtrElementFunction implements Function {
    public final int operation;
    public final CTHdrFtrImpl target;

    public HdrFtrElementFunction(CTHdrFtrImpl target, int operation) {
        this.operation = operation;
        this.target = target;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Unboxing throws NullPointerException for a null input and ClassCastException for
        // anything that is not an Integer.
        int intValue = ((Integer) obj).intValue();
        CTHdrFtrImpl target = this.target;
        // Most codes pair a getter with the inserter for the same child type; for example, 23
        // reads the paragraph at the index through getPArray and 24 inserts a new paragraph there.
        // Code 0 reads a proof error, and the default branch, reached by 29 or any other unmatched
        // code, inserts one.
        switch (this.operation) {
            case 0:
                return target.getProofErrArray(intValue);
            case 1:
                return target.getCustomXmlMoveToRangeEndArray(intValue);
            case 2:
                return target.insertNewCustomXmlMoveToRangeEnd(intValue);
            case 3:
                return target.getBookmarkEndArray(intValue);
            case 4:
                return target.insertNewBookmarkEnd(intValue);
            // Case 5 only reads custom-XML move-to range starts; the matching insert is code 14.
            case 5:
                return target.getCustomXmlMoveToRangeStartArray(intValue);
            case 6:
                return target.getCommentRangeEndArray(intValue);
            case 7:
                return target.insertNewCommentRangeEnd(intValue);
            case 8:
                return target.getDelArray(intValue);
            case 9:
                return target.insertNewDel(intValue);
            case 10:
                return target.getMoveToRangeStartArray(intValue);
            case 11:
                return target.insertNewMoveToRangeStart(intValue);
            case 12:
                return target.getOMathArray(intValue);
            case 13:
                return target.insertNewOMath(intValue);
            case 14:
                return target.insertNewCustomXmlMoveToRangeStart(intValue);
            case 15:
                return target.getCustomXmlDelRangeEndArray(intValue);
            case 16:
                return target.insertNewCustomXmlDelRangeEnd(intValue);
            case 17:
                return target.getMoveFromRangeStartArray(intValue);
            case 18:
                return target.insertNewMoveFromRangeStart(intValue);
            case 19:
                return target.getBookmarkStartArray(intValue);
            case 20:
                return target.insertNewBookmarkStart(intValue);
            case 21:
                return target.getMoveFromArray(intValue);
            case 22:
                return target.insertNewMoveFrom(intValue);
            case 23:
                return target.getPArray(intValue);
            case 24:
                return target.insertNewP(intValue);
            case 25:
                return target.getMoveToRangeEndArray(intValue);
            case 26:
                return target.insertNewMoveToRangeEnd(intValue);
            case 27:
                return target.getMoveToArray(intValue);
            case 28:
                return target.insertNewMoveTo(intValue);
            default:
                return target.insertNewProofErr(intValue);
        }
    }
}
