/*
 * Supplies, as a boxed Integer, the size of one child array of the group shape. Kind picks which
 * array is read: 0 CxnSp, 1 GraphicFrame, 2 GrpSp, 3 Pic, 4 Sp, and any other value ContentPart.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTGroupShapeImpl;

public final class GroupShapeCountSupplier implements Supplier {
    public final int kind;
    public final CTGroupShapeImpl groupShape;

    public GroupShapeCountSupplier(CTGroupShapeImpl impl, int i) {
        this.kind = i;
        this.groupShape = impl;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        // The size is read on each get call, so it reflects the group shape at that moment, not at
        // construction.
        switch (this.kind) {
            case 0:
                return Integer.valueOf(this.groupShape.sizeOfCxnSpArray());
            case 1:
                return Integer.valueOf(this.groupShape.sizeOfGraphicFrameArray());
            case 2:
                return Integer.valueOf(this.groupShape.sizeOfGrpSpArray());
            case 3:
                return Integer.valueOf(this.groupShape.sizeOfPicArray());
            case 4:
                return Integer.valueOf(this.groupShape.sizeOfSpArray());
            default:
                return Integer.valueOf(this.groupShape.sizeOfContentPartArray());
        }
    }
}
