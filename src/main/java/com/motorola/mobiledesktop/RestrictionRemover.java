/*
 * Deletes one facet from an XmlBeans schema restriction. The Integer passed to accept is the
 * position of the entry to remove, and operation, fixed at construction, picks which facet list it
 * is taken from.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionDocumentImpl;

public final class RestrictionRemover implements Consumer {

    public final int operation;
    public final RestrictionDocumentImpl.RestrictionImpl restriction;


    public RestrictionRemover(RestrictionDocumentImpl.RestrictionImpl restrictionImpl, int i) {
        this.operation = i;
        this.restriction = restrictionImpl;
    }

    @Override
    public final void accept(Object obj) {
        // Unboxes the argument, so a null or non-Integer value fails here before any removal.
        int intValue = (Integer) obj;
        RestrictionDocumentImpl.RestrictionImpl restrictionImpl = this.restriction;
        switch (this.operation) {
            case 0:
                // Removal shifts later entries of the same facet down by one, so positions read
                // before a removal go stale: after removing 0 from patterns [a, b, c], b is at 0.
                restrictionImpl.removePattern(intValue);
                return;
            case 1:
                restrictionImpl.removeTotalDigits(intValue);
                return;
            case 2:
                restrictionImpl.removeLength(intValue);
                return;
            case 3:
                restrictionImpl.removeFractionDigits(intValue);
                return;
            case 4:
                restrictionImpl.removeMinInclusive(intValue);
                return;
            case 5:
                restrictionImpl.removeMaxLength(intValue);
                return;
            case 6:
                restrictionImpl.removeWhiteSpace(intValue);
                return;
            case 7:
                restrictionImpl.removeMinExclusive(intValue);
                return;
            case 8:
                restrictionImpl.removeEnumeration(intValue);
                return;
            case 9:
                restrictionImpl.removeMaxExclusive(intValue);
                return;
            case 10:
                restrictionImpl.removeMinLength(intValue);
                return;
            // Covers operation 11 and any other value, including negatives.
            default:
                restrictionImpl.removeMaxInclusive(intValue);
                return;
        }
    }
}
