/*
 * Supplier that reports how many child elements of one kind a structured-document cell content
 * holds, with kind fixed at construction choosing which count. Each get reads the count afresh
 * from the cell and boxes it as an Integer, so it reflects later changes to the cell.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentCellImpl;

public final class CellSizeSupplier implements Supplier {
    /**
     * Values 0 to 26 pick a named array. Value 27 and any other, negative included, fall to the
     * default and count moveFromRangeStart elements.
     */
    public final int kind;
    /**
     * Cell content queried on every get call.
     */
    public final CTSdtContentCellImpl cell;

    public CellSizeSupplier(CTSdtContentCellImpl cTSdtContentCellImpl, int i) {
        this.kind = i;
        this.cell = cTSdtContentCellImpl;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        // For example, kind 19 returns the number of tc entries and kind 16 the number of sdt
        // entries.
        switch (this.kind) {
            case 0:
                return Integer.valueOf(this.cell.sizeOfMoveToRangeEndArray());
            case 1:
                return Integer.valueOf(this.cell.sizeOfCustomXmlArray());
            case 2:
                return Integer.valueOf(this.cell.sizeOfBookmarkEndArray());
            case 3:
                return Integer.valueOf(this.cell.sizeOfCustomXmlDelRangeEndArray());
            case 4:
                return Integer.valueOf(this.cell.sizeOfCustomXmlMoveToRangeEndArray());
            case 5:
                return Integer.valueOf(this.cell.sizeOfProofErrArray());
            case 6:
                return Integer.valueOf(this.cell.sizeOfCommentRangeStartArray());
            case 7:
                return Integer.valueOf(this.cell.sizeOfCustomXmlMoveFromRangeEndArray());
            case 8:
                return Integer.valueOf(this.cell.sizeOfMoveFromArray());
            case 9:
                return Integer.valueOf(this.cell.sizeOfCustomXmlMoveToRangeStartArray());
            case 10:
                return Integer.valueOf(this.cell.sizeOfDelArray());
            case 11:
                return Integer.valueOf(this.cell.sizeOfMoveToArray());
            case 12:
                return Integer.valueOf(this.cell.sizeOfOMathArray());
            case 13:
                return Integer.valueOf(this.cell.sizeOfCommentRangeEndArray());
            case 14:
                return Integer.valueOf(this.cell.sizeOfCustomXmlInsRangeEndArray());
            case 15:
                return Integer.valueOf(this.cell.sizeOfCustomXmlDelRangeStartArray());
            case 16:
                return Integer.valueOf(this.cell.sizeOfSdtArray());
            case 17:
                return Integer.valueOf(this.cell.sizeOfMoveToRangeStartArray());
            case 18:
                return Integer.valueOf(this.cell.sizeOfPermEndArray());
            case 19:
                return Integer.valueOf(this.cell.sizeOfTcArray());
            case 20:
                return Integer.valueOf(this.cell.sizeOfBookmarkStartArray());
            case 21:
                return Integer.valueOf(this.cell.sizeOfCustomXmlInsRangeStartArray());
            case 22:
                return Integer.valueOf(this.cell.sizeOfMoveFromRangeEndArray());
            case 23:
                return Integer.valueOf(this.cell.sizeOfCustomXmlMoveFromRangeStartArray());
            case 24:
                return Integer.valueOf(this.cell.sizeOfInsArray());
            case 25:
                return Integer.valueOf(this.cell.sizeOfOMathParaArray());
            case 26:
                return Integer.valueOf(this.cell.sizeOfPermStartArray());
            default:
                return Integer.valueOf(this.cell.sizeOfMoveFromRangeStartArray());
        }
    }
}
