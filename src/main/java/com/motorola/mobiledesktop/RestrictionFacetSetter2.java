/*
 * Adapts the indexed setters of an XML Schema restriction to a BiConsumer. index picks which facet
 * or attribute array is written, the first argument is the position as an Integer, and the second
 * is the element stored there. Fourteen setters are reached: cases 0 to 12 and a default that sets
 * attributes, so any index outside 0 to 12 writes the attribute array. In XMLBeans these setters
 * replace the entry already at that position rather than appending one.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.apache.xmlbeans.impl.xb.xsdschema.Attribute;
import org.apache.xmlbeans.impl.xb.xsdschema.AttributeGroupRef;
import org.apache.xmlbeans.impl.xb.xsdschema.Facet;
import org.apache.xmlbeans.impl.xb.xsdschema.NoFixedFacet;
import org.apache.xmlbeans.impl.xb.xsdschema.NumFacet;
import org.apache.xmlbeans.impl.xb.xsdschema.PatternDocument;
import org.apache.xmlbeans.impl.xb.xsdschema.TotalDigitsDocument;
import org.apache.xmlbeans.impl.xb.xsdschema.WhiteSpaceDocument;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionTypeImpl;

public final class RestrictionFacetSetter2 implements BiConsumer {
    public final int index;
    public final RestrictionTypeImpl restriction;

    public RestrictionFacetSetter2(RestrictionTypeImpl restrictionTypeImpl, int i) {
        this.index = i;
        this.restriction = restrictionTypeImpl;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // Arguments that do not fit the chosen index fail with ClassCastException, e.g. index 3
        // with a Facet instead of a NumFacet; a null position throws NullPointerException when it
        // is unboxed.
        switch (this.index) {
            case 0:
                int intValue = ((Integer) obj).intValue();
                NoFixedFacet noFixedFacet = (NoFixedFacet) obj2;
                this.restriction.setEnumerationArray(intValue, noFixedFacet);
                return;
            // Cases 1, 5, 8 and 11 all take a plain Facet for minExclusive, maxInclusive,
            // minInclusive and maxExclusive, so swapping their indexes still passes the casts and
            // writes a different bound.
            case 1:
                int intValue2 = ((Integer) obj).intValue();
                Facet facet = (Facet) obj2;
                this.restriction.setMinExclusiveArray(intValue2, facet);
                return;
            case 2:
                int intValue3 = ((Integer) obj).intValue();
                WhiteSpaceDocument.WhiteSpace whiteSpace = (WhiteSpaceDocument.WhiteSpace) obj2;
                this.restriction.setWhiteSpaceArray(intValue3, whiteSpace);
                return;
            // Cases 3, 7, 9 and 10 all take NumFacet, for maxLength, length, fractionDigits and
            // minLength, so the casts cannot tell them apart either.
            case 3:
                int intValue4 = ((Integer) obj).intValue();
                NumFacet numFacet = (NumFacet) obj2;
                this.restriction.setMaxLengthArray(intValue4, numFacet);
                return;
            case 4:
                int intValue5 = ((Integer) obj).intValue();
                AttributeGroupRef attributeGroupRef = (AttributeGroupRef) obj2;
                this.restriction.setAttributeGroupArray(intValue5, attributeGroupRef);
                return;
            case 5:
                int intValue6 = ((Integer) obj).intValue();
                Facet facet2 = (Facet) obj2;
                this.restriction.setMaxInclusiveArray(intValue6, facet2);
                return;
            case 6:
                int intValue7 = ((Integer) obj).intValue();
                PatternDocument.Pattern pattern = (PatternDocument.Pattern) obj2;
                this.restriction.setPatternArray(intValue7, pattern);
                return;
            case 7:
                int intValue8 = ((Integer) obj).intValue();
                NumFacet numFacet2 = (NumFacet) obj2;
                this.restriction.setLengthArray(intValue8, numFacet2);
                return;
            case 8:
                int intValue9 = ((Integer) obj).intValue();
                Facet facet3 = (Facet) obj2;
                this.restriction.setMinInclusiveArray(intValue9, facet3);
                return;
            case 9:
                int intValue10 = ((Integer) obj).intValue();
                NumFacet numFacet3 = (NumFacet) obj2;
                this.restriction.setFractionDigitsArray(intValue10, numFacet3);
                return;
            case 10:
                int intValue11 = ((Integer) obj).intValue();
                NumFacet numFacet4 = (NumFacet) obj2;
                this.restriction.setMinLengthArray(intValue11, numFacet4);
                return;
            case 11:
                int intValue12 = ((Integer) obj).intValue();
                Facet facet4 = (Facet) obj2;
                this.restriction.setMaxExclusiveArray(intValue12, facet4);
                return;
            // totalDigits uses its own TotalDigits type rather than NumFacet.
            case 12:
                int intValue13 = ((Integer) obj).intValue();
                TotalDigitsDocument.TotalDigits totalDigits = (TotalDigitsDocument.TotalDigits) obj2;
                this.restriction.setTotalDigitsArray(intValue13, totalDigits);
                return;
            default:
                int intValue14 = ((Integer) obj).intValue();
                Attribute attribute = (Attribute) obj2;
                this.restriction.setAttributeArray(intValue14, attribute);
                return;
        }
    }
}
