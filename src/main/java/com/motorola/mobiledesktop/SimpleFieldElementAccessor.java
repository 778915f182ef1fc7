/*
 * Function adapter that maps an Integer position to one child-element operation on a
 * CTSimpleFieldImpl. The index fixed at construction decides which operation runs, so each
 * instance always performs the same one. Some cases read the element at that position from one of
 * the field's child arrays; others insert a new child element at that position and return it.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSimpleFieldImpl;

public final class SimpleFieldElementAccessor implements Function {
    // Selects which element accessor of the simple field is applied
    public final int index;
    /**
     * The field that every apply call operates on.
     */
    public final CTSimpleFieldImpl simpleField;

    public SimpleFieldElementAccessor(CTSimpleFieldImpl simpleField, int index) {
        this.index = index;
        this.simpleField = simpleField;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // The argument must be an Integer: another type throws ClassCastException, and null throws
        // NullPointerException on unboxing.
        int intValue = ((Integer) obj).intValue();
        CTSimpleFieldImpl simpleField = this.simpleField;
        // Example: index 3 with argument 2 returns getFldSimpleArray(2), while index 4 with
        // argument 2 calls insertNewFldSimple(2).
        switch (this.index) {
            case 0:
                return simpleField.getCustomXmlMoveFromRangeEndArray(intValue);
            case 1:
                return simpleField.getProofErrArray(intValue);
            case 2:
                // The insertNew cases change the field's content, unlike the get cases, so
                // applying the function can modify the document.
                return simpleField.insertNewProofErr(intValue);
            case 3:
                return simpleField.getFldSimpleArray(intValue);
            case 4:
                return simpleField.insertNewFldSimple(intValue);
            case 5:
                return simpleField.getMoveToRangeStartArray(intValue);
            case 6:
                return simpleField.getSubDocArray(intValue);
            case 7:
                return simpleField.insertNewSubDoc(intValue);
            case 8:
                return simpleField.getBdoArray(intValue);
            case 9:
                return simpleField.insertNewBdo(intValue);
            case 10:
                return simpleField.getDelArray(intValue);
            case 11:
                return simpleField.insertNewDel(intValue);
            case 12:
                return simpleField.getPermEndArray(intValue);
            case 13:
                return simpleField.insertNewPermEnd(intValue);
            case 14:
                return simpleField.insertNewMoveToRangeStart(intValue);
            case 15:
                return simpleField.getCustomXmlArray(intValue);
            case 16:
                return simpleField.insertNewCustomXml(intValue);
            case 17:
                return simpleField.getCustomXmlInsRangeStartArray(intValue);
            case 18:
                return simpleField.insertNewCustomXmlInsRangeStart(intValue);
            case 19:
                return simpleField.getCustomXmlInsRangeEndArray(intValue);
            case 20:
                return simpleField.insertNewCustomXmlInsRangeEnd(intValue);
            case 21:
                return simpleField.getMoveToArray(intValue);
            case 22:
                return simpleField.insertNewMoveTo(intValue);
            case 23:
                return simpleField.getPermStartArray(intValue);
            case 24:
                return simpleField.insertNewPermStart(intValue);
            case 25:
                return simpleField.getCommentRangeStartArray(intValue);
            case 26:
                return simpleField.insertNewCommentRangeStart(intValue);
            case 27:
                return simpleField.getMoveFromRangeEndArray(intValue);
            case 28:
                return simpleField.getDirArray(intValue);
            // Covers index 29 and every value not listed above, so an out-of-range index inserts a
            // dir element instead of failing.
            default:
                return simpleField.insertNewDir(intValue);
        }
    }
}
