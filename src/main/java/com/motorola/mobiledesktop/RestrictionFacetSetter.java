/*
 * Wraps one of the indexed facet setters of an XMLBeans schema restriction element as a
 * BiConsumer, so the n-th facet of a chosen kind can be replaced through a generic two-argument
 * callback. facetIndex is fixed at construction and selects the facet list. accept casts its first
 * argument to an Integer position and its second to the facet type of that list, then calls the
 * matching setter.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.apache.xmlbeans.impl.xb.xsdschema.Facet;
import org.apache.xmlbeans.impl.xb.xsdschema.NoFixedFacet;
import org.apache.xmlbeans.impl.xb.xsdschema.NumFacet;
import org.apache.xmlbeans.impl.xb.xsdschema.PatternDocument;
import org.apache.xmlbeans.impl.xb.xsdschema.TotalDigitsDocument;
import org.apache.xmlbeans.impl.xb.xsdschema.WhiteSpaceDocument;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionDocumentImpl;

public final class RestrictionFacetSetter implements BiConsumer {
    /**
     * Values 0 to 10 select a specific facet list; any other value, negatives included, falls to
     * the default and sets a maxInclusive facet.
     */
    public final int facetIndex;
    public final RestrictionDocumentImpl.RestrictionImpl restriction;

    public RestrictionFacetSetter(RestrictionDocumentImpl.RestrictionImpl restrictionImpl, int facetIndex) {
        this.facetIndex = facetIndex;
        this.restriction = restrictionImpl;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object index, Object value) {
        // index must be a non-null Integer and value must match the facet type of the selected
        // case, or the casts throw. Example: facetIndex 3 with (0, a NumFacet) replaces the first
        // length facet.
        switch (this.facetIndex) {
            case 0:
                this.restriction.setPatternArray(((Integer) index).intValue(), (PatternDocument.Pattern) value);
                return;
            case 1:
                this.restriction.setTotalDigitsArray(((Integer) index).intValue(), (TotalDigitsDocument.TotalDigits) value);
                return;
            case 2:
                this.restriction.setWhiteSpaceArray(((Integer) index).intValue(), (WhiteSpaceDocument.WhiteSpace) value);
                return;
            case 3:
                this.restriction.setLengthArray(((Integer) index).intValue(), (NumFacet) value);
                return;
            case 4:
                this.restriction.setFractionDigitsArray(((Integer) index).intValue(), (NumFacet) value);
                return;
            case 5:
                this.restriction.setMinInclusiveArray(((Integer) index).intValue(), (Facet) value);
                return;
            case 6:
                this.restriction.setMaxLengthArray(((Integer) index).intValue(), (NumFacet) value);
                return;
            case 7:
                this.restriction.setMinExclusiveArray(((Integer) index).intValue(), (Facet) value);
                return;
            case 8:
                this.restriction.setEnumerationArray(((Integer) index).intValue(), (NoFixedFacet) value);
                return;
            case 9:
                this.restriction.setMaxExclusiveArray(((Integer) index).intValue(), (Facet) value);
                return;
            case 10:
                this.restriction.setMinLengthArray(((Integer) index).intValue(), (NumFacet) value);
                return;
            default:
                this.restriction.setMaxInclusiveArray(((Integer) index).intValue(), (Facet) value);
                return;
        }
    }
}
