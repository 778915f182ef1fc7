/*
 * Supplies, on demand, how many child elements of one kind a CTRPrImpl run-properties object
 * holds, with the kind chosen by type. Each get() calls the matching sizeOf…Array method and boxes
 * the count as an Integer. The count is therefore read when the supplier is used, not when it is
 * created.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRPrImpl;

public final class RunPropertySizeSupplier2 implements Supplier {
    public final CTRPrImpl properties;
    /**
     * Set once in the constructor, so one instance always counts the same element kind. Values 0
     * to 28 pick specific arrays.
     */
    public final int type;

    public RunPropertySizeSupplier2(CTRPrImpl cTRPrImpl, int i) {
        this.type = i;
        this.properties = cTRPrImpl;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        // Both fields are copied to locals once, and the switch below reads only those locals.
        int i = this.type;
        CTRPrImpl cTRPrImpl = this.properties;
        // The meaning of each type value is fixed by its case position; reordering or inserting
        // cases changes what every existing type value returns.
        switch (i) {
            case 0:
                // Type 0 counts kern elements. A run whose properties have no kern child yields 0
                // rather than null.
                return Integer.valueOf(cTRPrImpl.sizeOfKernArray());
            case 1:
                return Integer.valueOf(cTRPrImpl.sizeOfSzCsArray());
            case 2:
                return Integer.valueOf(cTRPrImpl.sizeOfICsArray());
            case 3:
                return Integer.valueOf(cTRPrImpl.sizeOfCapsArray());
            case 4:
                return Integer.valueOf(cTRPrImpl.sizeOfShadowArray());
            case 5:
                return Integer.valueOf(cTRPrImpl.sizeOfHighlightArray());
            case 6:
                return Integer.valueOf(cTRPrImpl.sizeOfVertAlignArray());
            case 7:
                return Integer.valueOf(cTRPrImpl.sizeOfShdArray());
            case 8:
                return Integer.valueOf(cTRPrImpl.sizeOfRtlArray());
            case 9:
                return Integer.valueOf(cTRPrImpl.sizeOfEmbossArray());
            case 10:
                return Integer.valueOf(cTRPrImpl.sizeOfOutlineArray());
            case 11:
                return Integer.valueOf(cTRPrImpl.sizeOfStrikeArray());
            case 12:
                return Integer.valueOf(cTRPrImpl.sizeOfRStyleArray());
            case 13:
                return Integer.valueOf(cTRPrImpl.sizeOfBCsArray());
            case 14:
                return Integer.valueOf(cTRPrImpl.sizeOfUArray());
            case 15:
                return Integer.valueOf(cTRPrImpl.sizeOfBArray());
            case 16:
                return Integer.valueOf(cTRPrImpl.sizeOfSmallCapsArray());
            case 17:
                return Integer.valueOf(cTRPrImpl.sizeOfSzArray());
            case 18:
                return Integer.valueOf(cTRPrImpl.sizeOfColorArray());
            case 19:
                return Integer.valueOf(cTRPrImpl.sizeOfCsArray());
            case 20:
                return Integer.valueOf(cTRPrImpl.sizeOfEffectArray());
            case 21:
                return Integer.valueOf(cTRPrImpl.sizeOfEastAsianLayoutArray());
            case 22:
                return Integer.valueOf(cTRPrImpl.sizeOfWebHiddenArray());
            case 23:
                return Integer.valueOf(cTRPrImpl.sizeOfSnapToGridArray());
            case 24:
                return Integer.valueOf(cTRPrImpl.sizeOfWArray());
            case 25:
                return Integer.valueOf(cTRPrImpl.sizeOfOMathArray());
            case 26:
                return Integer.valueOf(cTRPrImpl.sizeOfEmArray());
            case 27:
                return Integer.valueOf(cTRPrImpl.sizeOfFitTextArray());
            case 28:
                return Integer.valueOf(cTRPrImpl.sizeOfNoProofArray());
            // The default serves as type 29 and also as the catch-all: negative values, 29 and
            // anything larger all return the imprint count.
            default:
                return Integer.valueOf(cTRPrImpl.sizeOfImprintArray());
        }
    }
}
