/*
 * Lets code that handles table children generically reach one kind of child of a single
 * WordprocessingML table through a plain index function. apply unboxes its argument, so null fails
 * with NullPointerException and a non-Integer fails with ClassCastException. It then calls the one
 * table method that kind selects and returns the result.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTblImpl;

/**
 * Index-based accessor over a table's child elements; kind selects the element list and
 * whether the index is read or a new element is inserted there.
 */
public final class TblElementGetter implements Function
{
    public final int kind;
    public final CTTblImpl table;

    public TblElementGetter(CTTblImpl table, int kind) {
        this.kind = kind;
        this.table = table;
    }

    @Override
    public final Object apply(final Object o) {
        int index = (Integer) o;
        CTTblImpl table = this.table;
        // Most kinds pair a getter with the insert that follows it, but not all. Kind 8 reads
        // OMathPara while its insert is kind 17, and kind 24 reads MoveFrom while its insert is
        // the default.
        switch (kind) {
            case 0:
                return table.getPermStartArray(index);
            case 1:
                return table.insertNewPermStart(index);
            case 2:
                return table.getInsArray(index);
            case 3:
                return table.insertNewIns(index);
            case 4:
                return table.getOMathArray(index);
            case 5:
                return table.insertNewOMath(index);
            case 6:
                return table.getMoveToRangeEndArray(index);
            case 7:
                return table.insertNewMoveToRangeEnd(index);
            case 8:
                return table.getOMathParaArray(index);
            case 9:
                return table.getMoveFromRangeEndArray(index);
            case 10:
                return table.insertNewMoveFromRangeEnd(index);
            case 11:
                return table.getSdtArray(index);
            case 12:
                return table.insertNewSdt(index);
            case 13:
                return table.getCustomXmlMoveFromRangeEndArray(index);
            case 14:
                return table.insertNewCustomXmlMoveFromRangeEnd(index);
            case 15:
                return table.getTrArray(index);
            case 16:
                return table.insertNewTr(index);
            case 17:
                return table.insertNewOMathPara(index);
            case 18:
                return table.getCustomXmlDelRangeStartArray(index);
            case 19:
                return table.insertNewCustomXmlDelRangeStart(index);
            case 20:
                return table.getCustomXmlDelRangeEndArray(index);
            case 21:
                return table.insertNewCustomXmlDelRangeEnd(index);
            case 22:
                return table.getBookmarkStartArray(index);
            case 23:
                return table.insertNewBookmarkStart(index);
            case 24:
                return table.getMoveFromArray(index);
            // Kind 25 and every other value outside 0 to 24, negatives included, insert a MoveFrom
            // element, so an unexpected kind changes the table instead of failing.
            default:
                return table.insertNewMoveFrom(index);
        }
    }
}
