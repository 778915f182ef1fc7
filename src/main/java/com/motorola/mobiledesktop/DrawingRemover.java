/*
 * Consumer that deletes one child of a WordprocessingML drawing by index. Kind 0 removes the
 * inline at that index, and any other kind removes the anchor.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTDrawingImpl;

public final class DrawingRemover implements Consumer {
    public final int kind;
    public final CTDrawingImpl drawing;

    public DrawingRemover(CTDrawingImpl cTDrawingImpl, int i) {
        this.kind = i;
        this.drawing = cTDrawingImpl;
    }

    @Override
    public final void accept(Object obj) {
        // The argument must be an Integer; null throws NullPointerException on unboxing, and other
        // types throw ClassCastException.
        int intValue = ((Integer) obj).intValue();
        CTDrawingImpl cTDrawingImpl = this.drawing;
        switch (this.kind) {
            case 0:
                cTDrawingImpl.removeInline(intValue);
                return;
            default:
                cTDrawingImpl.removeAnchor(intValue);
                return;
        }
    }
}
