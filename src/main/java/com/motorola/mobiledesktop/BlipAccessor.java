/*
 * Turns an Integer index into one get or insert call on a CTBlipImpl, with the call chosen by the
 * kind fixed at construction. Getters read an existing child element at that index, and insertNew
 * calls add a new element there and return it. The instance can then be handed to code that
 * expects a plain Function, one per operation.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBlipImpl;

public final class BlipAccessor implements Function {

    /**
     * Values 0 to 28 each pick one call in apply; every other value, negatives included, falls to
     * the duotone getter.
     */
    public final int kind;
    public final CTBlipImpl target;

    public BlipAccessor(CTBlipImpl cTBlipImpl, int kind) {
        this.kind = kind;
        this.target = cTBlipImpl;
    }

    @Override
    public final Object apply(Object obj) {
        int kind = this.kind;
        // Unboxing needs an Integer argument: null throws NullPointerException and any other type
        // throws ClassCastException.
        int index = (Integer) obj;
        CTBlipImpl cTBlipImpl = this.target;

        // The get/insert pairs do not share a fixed numeric pattern, for example clrRepl is read
        // by 0 but inserted by 9, and alphaModFix has a getter (22) and no insert. So check the
        // table before adding a case. A kind of 29 or -1 returns getDuotoneArray(index).
        switch (kind) {
            case 0:
                return cTBlipImpl.getClrReplArray(index);
            case 1:
                return cTBlipImpl.getBiLevelArray(index);
            case 2:
                return cTBlipImpl.insertNewBiLevel(index);
            case 3:
                return cTBlipImpl.getHslArray(index);
            case 4:
                return cTBlipImpl.insertNewHsl(index);
            case 5:
                return cTBlipImpl.getGraysclArray(index);
            case 6:
                return cTBlipImpl.insertNewGrayscl(index);
            case 7:
                return cTBlipImpl.getLumArray(index);
            case 8:
                return cTBlipImpl.insertNewLum(index);
            case 9:
                return cTBlipImpl.insertNewClrRepl(index);
            case 10:
                return cTBlipImpl.getAlphaBiLevelArray(index);
            case 11:
                return cTBlipImpl.insertNewAlphaBiLevel(index);
            case 12:
                return cTBlipImpl.getAlphaInvArray(index);
            case 13:
                return cTBlipImpl.insertNewAlphaInv(index);
            case 14:
                return cTBlipImpl.getAlphaFloorArray(index);
            case 15:
                return cTBlipImpl.insertNewAlphaFloor(index);
            case 16:
                return cTBlipImpl.getAlphaReplArray(index);
            case 17:
                return cTBlipImpl.insertNewAlphaRepl(index);
            case 18:
                return cTBlipImpl.getAlphaModArray(index);
            case 19:
                return cTBlipImpl.insertNewAlphaMod(index);
            case 20:
                return cTBlipImpl.getAlphaCeilingArray(index);
            case 21:
                return cTBlipImpl.insertNewAlphaCeiling(index);
            case 22:
                return cTBlipImpl.getAlphaModFixArray(index);
            case 23:
                return cTBlipImpl.getFillOverlayArray(index);
            case 24:
                return cTBlipImpl.insertNewFillOverlay(index);
            case 25:
                return cTBlipImpl.getClrChangeArray(index);
            case 26:
                return cTBlipImpl.insertNewClrChange(index);
            case 27:
                return cTBlipImpl.getTintArray(index);
            case 28:
                return cTBlipImpl.insertNewTint(index);
            default:
                return cTBlipImpl.getDuotoneArray(index);
        }
    }
}
