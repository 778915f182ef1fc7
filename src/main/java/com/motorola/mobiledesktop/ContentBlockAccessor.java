/*
 * Function that turns an Integer index into one indexed call on a structured-document content
 * block, with kind choosing the call. Read calls return the existing element at that index;
 * insertNew calls create an element at that position and return it.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentBlockImpl;

public final class ContentBlockAccessor implements Function {
    /**
     * Kinds 0, 1, 3, 5, 6, 8, 10, 12, 15, 17, 19, 21, 23, 25 and 28 read an element; 2, 4, 7, 9,
     * 11, 13, 14, 16, 18, 20, 22, 24, 26 and 27 insert one.
     */
    public final int kind;
    public final CTSdtContentBlockImpl block;

    public ContentBlockAccessor(CTSdtContentBlockImpl impl, int i) {
        this.kind = i;
        this.block = impl;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return this.block.getMoveFromRangeStartArray(((Integer) obj).intValue());
            case 1:
                return this.block.getDelArray(((Integer) obj).intValue());
            case 2:
                return this.block.insertNewDel(((Integer) obj).intValue());
            case 3:
                return this.block.getTblArray(((Integer) obj).intValue());
            case 4:
                return this.block.insertNewTbl(((Integer) obj).intValue());
            case 5:
                return this.block.getMoveToRangeStartArray(((Integer) obj).intValue());
            case 6:
                return this.block.getPermStartArray(((Integer) obj).intValue());
            case 7:
                return this.block.insertNewPermStart(((Integer) obj).intValue());
            case 8:
                return this.block.getCustomXmlMoveToRangeEndArray(((Integer) obj).intValue());
            case 9:
                return this.block.insertNewCustomXmlMoveToRangeEnd(((Integer) obj).intValue());
            case 10:
                return this.block.getProofErrArray(((Integer) obj).intValue());
            case 11:
                return this.block.insertNewProofErr(((Integer) obj).intValue());
            case 12:
                return this.block.getMoveToRangeEndArray(((Integer) obj).intValue());
            case 13:
                return this.block.insertNewMoveToRangeEnd(((Integer) obj).intValue());
            case 14:
                return this.block.insertNewMoveToRangeStart(((Integer) obj).intValue());
            case 15:
                return this.block.getCustomXmlDelRangeEndArray(((Integer) obj).intValue());
            case 16:
                return this.block.insertNewCustomXmlDelRangeEnd(((Integer) obj).intValue());
            case 17:
                return this.block.getOMathArray(((Integer) obj).intValue());
            case 18:
                return this.block.insertNewOMath(((Integer) obj).intValue());
            case 19:
                return this.block.getBookmarkStartArray(((Integer) obj).intValue());
            case 20:
                return this.block.insertNewBookmarkStart(((Integer) obj).intValue());
            case 21:
                return this.block.getPArray(((Integer) obj).intValue());
            case 22:
                return this.block.insertNewP(((Integer) obj).intValue());
            case 23:
                return this.block.getCustomXmlInsRangeStartArray(((Integer) obj).intValue());
            case 24:
                return this.block.insertNewCustomXmlInsRangeStart(((Integer) obj).intValue());
            case 25:
                return this.block.getCustomXmlInsRangeEndArray(((Integer) obj).intValue());
            case 26:
                return this.block.insertNewCustomXmlInsRangeEnd(((Integer) obj).intValue());
            case 27:
                return this.block.insertNewMoveFromRangeStart(((Integer) obj).intValue());
            case 28:
                return this.block.getMoveFromArray(((Integer) obj).intValue());
            // Catches kind 29 and also any value outside 0..28, so an unexpected kind inserts a
            // moveFrom element and does not throw.
            default:
                return this.block.insertNewMoveFrom(((Integer) obj).intValue());
        }
    }
}
