/*
 * Supplies, as a boxed Integer, how many children of one kind a spreadsheet drawing group shape
 * has, chosen by mode: 0 nested groups, 1 pictures, 2 shapes, 3 connectors, any other value
 * graphic frames.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.impl.CTGroupShapeImpl;

public final class GroupShapeCountSupplier2 implements Supplier {
    public final CTGroupShapeImpl shape;

    public GroupShapeCountSupplier2(CTGroupShapeImpl shape, int mode) {
        this.mode = mode;
        this.shape = shape;
    }

    public final int mode;

    @Override
    public final Object get() {
        // The count is read on each get call, so it reflects the shape's children at that moment.
        switch (mode) {
            case 0:
                return Integer.valueOf(shape.sizeOfGrpSpArray());
            case 1:
                return Integer.valueOf(shape.sizeOfPicArray());
            case 2:
                return Integer.valueOf(shape.sizeOfSpArray());
            case 3:
                return Integer.valueOf(shape.sizeOfCxnSpArray());
            default:
                return Integer.valueOf(shape.sizeOfGraphicFrameArray());
        }
    }
}
