/*
 * Wraps one CTTblImpl child accessor as a java.util.function.Function over an Integer index.
 * opKind, fixed at construction, picks either a get...Array call, which reads a child at that
 * index, or an insertNew... call. apply returns whatever that call returns. Codes 1 to 28 each
 * name their own accessor, while 0 and all other values take the two paths outside the numbered
 * cases.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTblImpl;

public final class TblChildFunction implements Function {
    public final CTTblImpl table;
    public final int opKind;

    public TblChildFunction(CTTblImpl _table, int _op_kind) {
        this.opKind = _op_kind;
        this.table = _table;
    }

    @Override
    public final Object apply(Object value) {
        // A null argument fails on unboxing with NullPointerException, and a non-Integer argument
        // fails with ClassCastException.
        int i = ((Integer) value).intValue();
        CTTblImpl tBl = table;
        switch (opKind) {
            // Any opKind outside 0 to 28, including negatives, inserts a new perm end at index i.
            default:
                return tBl.insertNewPermEnd(i);
            case 28:
                return tBl.getPermEndArray(i);
            case 27:
                return tBl.insertNewCustomXmlMoveFromRangeStart(i);
            case 26:
                return tBl.getCustomXmlMoveFromRangeStartArray(i);
            case 25:
                return tBl.insertNewMoveTo(i);
            case 24:
                return tBl.insertNewCommentRangeStart(i);
            case 23:
                return tBl.getCommentRangeStartArray(i);
            case 22:
                return tBl.insertNewMoveFromRangeStart(i);
            case 21:
                return tBl.getMoveFromRangeStartArray(i);
            case 20:
                return tBl.insertNewCustomXmlMoveToRangeEnd(i);
            case 19:
                return tBl.getCustomXmlMoveToRangeEndArray(i);
            case 18:
                return tBl.insertNewCustomXmlInsRangeEnd(i);
            case 17:
                return tBl.getCustomXmlInsRangeEndArray(i);
            case 16:
                return tBl.insertNewMoveToRangeStart(i);
            case 15:
                return tBl.getMoveToRangeStartArray(i);
            case 14:
                return tBl.insertNewDel(i);
            case 13:
                return tBl.insertNewCommentRangeEnd(i);
            case 12:
                return tBl.getCommentRangeEndArray(i);
            case 11:
                return tBl.insertNewProofErr(i);
            case 10:
                return tBl.getProofErrArray(i);
            case 9:
                return tBl.insertNewCustomXml(i);
            case 8:
                return tBl.getCustomXmlArray(i);
            case 7:
                return tBl.insertNewBookmarkEnd(i);
            case 6:
                return tBl.getBookmarkEndArray(i);
            case 5:
                return tBl.getDelArray(i);
            case 4:
                return tBl.insertNewCustomXmlMoveToRangeStart(i);
            case 3:
                return tBl.getCustomXmlMoveToRangeStartArray(i);
            case 2:
                return tBl.insertNewCustomXmlInsRangeStart(i);
            case 1:
                return tBl.getCustomXmlInsRangeStartArray(i);
            // Zero leaves the switch and is served after it by getMoveToArray.
            case 0:
                break;
        }
        return tBl.getMoveToArray(i);
    }
}
