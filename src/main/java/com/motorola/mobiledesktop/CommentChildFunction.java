/*
 * Maps an integer index to a child of a CTCommentImpl. The kind fixed at construction picks both
 * the child list and the operation: a get...Array call returns the element at the boxed index, and
 * an insertNew... call inserts a fresh element there and returns it.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCommentImpl;

public final class CommentChildFunction implements Function {
    public final CTCommentImpl comment;
    public final int kind;

    public CommentChildFunction(CTCommentImpl comment, int kind) {
        // Kind never changes, so one instance always addresses the same child list with the same
        // operation.
        this.kind = kind;
        this.comment = comment;
    }

    @Override // java.util.function.Function
    public final Object apply(Object i) {
        int kind = this.kind;
        // The argument must be an Integer; a null or any other type fails on this cast or on
        // unboxing.
        int index = (Integer) i;
        CTCommentImpl comment = this.comment;
        // Up to kind 11 the kinds pair up, with even kinds reading and odd kinds inserting on the
        // same list. From 12 on the pairing shifts, so check each case before reusing a number.
        switch (kind) {
            case 0:
                return comment.getPArray(index);
            case 1:
                return comment.insertNewP(index);
            case 2:
                return comment.getTblArray(index);
            case 3:
                return comment.insertNewTbl(index);
            case 4:
                return comment.getCustomXmlMoveFromRangeEndArray(index);
            case 5:
                return comment.insertNewCustomXmlMoveFromRangeEnd(index);
            case 6:
                return comment.getCustomXmlInsRangeStartArray(index);
            case 7:
                return comment.insertNewCustomXmlInsRangeStart(index);
            case 8:
                return comment.getDelArray(index);
            case 9:
                return comment.insertNewDel(index);
            case 10:
                return comment.getPermEndArray(index);
            case 11:
                return comment.insertNewPermEnd(index);
            // Kind 12 reads PermStart, but its insert counterpart is kind 21, not 13.
            case 12:
                return comment.getPermStartArray(index);
            case 13:
                return comment.getCustomXmlDelRangeEndArray(index);
            case 14:
                return comment.insertNewCustomXmlDelRangeEnd(index);
            case 15:
                return comment.getMoveToRangeEndArray(index);
            case 16:
                return comment.insertNewMoveToRangeEnd(index);
            case 17:
                return comment.getCustomXmlMoveFromRangeStartArray(index);
            case 18:
                return comment.insertNewCustomXmlMoveFromRangeStart(index);
            case 19:
                return comment.getCustomXmlArray(index);
            case 20:
                return comment.insertNewCustomXml(index);
            // This is the insert counterpart of kind 12.
            case 21:
                return comment.insertNewPermStart(index);
            case 22:
                return comment.getMoveFromRangeStartArray(index);
            case 23:
                return comment.insertNewMoveFromRangeStart(index);
            case 24:
                return comment.getCustomXmlMoveToRangeStartArray(index);
            case 25:
                return comment.insertNewCustomXmlMoveToRangeStart(index);
            case 26:
                return comment.getMoveToArray(index);
            case 27:
                return comment.insertNewMoveTo(index);
            case 28:
                return comment.getCommentRangeEndArray(index);
            // Kind 29, and every value outside 0 to 28 including negatives, lands here and inserts
            // a CommentRangeEnd.
            default:
                return comment.insertNewCommentRangeEnd(index);
        }
    }
}
