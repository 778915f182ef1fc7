/*
 * Returns, each time get is called, how many elements a drawing holds: mode 0 gives the inline
 * count and any other mode gives the anchor count, boxed as an Integer.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTDrawingImpl;

public final class DrawingCountSupplier implements Supplier {
    public final int mode;
    public final CTDrawingImpl drawing;

    public DrawingCountSupplier(CTDrawingImpl cTDrawingImpl, int i) {
        this.mode = i;
        this.drawing = cTDrawingImpl;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.mode) {
            case 0:
                return Integer.valueOf(this.drawing.sizeOfInlineArray());
            default:
                return Integer.valueOf(this.drawing.sizeOfAnchorArray());
        }
    }
}
