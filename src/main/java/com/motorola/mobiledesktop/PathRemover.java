/*
 * Consumer that removes the element at a given index from one of a drawing path's child lists,
 * with the list chosen by the operation type fixed at construction.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPath2DImpl;

public final class PathRemover implements Consumer {
    public final int opType;
    public final CTPath2DImpl path;

    public PathRemover(CTPath2DImpl path, int opType) {
        this.opType = opType;
        this.path = path;
    }

    @Override
    public final void accept(Object obj) {
        // 0 is close, 1 move-to, 2 arc-to, 3 line-to and 4 cubic Bézier; 5 and any other value
        // fall to quadratic Bézier.
        int type = this.opType;
        // The consumed value must be an Integer index; anything else throws ClassCastException.
        int intValue = ((Integer) obj).intValue();
        CTPath2DImpl target = this.path;
        switch (type) {
            case 0:
                target.removeClose(intValue);
                return;
            case 1:
                target.removeMoveTo(intValue);
                return;
            case 2:
                target.removeArcTo(intValue);
                return;
            case 3:
                target.removeLnTo(intValue);
                return;
            case 4:
                target.removeCubicBezTo(intValue);
                return;
            default:
                target.removeQuadBezTo(intValue);
                return;
        }
    }
}
