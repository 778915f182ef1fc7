/*
 * Function that maps an Integer index to an element of a CTFtnEdnImpl footnote or endnote body.
 * kind chooses the element list (move-from, alt chunk, proofing error, math paragraph, math,
 * bookmark end, custom XML, table, and several move and custom-XML range markers) and whether the
 * element at that index is read or a new one is inserted. The result is whatever the impl call
 * returns.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFtnEdnImpl;

public final class FtnEdnAccessor implements Function {
    /**
     * Values 0 to 28 each select one call; 29 and any other value, negatives included, fall to
     * insertNewMoveFrom.
     */
    public final int kind;
    public final CTFtnEdnImpl impl;

    public FtnEdnAccessor(CTFtnEdnImpl cTFtnEdnImpl, int i) {
        this.kind = i;
        this.impl = cTFtnEdnImpl;
    }

    @Override
    public final Object apply(Object obj) {
        Object moveFromArray;
        // Unboxing happens before the switch, so a null argument throws NullPointerException on
        // every kind.
        int intValue = ((Integer) obj).intValue();
        CTFtnEdnImpl cTFtnEdnImpl = this.impl;
        switch (this.kind) {
            case 0:
                // The move-from pair is split: kind 0 reads and the default branch inserts.
                moveFromArray = cTFtnEdnImpl.getMoveFromArray(intValue);
                return moveFromArray;
            case 1:
                // From 1 to 4, odd kinds read and the following even kind inserts. For example, 1
                // reads an alt chunk at the index and 2 inserts a new one there.
                moveFromArray = cTFtnEdnImpl.getAltChunkArray(intValue);
                return moveFromArray;
            case 2:
                moveFromArray = cTFtnEdnImpl.insertNewAltChunk(intValue);
                return moveFromArray;
            case 3:
                moveFromArray = cTFtnEdnImpl.getProofErrArray(intValue);
                return moveFromArray;
            case 4:
                moveFromArray = cTFtnEdnImpl.insertNewProofErr(intValue);
                return moveFromArray;
            case 5:
                // The math-paragraph pair is split: kind 5 reads here, while its insert is at kind
                // 14.
                moveFromArray = cTFtnEdnImpl.getOMathParaArray(intValue);
                return moveFromArray;
            case 6:
                // Kinds 6 to 13 again pair an even read with the next odd insert. For example, 12
                // reads a table at the index and 13 inserts a new table.
                moveFromArray = cTFtnEdnImpl.getOMathArray(intValue);
                return moveFromArray;
            case 7:
                moveFromArray = cTFtnEdnImpl.insertNewOMath(intValue);
                return moveFromArray;
            case 8:
                moveFromArray = cTFtnEdnImpl.getBookmarkEndArray(intValue);
                return moveFromArray;
            case 9:
                moveFromArray = cTFtnEdnImpl.insertNewBookmarkEnd(intValue);
                return moveFromArray;
            case 10:
                moveFromArray = cTFtnEdnImpl.getCustomXmlArray(intValue);
                return moveFromArray;
            case 11:
                moveFromArray = cTFtnEdnImpl.insertNewCustomXml(intValue);
                return moveFromArray;
            case 12:
                moveFromArray = cTFtnEdnImpl.getTblArray(intValue);
                return moveFromArray;
            case 13:
                moveFromArray = cTFtnEdnImpl.insertNewTbl(intValue);
                return moveFromArray;
            case 14:
                moveFromArray = cTFtnEdnImpl.insertNewOMathPara(intValue);
                return moveFromArray;
            case 15:
                // From 15 to 28, odd kinds read a range marker and the following even kind inserts
                // one of the same type. For example, 23 reads a custom-XML insert range start and
                // 24 inserts one.
                moveFromArray = cTFtnEdnImpl.getMoveToRangeStartArray(intValue);
                return moveFromArray;
            case 16:
                moveFromArray = cTFtnEdnImpl.insertNewMoveToRangeStart(intValue);
                return moveFromArray;
            case 17:
                moveFromArray = cTFtnEdnImpl.getCustomXmlMoveFromRangeStartArray(intValue);
                return moveFromArray;
            case 18:
                moveFromArray = cTFtnEdnImpl.insertNewCustomXmlMoveFromRangeStart(intValue);
                return moveFromArray;
            case 19:
                moveFromArray = cTFtnEdnImpl.getCustomXmlMoveToRangeStartArray(intValue);
                return moveFromArray;
            case 20:
                moveFromArray = cTFtnEdnImpl.insertNewCustomXmlMoveToRangeStart(intValue);
                return moveFromArray;
            case 21:
                moveFromArray = cTFtnEdnImpl.getCustomXmlDelRangeEndArray(intValue);
                return moveFromArray;
            case 22:
                moveFromArray = cTFtnEdnImpl.insertNewCustomXmlDelRangeEnd(intValue);
                return moveFromArray;
            case 23:
                moveFromArray = cTFtnEdnImpl.getCustomXmlInsRangeStartArray(intValue);
                return moveFromArray;
            case 24:
                moveFromArray = cTFtnEdnImpl.insertNewCustomXmlInsRangeStart(intValue);
                return moveFromArray;
            case 25:
                moveFromArray = cTFtnEdnImpl.getCustomXmlInsRangeEndArray(intValue);
                return moveFromArray;
            case 26:
                moveFromArray = cTFtnEdnImpl.insertNewCustomXmlInsRangeEnd(intValue);
                return moveFromArray;
            case 27:
                moveFromArray = cTFtnEdnImpl.getMoveFromRangeStartArray(intValue);
                return moveFromArray;
            case 28:
                moveFromArray = cTFtnEdnImpl.insertNewMoveFromRangeStart(intValue);
                return moveFromArray;
            // Reached for 29 and every unlisted value, completing the move-from pair started at
            // kind 0.
            default:
                moveFromArray = cTFtnEdnImpl.insertNewMoveFrom(intValue);
                return moveFromArray;
        }
    }
}
