/*
 * Removes the element at a given index from one child list of an XML schema restriction, with the
 * list chosen by operation at construction. accept receives the index as an Object.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionTypeImpl;

public final class RestrictionRemover2 implements Consumer {
    public final RestrictionTypeImpl restriction;

    /**
     * Values 0 to 12 pick the cases below; any other value removes an attribute.
     */
    public final int operation;

    public RestrictionRemover2(
            final RestrictionTypeImpl restriction,
            final int operation
    ) {
        this.operation = operation;
        this.restriction = restriction;
    }

    @Override
    public final void accept(final Object value) {
        // Unboxes through Integer, so a null argument throws NullPointerException and a
        // non-Integer throws ClassCastException.
        var num = (int) value;
        // For example, operation 5 with value 2 calls removePattern(2), while operation 13 with
        // value 0 calls removeAttribute(0).
        switch (this.operation) {
            case 0 -> this.restriction.removeEnumeration(num);
            case 1 -> this.restriction.removeMinExclusive(num);
            case 2 -> this.restriction.removeMaxLength(num);
            case 3 -> this.restriction.removeAttributeGroup(num);
            case 4 -> this.restriction.removeMaxInclusive(num);
            case 5 -> this.restriction.removePattern(num);
            case 6 -> this.restriction.removeWhiteSpace(num);
            case 7 -> this.restriction.removeLength(num);
            case 8 -> this.restriction.removeMinInclusive(num);
            case 9 -> this.restriction.removeFractionDigits(num);
            case 10 -> this.restriction.removeMinLength(num);
            case 11 -> this.restriction.removeMaxExclusive(num);
            case 12 -> this.restriction.removeTotalDigits(num);
            default -> this.restriction.removeAttribute(num);
        }
    }
}
