/*
 * Consumer that removes a child of a group shape at the index it is given, unboxed from Integer.
 * Mode 0 removes a plain shape; any other mode removes a nested group shape.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.office.drawing.x2008.diagram.impl.CTGroupShapeImpl;

import java.util.function.Consumer;

public final class RemoveShapeConsumer implements Consumer {
    public final int removeMode;
    public final CTGroupShapeImpl shapeGroup;

    public RemoveShapeConsumer(CTGroupShapeImpl shapeGroup, int removeMode) {
        this.removeMode = removeMode;
        this.shapeGroup = shapeGroup;
    }

    @Override
    public final void accept(Object obj) {
        int mode = this.removeMode;
        int index = (Integer) obj;
        CTGroupShapeImpl shapeGroup = this.shapeGroup;
        switch (mode) {
            case 0:
                shapeGroup.removeSp(index);
                break;
            default:
                shapeGroup.removeGrpSp(index);
                break;
        }
    }
}
