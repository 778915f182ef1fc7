/*
 * Reports on demand how many elements of one run-property child array a paragraph run-properties
 * bean holds. The array is picked by the index fixed at construction. Each call to get reads the
 * count afresh and returns it boxed as an Integer.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTParaRPrImpl;

public final class RunPropertySizeSupplier implements Supplier {
    /**
     * Selects the array: 0 through 28 map to the cases below, and any other value, negative ones
     * included, falls to the language array.
     */
    public final int index;
    public final CTParaRPrImpl runProperties;

    /**
     * The argument order differs from the field order: the bean comes first, then the index.
     */
    public RunPropertySizeSupplier(CTParaRPrImpl runProperties, int index) {
        this.index = index;
        this.runProperties = runProperties;
    }

    @Override
    public final Object get() {
        // For example, index 5 reads sizeOfIArray and index 26 reads sizeOfColorArray; nothing is
        // cached between calls.
        switch (this.index) {
            case 0:
                return this.runProperties.sizeOfDstrikeArray();
            case 1:
                return this.runProperties.sizeOfShadowArray();
            case 2:
                return this.runProperties.sizeOfCapsArray();
            case 3:
                return this.runProperties.sizeOfSmallCapsArray();
            case 4:
                return this.runProperties.sizeOfPositionArray();
            case 5:
                return this.runProperties.sizeOfIArray();
            case 6:
                return this.runProperties.sizeOfOutlineArray();
            case 7:
                return this.runProperties.sizeOfRtlArray();
            case 8:
                return this.runProperties.sizeOfSzCsArray();
            case 9:
                return this.runProperties.sizeOfWebHiddenArray();
            case 10:
                return this.runProperties.sizeOfICsArray();
            case 11:
                return this.runProperties.sizeOfOMathArray();
            case 12:
                return this.runProperties.sizeOfCsArray();
            case 13:
                return this.runProperties.sizeOfNoProofArray();
            case 14:
                return this.runProperties.sizeOfHighlightArray();
            case 15:
                return this.runProperties.sizeOfKernArray();
            case 16:
                return this.runProperties.sizeOfBdrArray();
            case 17:
                return this.runProperties.sizeOfFitTextArray();
            case 18:
                return this.runProperties.sizeOfBCsArray();
            case 19:
                return this.runProperties.sizeOfBArray();
            case 20:
                return this.runProperties.sizeOfEffectArray();
            case 21:
                return this.runProperties.sizeOfWArray();
            case 22:
                return this.runProperties.sizeOfRStyleArray();
            case 23:
                return this.runProperties.sizeOfEmbossArray();
            case 24:
                return this.runProperties.sizeOfImprintArray();
            case 25:
                return this.runProperties.sizeOfEastAsianLayoutArray();
            case 26:
                return this.runProperties.sizeOfColorArray();
            case 27:
                return this.runProperties.sizeOfSzArray();
            case 28:
                return this.runProperties.sizeOfUArray();
            // Index 29 and every out-of-range value land here, so a bad index yields the language
            // count instead of an error.
            default:
                return this.runProperties.sizeOfLangArray();
        }
    }
}
