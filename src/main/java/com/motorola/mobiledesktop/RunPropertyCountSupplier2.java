/*
 * Supplies, on demand, the element count of one run-property array, chosen by an integer selector.
 * The selector and the properties object are fixed at construction, but the count is read at each
 * get call, so it reflects the current contents. The result is a boxed Integer.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTParaRPrOriginalImpl;

public final class RunPropertyCountSupplier2 implements Supplier {
    // Selects which run property array is counted.
    public final int kind;
    /**
     * Read at each call, never copied, so later edits to it change what get returns.
     */
    public final CTParaRPrOriginalImpl runProperties;

    /**
     * The properties object comes first and the selector second, the reverse of the field order.
     */
    public RunPropertyCountSupplier2(CTParaRPrOriginalImpl cTParaRPrOriginalImpl, int i) {
        this.kind = i;
        this.runProperties = cTParaRPrOriginalImpl;
    }

    @Override
    public final Object get() {
        // A null properties object fails here only when get is called, not at construction.
        CTParaRPrOriginalImpl runProperties = this.runProperties;
        // Kinds 0 to 28 each map to one array. For example, kind 2 returns the size of the sz
        // array, so an object with one sz element yields 1.
        switch (this.kind) {
            case 0:
                return runProperties.sizeOfKernArray();
            case 1:
                return runProperties.sizeOfVanishArray();
            case 2:
                return runProperties.sizeOfSzArray();
            case 3:
                return runProperties.sizeOfUArray();
            case 4:
                return runProperties.sizeOfOutlineArray();
            case 5:
                return runProperties.sizeOfSzCsArray();
            case 6:
                return runProperties.sizeOfSnapToGridArray();
            case 7:
                return runProperties.sizeOfImprintArray();
            case 8:
                return runProperties.sizeOfFitTextArray();
            case 9:
                return runProperties.sizeOfNoProofArray();
            case 10:
                return runProperties.sizeOfStrikeArray();
            case 11:
                return runProperties.sizeOfVertAlignArray();
            case 12:
                return runProperties.sizeOfSmallCapsArray();
            case 13:
                return runProperties.sizeOfWebHiddenArray();
            case 14:
                return runProperties.sizeOfHighlightArray();
            case 15:
                return runProperties.sizeOfBdrArray();
            case 16:
                return runProperties.sizeOfRFontsArray();
            case 17:
                return runProperties.sizeOfLangArray();
            case 18:
                return runProperties.sizeOfShadowArray();
            case 19:
                return runProperties.sizeOfEmArray();
            case 20:
                return runProperties.sizeOfOMathArray();
            case 21:
                return runProperties.sizeOfWArray();
            case 22:
                return runProperties.sizeOfEmbossArray();
            case 23:
                return runProperties.sizeOfICsArray();
            case 24:
                return runProperties.sizeOfShdArray();
            case 25:
                return runProperties.sizeOfRStyleArray();
            case 26:
                return runProperties.sizeOfDstrikeArray();
            case 27:
                return runProperties.sizeOfSpecVanishArray();
            case 28:
                return runProperties.sizeOfEffectArray();
            // Any other selector, including negative values and 29 or above, counts the cs array
            // instead of failing.
            default:
                return runProperties.sizeOfCsArray();
        }
    }
}
