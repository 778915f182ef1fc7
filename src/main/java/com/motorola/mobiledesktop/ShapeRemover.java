/*
 * Consumer that removes the child at an Integer index from one list of a presentation group shape,
 * chosen by kind: 0 connectors, 1 graphic frames, 2 nested groups, 3 pictures, 4 shapes, and any
 * other value content parts.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTGroupShapeImpl;

public final class ShapeRemover implements Consumer {
    public final CTGroupShapeImpl group;
    public final int kind;

    public ShapeRemover(CTGroupShapeImpl cTGroupShapeImpl, int i) {
        this.kind = i;
        this.group = cTGroupShapeImpl;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object index) {
        int i = this.kind;
        CTGroupShapeImpl cTGroupShapeImpl = this.group;
        // A null or non-Integer argument throws before anything is removed. The valid indexes run
        // from 0 to one less than the chosen list's size.
        int intValue = ((Integer) index).intValue();
        switch (i) {
            case 0:
                cTGroupShapeImpl.removeCxnSp(intValue);
                return;
            case 1:
                cTGroupShapeImpl.removeGraphicFrame(intValue);
                return;
            case 2:
                cTGroupShapeImpl.removeGrpSp(intValue);
                return;
            case 3:
                cTGroupShapeImpl.removePic(intValue);
                return;
            case 4:
                cTGroupShapeImpl.removeSp(intValue);
                return;
            default:
                cTGroupShapeImpl.removeContentPart(intValue);
                return;
        }
    }
}
