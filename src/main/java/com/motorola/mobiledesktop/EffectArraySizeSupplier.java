/*
 * Supplier that reports, boxed as an Integer, how many elements one child array of a
 * CTEffectContainerImpl holds, with the array picked by kind at construction. Each get() asks the
 * container again, so the answer tracks elements added or removed since the supplier was built.
 * Kinds 0 to 28 each map to one array; any other value falls through to the alpha-mod-fix array.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTEffectContainerImpl;

/**
 * Implements the raw Supplier type, so callers receive Object and must cast it to Integer.
 */
public final class EffectArraySizeSupplier implements Supplier {
    /**
     * Selects the array in get(): e.g. 16 reads sizeOfBlurArray and 27 reads sizeOfOuterShdwArray.
     */
    public final int kind;
    public final CTEffectContainerImpl array;

    /**
     * Argument order is container first, then kind, the reverse of the field order.
     */
    public EffectArraySizeSupplier(CTEffectContainerImpl cTEffectContainerImpl, int kind) {
        this.kind = kind;
        this.array = cTEffectContainerImpl;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int kind = this.kind;
        CTEffectContainerImpl cTEffectContainerImpl = this.array;
        // Case numbers follow no order of the array names; a caller's kind picks exactly one case,
        // so renumbering a case changes the size that caller gets.
        switch (kind) {
            case 0:
                return Integer.valueOf(cTEffectContainerImpl.sizeOfRelOffArray());
            case 1:
                return Integer.valueOf(cTEffectContainerImpl.sizeOfAlphaOutsetArray());
            case 2:
                return Integer.valueOf(cTEffectContainerImpl.sizeOfFillOverlayArray());
            case 3:
                return Integer.valueOf(cTEffectContainerImpl.sizeOfAlphaInvArray());
            case 4:
                return Integer.valueOf(cTEffectContainerImpl.sizeOfTintArray());
            case 5:
                return Integer.valueOf(cTEffectContainerImpl.sizeOfClrChangeArray());
            case 6:
                return Integer.valueOf(cTEffectContainerImpl.sizeOfAlphaCeilingArray());
            case 7:
                return Integer.valueOf(cTEffectContainerImpl.sizeOfBiLevelArray());
            case 8:
                return Integer.valueOf(cTEffectContainerImpl.sizeOfEffectArray());
            case 9:
                return Integer.valueOf(cTEffectContainerImpl.sizeOfBlendArray());
            case 10:
                return Integer.valueOf(cTEffectContainerImpl.sizeOfGraysclArray());
            case 11:
                return Integer.valueOf(cTEffectContainerImpl.sizeOfReflectionArray());
            case 12:
                return Integer.valueOf(cTEffectContainerImpl.sizeOfPrstShdwArray());
            case 13:
                return Integer.valueOf(cTEffectContainerImpl.sizeOfAlphaFloorArray());
            case 14:
                return Integer.valueOf(cTEffectContainerImpl.sizeOfAlphaBiLevelArray());
            case 15:
                return Integer.valueOf(cTEffectContainerImpl.sizeOfAlphaReplArray());
            case 16:
                return Integer.valueOf(cTEffectContainerImpl.sizeOfBlurArray());
            case 17:
                return Integer.valueOf(cTEffectContainerImpl.sizeOfXfrmArray());
            case 18:
                return Integer.valueOf(cTEffectContainerImpl.sizeOfInnerShdwArray());
            case 19:
                return Integer.valueOf(cTEffectContainerImpl.sizeOfClrReplArray());
            case 20:
                return Integer.valueOf(cTEffectContainerImpl.sizeOfContArray());
            case 21:
                return Integer.valueOf(cTEffectContainerImpl.sizeOfSoftEdgeArray());
            case 22:
                return Integer.valueOf(cTEffectContainerImpl.sizeOfDuotoneArray());
            case 23:
                return Integer.valueOf(cTEffectContainerImpl.sizeOfHslArray());
            case 24:
                return Integer.valueOf(cTEffectContainerImpl.sizeOfLumArray());
            case 25:
                return Integer.valueOf(cTEffectContainerImpl.sizeOfAlphaModArray());
            case 26:
                return Integer.valueOf(cTEffectContainerImpl.sizeOfGlowArray());
            case 27:
                return Integer.valueOf(cTEffectContainerImpl.sizeOfOuterShdwArray());
            case 28:
                return Integer.valueOf(cTEffectContainerImpl.sizeOfFillArray());
            // Reached for 29 and above and for negative kinds too, so an out-of-range kind returns
            // the alpha-mod-fix count instead of failing.
            default:
                return Integer.valueOf(cTEffectContainerImpl.sizeOfAlphaModFixArray());
        }
    }
}
