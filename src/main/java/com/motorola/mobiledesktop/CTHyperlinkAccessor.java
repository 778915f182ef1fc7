/*
 * Turns an Integer index into one read or insert on a wrapped CTHyperlinkImpl. The operation is
 * picked by the type code fixed at construction. Each instance binds one hyperlink and one code,
 * so the same Integer-to-element callback shape can stand for many different child element kinds.
 * Codes 0 through 28 map to specific get...Array or insertNew... calls. Any other code, including
 * negative ones, falls through to insertNewOMath. The argument must be a non-null Integer, or the
 * unboxing cast fails.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTHyperlinkImpl;

public final class CTHyperlinkAccessor implements Function {
    /**
     * Selects the branch taken in apply; set once, so each instance always performs the same
     * operation.
     */
    public final int type;
    public final CTHyperlinkImpl hyperlink;

    public CTHyperlinkAccessor(CTHyperlinkImpl cTHyperlinkImpl, int i) {
        this.type = i;
        this.hyperlink = cTHyperlinkImpl;
    }

    /**
     * Unboxes the argument as the index into the chosen child list. get...Array returns the
     * existing element at that index, while insertNew... creates an element at that index and
     * returns it. Not every element kind has both: for example, code 0 only reads custom XML
     * move-from range starts, and code 14 only inserts custom XML move-to range ends.
     */
    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i = this.type;
        CTHyperlinkImpl cTHyperlinkImpl = this.hyperlink;
        switch (i) {
            case 0:
                return cTHyperlinkImpl.getCustomXmlMoveFromRangeStartArray(((Integer) obj).intValue());
            case 1:
                return cTHyperlinkImpl.getMoveFromArray(((Integer) obj).intValue());
            case 2:
                return cTHyperlinkImpl.insertNewMoveFrom(((Integer) obj).intValue());
            case 3:
                return cTHyperlinkImpl.getDelArray(((Integer) obj).intValue());
            case 4:
                return cTHyperlinkImpl.insertNewDel(((Integer) obj).intValue());
            case 5:
                return cTHyperlinkImpl.getCustomXmlMoveToRangeEndArray(((Integer) obj).intValue());
            case 6:
                return cTHyperlinkImpl.getMoveFromRangeStartArray(((Integer) obj).intValue());
            case 7:
                return cTHyperlinkImpl.insertNewMoveFromRangeStart(((Integer) obj).intValue());
            case 8:
                return cTHyperlinkImpl.getHyperlinkArray(((Integer) obj).intValue());
            case 9:
                return cTHyperlinkImpl.insertNewHyperlink(((Integer) obj).intValue());
            case 10:
                return cTHyperlinkImpl.getInsArray(((Integer) obj).intValue());
            case 11:
                return cTHyperlinkImpl.insertNewIns(((Integer) obj).intValue());
            case 12:
                return cTHyperlinkImpl.getCustomXmlMoveToRangeStartArray(((Integer) obj).intValue());
            case 13:
                return cTHyperlinkImpl.insertNewCustomXmlMoveToRangeStart(((Integer) obj).intValue());
            case 14:
                return cTHyperlinkImpl.insertNewCustomXmlMoveToRangeEnd(((Integer) obj).intValue());
            case 15:
                return cTHyperlinkImpl.getPermEndArray(((Integer) obj).intValue());
            case 16:
                return cTHyperlinkImpl.insertNewPermEnd(((Integer) obj).intValue());
            case 17:
                return cTHyperlinkImpl.getMoveToRangeStartArray(((Integer) obj).intValue());
            case 18:
                return cTHyperlinkImpl.insertNewMoveToRangeStart(((Integer) obj).intValue());
            case 19:
                return cTHyperlinkImpl.getProofErrArray(((Integer) obj).intValue());
            case 20:
                return cTHyperlinkImpl.insertNewProofErr(((Integer) obj).intValue());
            case 21:
                return cTHyperlinkImpl.getSmartTagArray(((Integer) obj).intValue());
            case 22:
                return cTHyperlinkImpl.insertNewSmartTag(((Integer) obj).intValue());
            case 23:
                return cTHyperlinkImpl.getDirArray(((Integer) obj).intValue());
            case 24:
                return cTHyperlinkImpl.insertNewDir(((Integer) obj).intValue());
            case 25:
                return cTHyperlinkImpl.getSubDocArray(((Integer) obj).intValue());
            case 26:
                return cTHyperlinkImpl.insertNewSubDoc(((Integer) obj).intValue());
            case 27:
                return cTHyperlinkImpl.getCustomXmlDelRangeStartArray(((Integer) obj).intValue());
            case 28:
                return cTHyperlinkImpl.getOMathArray(((Integer) obj).intValue());
            // Covers code 29 and every unlisted code, so a wrong code inserts an oMath element
            // instead of failing.
            default:
                return cTHyperlinkImpl.insertNewOMath(((Integer) obj).intValue());
        }
    }
}
