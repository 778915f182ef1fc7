/*
 * Wraps a CTGroupShapeImpl as a Supplier that returns a boxed element count; mode 0 counts the sp
 * elements and any other mode counts grpSp elements.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.office.drawing.x2008.diagram.impl.CTGroupShapeImpl;

import java.util.function.Supplier;

public final class GroupShapeCountSupplier3 implements Supplier {

    public final int mode;
    public final CTGroupShapeImpl shape;

    public GroupShapeCountSupplier3(CTGroupShapeImpl groupShape, int mode) {
        this.mode = mode;
        this.shape = groupShape;
    }

    @Override
    public final Object get() {
        int sizeOfGrpSpArray;
        switch (this.mode) {
            case 0:
                sizeOfGrpSpArray = this.shape.sizeOfSpArray();
                break;
            default:
                sizeOfGrpSpArray = this.shape.sizeOfGrpSpArray();
                break;
        }
        // The count is read when get is called, not when the supplier is created.
        return Integer.valueOf(sizeOfGrpSpArray);
    }
}
