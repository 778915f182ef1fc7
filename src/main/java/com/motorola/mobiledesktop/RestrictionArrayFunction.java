/*
 * Function from an Integer position to a child of an XMLBeans schema restriction element, with
 * kind choosing both the child list and whether to read or insert. A get method returns the
 * existing child at that position. An insertNew method creates an empty child there, shifting
 * later ones, and returns it. The same number therefore means an existing slot or a new one
 * depending on kind.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionTypeImpl;

public final class RestrictionArrayFunction implements Function {
    /**
     * Values 0 to 26 select the method in the matching case; any other value falls to the default,
     * insertNewAttribute. The read and insert kinds for one list are not adjacent: whitespace is
     * read by 0 and inserted by 9, attributes read by 22 and inserted by the default.
     */
    public final int kind;
    public final RestrictionTypeImpl impl;

    public RestrictionArrayFunction(RestrictionTypeImpl impl, int kind) {
        this.kind = kind;
        this.impl = impl;
    }

    @Override
    public final Object apply(Object obj) {
        // obj must be a non-null Integer; anything else fails here with ClassCastException or
        // NullPointerException before any branch runs.
        var idValue = ((Integer) obj).intValue();
        var restriction = this.impl;
        switch (this.kind) {
            case 0:
                return restriction.getWhiteSpaceArray(idValue);
            case 1:
                return restriction.getEnumerationArray(idValue);
            case 2:
                // Insert kinds change the document itself, so calling apply twice with kind 2 and
                // position 0 adds two enumerations.
                return restriction.insertNewEnumeration(idValue);
            case 3:
                return restriction.getMinExclusiveArray(idValue);
            case 4:
                return restriction.insertNewMinExclusive(idValue);
            case 5:
                return restriction.getMaxLengthArray(idValue);
            case 6:
                return restriction.insertNewMaxLength(idValue);
            case 7:
                return restriction.getAttributeGroupArray(idValue);
            case 8:
                return restriction.insertNewAttributeGroup(idValue);
            case 9:
                return restriction.insertNewWhiteSpace(idValue);
            case 10:
                return restriction.getMaxInclusiveArray(idValue);
            case 11:
                return restriction.insertNewMaxInclusive(idValue);
            case 12:
                return restriction.getPatternArray(idValue);
            case 13:
                return restriction.insertNewPattern(idValue);
            case 14:
                return restriction.getLengthArray(idValue);
            case 15:
                return restriction.insertNewLength(idValue);
            case 16:
                return restriction.getMinInclusiveArray(idValue);
            case 17:
                return restriction.insertNewMinInclusive(idValue);
            case 18:
                return restriction.getFractionDigitsArray(idValue);
            case 19:
                return restriction.insertNewFractionDigits(idValue);
            case 20:
                return restriction.getMinLengthArray(idValue);
            case 21:
                return restriction.insertNewMinLength(idValue);
            case 22:
                return restriction.getAttributeArray(idValue);
            case 23:
                return restriction.getMaxExclusiveArray(idValue);
            case 24:
                return restriction.insertNewMaxExclusive(idValue);
            case 25:
                return restriction.getTotalDigitsArray(idValue);
            case 26:
                return restriction.insertNewTotalDigits(idValue);
            default:
                return restriction.insertNewAttribute(idValue);
        }
    }
}
