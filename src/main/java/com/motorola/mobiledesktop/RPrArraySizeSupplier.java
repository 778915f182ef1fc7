/*
 * Reports how many elements one repeated child array of a CTRPrOriginalImpl run-properties object
 * holds, with the array picked by an index fixed at construction. Each get call reads the live
 * count from the properties object, so the result follows any changes made between calls. The
 * count comes back as an autoboxed Integer through the raw Supplier interface.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRPrOriginalImpl;

public final class RPrArraySizeSupplier implements Supplier {
    /**
     * Selects the array to count. Each value from 0 through 28 names one array, and every other
     * value, negative or above 28, falls through to the spacing array.
     */
    public final int index;
    public final CTRPrOriginalImpl properties;

    public RPrArraySizeSupplier(CTRPrOriginalImpl cTRPrOriginalImpl, int index) {
        this.index = index;
        this.properties = cTRPrOriginalImpl;
    }

    @Override
    public final Object get() {
        // Dispatches on the stored index. For example, index 8 returns sizeOfBArray, while index
        // 29 or -1 reaches the default branch.
        switch (this.index) {
            case 0:
                return this.properties.sizeOfSzArray();
            case 1:
                return this.properties.sizeOfPositionArray();
            case 2:
                return this.properties.sizeOfRStyleArray();
            case 3:
                return this.properties.sizeOfWArray();
            case 4:
                return this.properties.sizeOfBdrArray();
            case 5:
                return this.properties.sizeOfFitTextArray();
            case 6:
                return this.properties.sizeOfSpecVanishArray();
            case 7:
                return this.properties.sizeOfLangArray();
            case 8:
                return this.properties.sizeOfBArray();
            case 9:
                return this.properties.sizeOfNoProofArray();
            case 10:
                return this.properties.sizeOfDstrikeArray();
            case 11:
                return this.properties.sizeOfWebHiddenArray();
            case 12:
                return this.properties.sizeOfEffectArray();
            case 13:
                return this.properties.sizeOfKernArray();
            case 14:
                return this.properties.sizeOfUArray();
            case 15:
                return this.properties.sizeOfSmallCapsArray();
            case 16:
                return this.properties.sizeOfEmbossArray();
            case 17:
                return this.properties.sizeOfHighlightArray();
            case 18:
                return this.properties.sizeOfCapsArray();
            case 19:
                return this.properties.sizeOfImprintArray();
            case 20:
                return this.properties.sizeOfEastAsianLayoutArray();
            case 21:
                return this.properties.sizeOfCsArray();
            case 22:
                return this.properties.sizeOfShadowArray();
            case 23:
                return this.properties.sizeOfVanishArray();
            case 24:
                return this.properties.sizeOfVertAlignArray();
            case 25:
                return this.properties.sizeOfOMathArray();
            case 26:
                return this.properties.sizeOfICsArray();
            case 27:
                return this.properties.sizeOfSzCsArray();
            case 28:
                return this.properties.sizeOfIArray();
            // Catch-all branch: no index is rejected, so an out-of-range value reports the spacing
            // count instead of throwing.
            default:
                return this.properties.sizeOfSpacingArray();
        }
    }
}
