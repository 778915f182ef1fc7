/*
 * Removes one child element from a VML rectangle through the Consumer interface. The index fixed
 * at construction picks which kind of child to remove, such as border, textbox, shadow or fill.
 * Each value passed to accept gives the position of that child to remove. One instance is bound to
 * a single rect and a single kind, so repeated accept calls remove children of that kind only.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.vml.impl.CTRectImpl;

import java.util.function.Consumer;

public final class VmlRectRemover implements Consumer {
    /**
     * Selects the element kind: values 0 through 21 map to named remove methods, and any other
     * value, negatives included, falls through to removeFill.
     */
    public final int index;
    public final CTRectImpl rect;

    public VmlRectRemover(CTRectImpl rect, int index) {
        this.index = index;
        this.rect = rect;
    }

    @Override
    public final void accept(Object obj) {
        int index = this.index;
        // The argument must be an Integer. Any other type throws ClassCastException, and null
        // throws NullPointerException when it is unboxed.
        int i = ((Integer) obj);
        CTRectImpl CTRectImpl = this.rect;
        // Example: index 9 with argument 2 calls removeImagedata(2), removing the imagedata child
        // at position 2 of the rect.
        switch (index) {
            case 0:
                CTRectImpl.removeBordertop(i);
                return;
            case 1:
                CTRectImpl.removeTextbox(i);
                return;
            case 2:
                CTRectImpl.removeAnchorlock(i);
                return;
            case 3:
                CTRectImpl.removeWrap(i);
                return;
            case 4:
                CTRectImpl.removeShadow(i);
                return;
            case 5:
                CTRectImpl.removeExtrusion(i);
                return;
            case 6:
                CTRectImpl.removeClippath(i);
                return;
            case 7:
                CTRectImpl.removeLock(i);
                return;
            case 8:
                CTRectImpl.removeTextdata(i);
                return;
            case 9:
                CTRectImpl.removeImagedata(i);
                return;
            case 10:
                CTRectImpl.removeTextpath(i);
                return;
            case 11:
                CTRectImpl.removeBorderleft(i);
                return;
            case 12:
                CTRectImpl.removeSignatureline(i);
                return;
            case 13:
                CTRectImpl.removeClientData(i);
                return;
            case 14:
                CTRectImpl.removeBorderright(i);
                return;
            case 15:
                CTRectImpl.removePath(i);
                return;
            case 16:
                CTRectImpl.removeStroke(i);
                return;
            case 17:
                CTRectImpl.removeCallout(i);
                return;
            case 18:
                CTRectImpl.removeFormulas(i);
                return;
            case 19:
                CTRectImpl.removeSkew(i);
                return;
            case 20:
                CTRectImpl.removeBorderbottom(i);
                return;
            case 21:
                CTRectImpl.removeHandles(i);
                return;
            // The default branch catches every selector outside 0–21, so no index value is
            // silently ignored.
            default:
                CTRectImpl.removeFill(i);
                return;
        }
    }
}
