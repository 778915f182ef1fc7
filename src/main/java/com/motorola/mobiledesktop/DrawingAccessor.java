/*
 * Function adapter over one CTDrawingImpl. Given an Integer index, it returns the inline or anchor
 * drawing at that position, or inserts a new one there and returns it; the constructor's type
 * picks which of the four actions runs.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTDrawingImpl;

public final class DrawingAccessor implements Function {
    public final int type;
    public final CTDrawingImpl drawing;

    public DrawingAccessor(CTDrawingImpl cTDrawingImpl, int i) {
        this.type = i;
        this.drawing = cTDrawingImpl;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.type;
        int intValue = ((Integer) obj).intValue();
        CTDrawingImpl cTDrawingImpl = this.drawing;
        // 0 reads an inline, 1 inserts an inline, 2 reads an anchor, and any other type inserts an
        // anchor.
        switch (i) {
            case 0:
                return cTDrawingImpl.getInlineArray(intValue);
            case 1:
                return cTDrawingImpl.insertNewInline(intValue);
            case 2:
                return cTDrawingImpl.getAnchorArray(intValue);
            default:
                return cTDrawingImpl.insertNewAnchor(intValue);
        }
    }
}
