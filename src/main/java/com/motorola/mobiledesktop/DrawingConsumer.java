/*
 * Adapts a CTDrawingImpl to a BiConsumer of (Integer index, element). It writes the element into
 * the inline array or the anchor array at that index, according to the variant.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTAnchor;
import org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTInline;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTDrawingImpl;

public final class DrawingConsumer implements BiConsumer {
    // 0 sets an inline entry, any other value sets an anchor entry
    public final int variant;
    public final CTDrawingImpl drawing;

    public DrawingConsumer(CTDrawingImpl cTDrawingImpl, int i) {
        this.variant = i;
        this.drawing = cTDrawingImpl;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        int i = this.variant;
        // The index is unboxed before the switch, so a null or non-Integer first argument fails
        // for either variant. The second argument is cast to CTInline or CTAnchor, and a mismatch
        // throws ClassCastException.
        int iIntValue = ((Integer) obj).intValue();
        switch (i) {
            case 0:
                this.drawing.setInlineArray(iIntValue, (CTInline) obj2);
                break;
            default:
                this.drawing.setAnchorArray(iIntValue, (CTAnchor) obj2);
                break;
        }
    }
}
