/*
 * Adapts an XMLBeans effect container to a Function from Integer index to element. $kind fixes at
 * construction which element list is used and whether an existing element is read or a new one is
 * inserted. So one class can serve as accessor for many element lists by being built with
 * different kinds.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTEffectContainerImpl;

public final class EffectContainerMapper implements Function {
    public final CTEffectContainerImpl $container;
    public final int $kind;

    public EffectContainerMapper(CTEffectContainerImpl cTEffectContainer, int i) {
        this.$kind = i;
        this.$container = cTEffectContainer;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // The argument must be an Integer; a null argument fails with NullPointerException on
        // unboxing, and any other type fails with ClassCastException.
        int intValue = ((Integer) obj).intValue();
        // Apart from kinds 12 and 21, kinds come in pairs: the even one reads the element at that
        // index and the odd one inserts a new element there and returns it. Kind 12 reads
        // alpha-mod-fix, and kind 21 inserts it. Example: kind 4 with argument 2 returns
        // getBlurArray(2), the third blur element, and kind 5 with 2 inserts a new blur at index
        // 2.
        switch (this.$kind) {
            case 0:
                return this.$container.getAlphaBiLevelArray(intValue);
            case 1:
                return this.$container.insertNewAlphaBiLevel(intValue);
            case 2:
                return this.$container.getAlphaReplArray(intValue);
            case 3:
                return this.$container.insertNewAlphaRepl(intValue);
            case 4:
                return this.$container.getBlurArray(intValue);
            case 5:
                return this.$container.insertNewBlur(intValue);
            case 6:
                return this.$container.getXfrmArray(intValue);
            case 7:
                return this.$container.insertNewXfrm(intValue);
            case 8:
                return this.$container.getClrReplArray(intValue);
            case 9:
                return this.$container.insertNewClrRepl(intValue);
            case 10:
                return this.$container.getContArray(intValue);
            case 11:
                return this.$container.insertNewCont(intValue);
            case 12:
                return this.$container.getAlphaModFixArray(intValue);
            case 13:
                return this.$container.getSoftEdgeArray(intValue);
            case 14:
                return this.$container.insertNewSoftEdge(intValue);
            case 15:
                return this.$container.getDuotoneArray(intValue);
            case 16:
                return this.$container.insertNewDuotone(intValue);
            case 17:
                return this.$container.getHslArray(intValue);
            case 18:
                return this.$container.insertNewHsl(intValue);
            case 19:
                return this.$container.getLumArray(intValue);
            case 20:
                return this.$container.insertNewLum(intValue);
            case 21:
                return this.$container.insertNewAlphaModFix(intValue);
            case 22:
                return this.$container.getAlphaModArray(intValue);
            case 23:
                return this.$container.insertNewAlphaMod(intValue);
            case 24:
                return this.$container.getGlowArray(intValue);
            case 25:
                return this.$container.insertNewGlow(intValue);
            case 26:
                return this.$container.getOuterShdwArray(intValue);
            case 27:
                return this.$container.insertNewOuterShdw(intValue);
            case 28:
                return this.$container.getFillArray(intValue);
            // Kind 29 and every value not listed above, including negatives and numbers over 29,
            // insert a new fill element.
            default:
                return this.$container.insertNewFill(intValue);
        }
    }
}
