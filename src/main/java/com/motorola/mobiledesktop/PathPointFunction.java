/*
 * Function from an Integer index to a point of a cubic Bézier path element. Kind 0 returns the
 * existing point at that index; any other kind inserts a new point there and returns it.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPath2DCubicBezierToImpl;

public final class PathPointFunction implements Function {
    public final int kind;
    public final CTPath2DCubicBezierToImpl target;

    public PathPointFunction(CTPath2DCubicBezierToImpl cubicBezierTo, int kind) {
        this.kind = kind;
        this.target = cubicBezierTo;
    }

    @Override
    public final Object apply(Object value) {
        int currentKind = this.kind;
        CTPath2DCubicBezierToImpl cubicBezierTo = this.target;
        // A null value throws on unboxing.
        int intValue = ((Integer) value).intValue();
        switch (currentKind) {
            case 0:
                return cubicBezierTo.getPtArray(intValue);
            default:
                return cubicBezierTo.insertNewPt(intValue);
        }
    }
}
