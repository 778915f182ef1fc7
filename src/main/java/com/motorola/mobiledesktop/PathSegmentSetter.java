/*
 * Adapts one of the DrawingML path's indexed array setters to a BiConsumer taking an Integer index
 * and an element, with kind choosing which element list is written.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.main.CTPath2DArcTo;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPath2DClose;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPath2DCubicBezierTo;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPath2DLineTo;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPath2DMoveTo;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPath2DQuadBezierTo;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPath2DImpl;

public final class PathSegmentSetter implements BiConsumer {
    public final CTPath2DImpl path;
    public final int kind;

    public PathSegmentSetter(CTPath2DImpl path, int kind) {
        this.kind = kind;
        this.path = path;
    }

    @Override
    public final void accept(Object object0, Object object1) {
        // Mapping: 0 close, 1 moveTo, 2 cubicBezTo, 3 arcTo, 4 lnTo, any other value quadBezTo.
        // The index must be a non-null Integer and the element must match the chosen type,
        // otherwise NullPointerException or ClassCastException is thrown before the path is
        // touched. Example: kind 4 with (2, line) writes line at index 2 of the lnTo list.
        switch (this.kind) {
            case 0:
                path.setCloseArray(((Integer) object0).intValue(), (CTPath2DClose) object1);
                return;
            case 1:
                path.setMoveToArray(((Integer) object0).intValue(), (CTPath2DMoveTo) object1);
                return;
            case 2:
                path.setCubicBezToArray(((Integer) object0).intValue(), (CTPath2DCubicBezierTo) object1);
                return;
            case 3:
                path.setArcToArray(((Integer) object0).intValue(), (CTPath2DArcTo) object1);
                return;
            case 4:
                path.setLnToArray(((Integer) object0).intValue(), (CTPath2DLineTo) object1);
                return;
            default:
                path.setQuadBezToArray(((Integer) object0).intValue(), (CTPath2DQuadBezierTo) object1);
        }
    }
}
