/*
 * Adapts one setter of a DrawingML fill-style list into a BiConsumer that takes an Integer index
 * and a fill element. This lets callers write into whichever fill array kind selects. Kinds 0
 * through 4 select the solid, blip, group, gradient and no-fill arrays, and any other value writes
 * pattern fills. Both the list and the kind are fixed per instance.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.main.CTBlipFillProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTGradientFillProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTGroupFillProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTNoFillProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPatternFillProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTSolidColorFillProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTFillStyleListImpl;

public final class FillStyleSetter implements BiConsumer {
    public final int kind;
    public final CTFillStyleListImpl fillList;

    public FillStyleSetter(CTFillStyleListImpl cTFillStyleListImpl, int i) {
        this.kind = i;
        this.fillList = cTFillStyleListImpl;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        // obj must be an Integer and obj2 must be the fill type that matches kind, or a
        // ClassCastException is thrown. For example, kind 3 with (2, gradient) sets the gradient
        // fill at index 2.
        int intValue = ((Integer) obj).intValue();
        switch (this.kind) {
            case 0:
                this.fillList.setSolidFillArray(intValue, (CTSolidColorFillProperties) obj2);
                return;
            case 1:
                this.fillList.setBlipFillArray(intValue, (CTBlipFillProperties) obj2);
                return;
            case 2:
                this.fillList.setGrpFillArray(intValue, (CTGroupFillProperties) obj2);
                return;
            case 3:
                this.fillList.setGradFillArray(intValue, (CTGradientFillProperties) obj2);
                return;
            case 4:
                this.fillList.setNoFillArray(intValue, (CTNoFillProperties) obj2);
                return;
            default:
                this.fillList.setPattFillArray(intValue, (CTPatternFillProperties) obj2);
                return;
        }
    }
}
