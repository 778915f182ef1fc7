/*
 * Adapts removals on a VML oval element to a Consumer of Integer indices, where a mode fixed at
 * construction picks which child list the index refers to. Modes 0 to 21 each map to one remove
 * method, and any other mode removes from formulas.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.vml.impl.CTOvalImpl;

import java.util.function.Consumer;

public final class OvalRemover implements Consumer {
    public final int mode;
    public final CTOvalImpl oval;

    /**
     * The mode is not range-checked; an out-of-range value selects removeFormulas instead of
     * failing.
     */
    public OvalRemover(CTOvalImpl cTOvalImpl, int i) {
        this.mode = i;
        this.oval = cTOvalImpl;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // The argument must be a non-null Integer; anything else fails at the cast or the unboxing
        // before any removal is made.
        int index = ((Integer) obj).intValue();
        switch (this.mode) {
            case 0:
                // The index is passed unchanged to the oval's remove method for the selected list,
                // so it must be valid for that list when accept runs.
                this.oval.removeSkew(index);
                return;
            case 1:
                this.oval.removeExtrusion(index);
                return;
            case 2:
                this.oval.removeBorderright(index);
                return;
            case 3:
                this.oval.removeClippath(index);
                return;
            case 4:
                this.oval.removeBordertop(index);
                return;
            case 5:
                this.oval.removeBorderleft(index);
                return;
            case 6:
                this.oval.removeSignatureline(index);
                return;
            case 7:
                this.oval.removeShadow(index);
                return;
            case 8:
                this.oval.removeTextbox(index);
                return;
            case 9:
                this.oval.removeCallout(index);
                return;
            case 10:
                this.oval.removeAnchorlock(index);
                return;
            case 11:
                this.oval.removeStroke(index);
                return;
            case 12:
                this.oval.removeBorderbottom(index);
                return;
            case 13:
                this.oval.removeTextpath(index);
                return;
            case 14:
                this.oval.removeTextdata(index);
                return;
            case 15:
                this.oval.removeImagedata(index);
                return;
            case 16:
                this.oval.removeClientData(index);
                return;
            case 17:
                this.oval.removeLock(index);
                return;
            case 18:
                this.oval.removePath(index);
                return;
            case 19:
                this.oval.removeHandles(index);
                return;
            case 20:
                this.oval.removeWrap(index);
                return;
            case 21:
                this.oval.removeFill(index);
                return;
            default:
                this.oval.removeFormulas(index);
                return;
        }
    }
}
