/*
 * Function that turns an Integer index into one read or insert on a paragraph element, with the
 * operation fixed by the mode given at construction. Most read cases sit next to their matching
 * insert; for example, mode 3 reads the ins array and mode 4 inserts a new ins at the same index.
 * Mode 20 reads the custom-XML move-from range end, which the default case inserts.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTPImpl;

public final class CtpArrayAccessor implements Function {

    @Override
    public final Object apply(Object arg) {
        int id = index;

        // Unboxing happens before any array is touched, so a null argument throws
        // NullPointerException and a non-Integer throws ClassCastException.
        int idx = ((Integer) arg).intValue();

        // Any mode outside 0 to 28, negatives included, falls to the default, so it inserts a new
        // custom-XML move-from range end at idx.
        return switch (id) {
            case 0 -> target.getMoveFromRangeEndArray(idx);
            case 1 -> target.insertNewMoveFromRangeEnd(idx);
            case 2 -> target.insertNewFldSimple(idx);
            case 3 -> target.getInsArray(idx);
            case 4 -> target.insertNewIns(idx);
            case 5 -> target.getHyperlinkArray(idx);
            case 6 -> target.insertNewHyperlink(idx);
            case 7 -> target.insertNewCustomXmlMoveFromRangeStart(idx);
            case 8 -> target.getSubDocArray(idx);
            case 9 -> target.insertNewSubDoc(idx);
            case 10 -> target.getMoveFromRangeStartArray(idx);
            case 11 -> target.insertNewMoveFromRangeStart(idx);
            case 12 -> target.getCustomXmlArray(idx);
            case 13 -> target.insertNewCustomXml(idx);
            case 14 -> target.getCustomXmlInsRangeEndArray(idx);
            case 15 -> target.insertNewCustomXmlInsRangeEnd(idx);
            case 16 -> target.getOMathParaArray(idx);
            case 17 -> target.insertNewOMathPara(idx);
            case 18 -> target.getPermEndArray(idx);
            case 19 -> target.insertNewPermEnd(idx);
            case 20 -> target.getCustomXmlMoveFromRangeEndArray(idx);
            case 21 -> target.getCommentRangeEndArray(idx);
            case 22 -> target.insertNewCommentRangeEnd(idx);
            case 23 -> target.getBookmarkStartArray(idx);
            case 24 -> target.insertNewBookmarkStart(idx);
            case 25 -> target.getMoveToRangeEndArray(idx);
            case 26 -> target.insertNewMoveToRangeEnd(idx);
            case 27 -> target.getPermStartArray(idx);
            case 28 -> target.insertNewPermStart(idx);
            default -> target.insertNewCustomXmlMoveFromRangeEnd(idx);
        };
    }

    public final CTPImpl target;
    public final int index;

    public CtpArrayAccessor(CTPImpl target, int index) {
        this.index = index;
        this.target = target;
    }
}
