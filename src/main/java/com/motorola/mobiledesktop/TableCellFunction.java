/*
 * Adapts a CTTcImpl into a Function from an Integer position to a child element. The which value
 * fixed at construction chooses the element kind and whether to read or insert. Thirty operations
 * are covered: 29 numbered cases plus the default. Read cases call a get...Array method at that
 * index. Insert cases call insertNew... at that index, which adds a new element to the cell and
 * returns it.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTcImpl;

public final class TableCellFunction implements Function {
    /**
     * Valid values are 0 to 28; anything else, including negatives, runs the default
     * insertNewMoveFromRangeEnd.
     */
    public final int which;
    public final CTTcImpl cell;

    public TableCellFunction(CTTcImpl cell, int which) {
        this.which = which;
        this.cell = cell;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Every case unboxes obj as an Integer, so a null argument throws NullPointerException and
        // any other type throws ClassCastException.
        switch (this.which) {
            case 0:
                // The read and insert cases for one kind are not always neighbors:
                // MoveFromRangeEnd is read at 0 but inserted by the default, and AltChunk is read
                // at 5 but inserted at 14.
                return this.cell.getMoveFromRangeEndArray(((Integer) obj).intValue());
            case 1:
                return this.cell.getCustomXmlMoveToRangeStartArray(((Integer) obj).intValue());
            case 2:
                // Insert cases change the cell, so applying the same function twice adds two
                // elements; read cases leave the cell as it is.
                return this.cell.insertNewCustomXmlMoveToRangeStart(((Integer) obj).intValue());
            case 3:
                return this.cell.getMoveToRangeStartArray(((Integer) obj).intValue());
            case 4:
                return this.cell.insertNewMoveToRangeStart(((Integer) obj).intValue());
            case 5:
                return this.cell.getAltChunkArray(((Integer) obj).intValue());
            case 6:
                return this.cell.getCustomXmlArray(((Integer) obj).intValue());
            case 7:
                return this.cell.insertNewCustomXml(((Integer) obj).intValue());
            case 8:
                return this.cell.getMoveToArray(((Integer) obj).intValue());
            case 9:
                return this.cell.insertNewMoveTo(((Integer) obj).intValue());
            case 10:
                return this.cell.getTblArray(((Integer) obj).intValue());
            case 11:
                return this.cell.insertNewTbl(((Integer) obj).intValue());
            case 12:
                return this.cell.getOMathArray(((Integer) obj).intValue());
            case 13:
                return this.cell.insertNewOMath(((Integer) obj).intValue());
            case 14:
                return this.cell.insertNewAltChunk(((Integer) obj).intValue());
            case 15:
                return this.cell.getCommentRangeStartArray(((Integer) obj).intValue());
            case 16:
                return this.cell.insertNewCommentRangeStart(((Integer) obj).intValue());
            case 17:
                return this.cell.getCustomXmlDelRangeStartArray(((Integer) obj).intValue());
            case 18:
                return this.cell.insertNewCustomXmlDelRangeStart(((Integer) obj).intValue());
            case 19:
                return this.cell.getCustomXmlDelRangeEndArray(((Integer) obj).intValue());
            case 20:
                return this.cell.insertNewCustomXmlDelRangeEnd(((Integer) obj).intValue());
            case 21:
                return this.cell.getProofErrArray(((Integer) obj).intValue());
            case 22:
                return this.cell.insertNewProofErr(((Integer) obj).intValue());
            case 23:
                return this.cell.getMoveToRangeEndArray(((Integer) obj).intValue());
            case 24:
                return this.cell.insertNewMoveToRangeEnd(((Integer) obj).intValue());
            case 25:
                return this.cell.getCustomXmlMoveFromRangeEndArray(((Integer) obj).intValue());
            case 26:
                return this.cell.insertNewCustomXmlMoveFromRangeEnd(((Integer) obj).intValue());
            case 27:
                return this.cell.getCustomXmlMoveFromRangeStartArray(((Integer) obj).intValue());
            case 28:
                return this.cell.insertNewCustomXmlMoveFromRangeStart(((Integer) obj).intValue());
            // Reached for 29 and for every out-of-range value, so a wrong index inserts rather
            // than failing.
            default:
                return this.cell.insertNewMoveFromRangeEnd(((Integer) obj).intValue());
        }
    }
}
