/*
 * Wraps a CTSdtContentCellImpl in a Function that takes an Integer index. Depending on the kind
 * fixed at construction, it either reads the element at that index from one of the cell's child
 * collections or inserts a new element there and returns it. One class thus serves for 26
 * different index-based accessors, chosen by a switch on each call.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentCellImpl;

public final class CellCollectionAccessor implements Function {
    public final CTSdtContentCellImpl cell;
    /**
     * Selects the cell method that apply calls. Values 0 to 24 have their own cases, and every
     * other value, negatives included, falls to insertNewPermStart.
     */
    public final int kind;

    public CellCollectionAccessor(CTSdtContentCellImpl cell, int kind) {
        this.kind = kind;
        this.cell = cell;
    }

    @Override
    public final Object apply(Object obj) {
        Object result;
        // Unboxing means a null argument throws NullPointerException and a non-Integer throws
        // ClassCastException before any cell method runs.
        int intValue = ((Integer) obj).intValue();
        CTSdtContentCellImpl cell = this.cell;
        // For example, kind 9 with 2 returns getTcArray(2), the existing element at index 2, while
        // kind 10 with 2 returns a new element inserted at index 2 through insertNewTc.
        switch (this.kind) {
            case 0:
                result = cell.getCustomXmlInsRangeEndArray(intValue);
                break;
            case 1:
                result = cell.insertNewCustomXmlInsRangeEnd(intValue);
                break;
            case 2:
                result = cell.getCustomXmlDelRangeStartArray(intValue);
                break;
            case 3:
                result = cell.insertNewCustomXmlDelRangeStart(intValue);
                break;
            case 4:
                result = cell.getMoveToRangeStartArray(intValue);
                break;
            case 5:
                result = cell.insertNewMoveToRangeStart(intValue);
                break;
            case 6:
                result = cell.getPermEndArray(intValue);
                break;
            case 7:
                result = cell.insertNewPermEnd(intValue);
                break;
            // Get and insert pairs are not always adjacent: the insert counterpart of kind 8 is
            // kind 17, while kind 15 pairs with kind 16.
            case 8:
                result = cell.getMoveFromRangeStartArray(intValue);
                break;
            case 9:
                result = cell.getTcArray(intValue);
                break;
            case 10:
                result = cell.insertNewTc(intValue);
                break;
            case 11:
                result = cell.getBookmarkStartArray(intValue);
                break;
            case 12:
                result = cell.insertNewBookmarkStart(intValue);
                break;
            case 13:
                result = cell.getCustomXmlInsRangeStartArray(intValue);
                break;
            case 14:
                result = cell.insertNewCustomXmlInsRangeStart(intValue);
                break;
            case 15:
                result = cell.getMoveFromRangeEndArray(intValue);
                break;
            case 16:
                result = cell.insertNewMoveFromRangeEnd(intValue);
                break;
            case 17:
                result = cell.insertNewMoveFromRangeStart(intValue);
                break;
            case 18:
                result = cell.getCustomXmlMoveFromRangeStartArray(intValue);
                break;
            case 19:
                result = cell.insertNewCustomXmlMoveFromRangeStart(intValue);
                break;
            case 20:
                result = cell.getInsArray(intValue);
                break;
            case 21:
                result = cell.insertNewIns(intValue);
                break;
            case 22:
                result = cell.getOMathParaArray(intValue);
                break;
            case 23:
                result = cell.insertNewOMathPara(intValue);
                break;
            case 24:
                result = cell.getPermStartArray(intValue);
                break;
            default:
                result = cell.insertNewPermStart(intValue);
                break;
        }
        // Returned as Object, so the caller casts it to the element type of the chosen collection.
        return result;
    }
}
