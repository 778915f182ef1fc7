/*
 * Exposes one CTDrawingImpl anchor accessor as a Function over an Integer index, with kind
 * choosing the accessor. Kinds 0, 1 and 4 read the one-cell, two-cell or absolute anchor at the
 * index. Kinds 2 and 3 insert a new two-cell or one-cell anchor there, and any other kind inserts
 * a new absolute anchor.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.impl.CTDrawingImpl;

public final class DrawingAnchorFunction implements Function {
    public final int kind;
    public final CTDrawingImpl drawing;

    public DrawingAnchorFunction(CTDrawingImpl cTDrawingImpl, int i) {
        this.kind = i;
        this.drawing = cTDrawingImpl;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.kind;
        // A null or non-Integer argument fails here on the cast or the unboxing.
        int intValue = ((Integer) obj).intValue();
        CTDrawingImpl cTDrawingImpl = this.drawing;
        switch (i) {
            case 0:
                return cTDrawingImpl.getOneCellAnchorArray(intValue);
            case 1:
                return cTDrawingImpl.getTwoCellAnchorArray(intValue);
            case 2:
                return cTDrawingImpl.insertNewTwoCellAnchor(intValue);
            case 3:
                return cTDrawingImpl.insertNewOneCellAnchor(intValue);
            case 4:
                return cTDrawingImpl.getAbsoluteAnchorArray(intValue);
            default:
                return cTDrawingImpl.insertNewAbsoluteAnchor(intValue);
        }
    }
}
