/*
 * Wraps one CTSdtContentRowImpl as a Function that turns an Integer index into a child element of
 * that row. The operation code, fixed at construction, chooses which child list is read or
 * inserted into. Callers build one instance per code and call apply with the index. A get call
 * returns the element already at that index, and an insertNew call creates a new element there and
 * returns it.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentRowImpl;

public final class CtSdtContentRowAccessor implements Function {
    /**
     * Codes 0 to 28 select specific calls, and every other value, including negatives, falls
     * through to insertNewCustomXmlDelRangeEnd.
     */
    public final int operation;

    public CtSdtContentRowAccessor(CTSdtContentRowImpl instance, int operation) {
        this.operation = operation;
        this.row = instance;
    }

    @Override
    public final Object apply(Object t) {
        CTSdtContentRowImpl instance = this.row;
        // The argument must be an Integer: another type raises ClassCastException and null raises
        // NullPointerException on unboxing. Example: operation 19 with argument 2 returns
        // getTrArray(2), the third tr element, and operation 20 with argument 2 inserts a new tr
        // at position 2.
        int index = ((Integer) t).intValue();
        switch (this.operation) {
            case 0:
                return instance.getMoveFromRangeStartArray(index);
            case 1:
                return instance.getInsArray(index);
            case 2:
                return instance.insertNewIns(index);
            case 3:
                return instance.getMoveToRangeStartArray(index);
            case 4:
                return instance.insertNewMoveToRangeStart(index);
            case 5:
                return instance.getDelArray(index);
            case 6:
                return instance.getOMathArray(index);
            case 7:
                return instance.insertNewOMath(index);
            case 8:
                return instance.getSdtArray(index);
            case 9:
                return instance.insertNewSdt(index);
            case 10:
                return instance.getCustomXmlMoveToRangeStartArray(index);
            case 11:
                return instance.insertNewCustomXmlMoveToRangeStart(index);
            case 12:
                return instance.getCommentRangeEndArray(index);
            case 13:
                return instance.insertNewCommentRangeEnd(index);
            case 14:
                return instance.insertNewDel(index);
            case 15:
                return instance.getProofErrArray(index);
            case 16:
                return instance.insertNewProofErr(index);
            case 17:
                return instance.getCustomXmlInsRangeStartArray(index);
            case 18:
                return instance.insertNewCustomXmlInsRangeStart(index);
            case 19:
                return instance.getTrArray(index);
            case 20:
                return instance.insertNewTr(index);
            case 21:
                return instance.getMoveToRangeEndArray(index);
            case 22:
                return instance.insertNewMoveToRangeEnd(index);
            case 23:
                return instance.getCustomXmlArray(index);
            case 24:
                return instance.insertNewCustomXml(index);
            case 25:
                return instance.insertNewMoveFromRangeStart(index);
            case 26:
                return instance.getCustomXmlInsRangeEndArray(index);
            case 27:
                return instance.insertNewCustomXmlInsRangeEnd(index);
            case 28:
                return instance.getCustomXmlDelRangeEndArray(index);
            // Reached for any code outside 0 to 28, so a mistyped code inserts an element instead
            // of failing.
            default:
                return instance.insertNewCustomXmlDelRangeEnd(index);
        }
    }

    public final CTSdtContentRowImpl row;
}
