/*
 * Removes one child element at a given position from a VML line element, with the kind of child
 * fixed when the object is built. The Consumer receives the position as a boxed Integer and
 * dispatches on the stored kind to the matching remove method, so one class serves every child
 * list of the line.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.vml.impl.CTLineImpl;

import java.util.function.Consumer;

public final class LineChildRemover implements Consumer {
    /**
     * Chooses the child list: 0 to 21 each map to one remove method, and any other value, negative
     * ones included, falls through to removeAnchorlock.
     */
    public final int index;
    public final CTLineImpl target;

    public LineChildRemover(CTLineImpl line, int index) {
        this.index = index;
        this.target = line;
    }

    @Override
    public final void accept(Object value) {
        int kind = this.index;
        // The argument must be an Integer: null fails when unboxed and any other type fails the
        // cast, both before anything is removed.
        int position = (Integer) value;
        CTLineImpl line = this.target;
        switch (kind) {
            case 0:
                line.removeTextdata(position);
                return;
            case 1:
                line.removeSignatureline(position);
                return;
            case 2:
                line.removeCallout(position);
                return;
            case 3:
                line.removeWrap(position);
                return;
            case 4:
                line.removeHandles(position);
                return;
            case 5:
                line.removeSkew(position);
                return;
            case 6:
                line.removeFormulas(position);
                return;
            case 7:
                line.removeBordertop(position);
                return;
            case 8:
                line.removeStroke(position);
                return;
            case 9:
                line.removeShadow(position);
                return;
            case 10:
                line.removeClippath(position);
                return;
            case 11:
                line.removeImagedata(position);
                return;
            case 12:
                line.removeExtrusion(position);
                return;
            case 13:
                line.removeBorderleft(position);
                return;
            case 14:
                line.removeClientData(position);
                return;
            case 15:
                line.removeBorderbottom(position);
                return;
            case 16:
                line.removeFill(position);
                return;
            case 17:
                line.removeTextpath(position);
                return;
            case 18:
                line.removePath(position);
                return;
            case 19:
                line.removeTextbox(position);
                return;
            case 20:
                line.removeBorderright(position);
                return;
            case 21:
                line.removeLock(position);
                return;
            // Example: kind 22 and kind -1 both remove the anchorlock child at position, so an
            // out-of-range kind removes that child rather than failing.
            default:
                line.removeAnchorlock(position);
        }
    }
}
