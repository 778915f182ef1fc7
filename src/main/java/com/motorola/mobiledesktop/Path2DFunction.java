/*
 * Wraps one indexed operation on a DrawingML path object as a java.util.function.Function. The
 * kind fixed at construction chooses which operation apply runs on the Integer index it receives.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPath2DImpl;

public final class Path2DFunction implements Function {
    public final int kind;
    public final CTPath2DImpl path;

    public Path2DFunction(CTPath2DImpl cTPath2DImpl, int i) {
        this.kind = i;
        this.path = cTPath2DImpl;
    }

    @Override
    public final Object apply(Object value) {
        // Get kinds (0, 1, 3, 5, 7, 10) return the existing element at the index, while insert
        // kinds create a new element at that position. Any kind outside 0 to 10 falls to
        // insertNewQuadBezTo.
        switch (this.kind) {
            case 0:
                // The argument must be an Integer: another type throws ClassCastException, and
                // null throws NullPointerException when unboxed.
                return this.path.getCubicBezToArray(((Integer) value).intValue());
            case 1:
                return this.path.getCloseArray(((Integer) value).intValue());
            case 2:
                return this.path.insertNewClose(((Integer) value).intValue());
            case 3:
                return this.path.getMoveToArray(((Integer) value).intValue());
            case 4:
                return this.path.insertNewMoveTo(((Integer) value).intValue());
            case 5:
                return this.path.getArcToArray(((Integer) value).intValue());
            case 6:
                return this.path.insertNewArcTo(((Integer) value).intValue());
            case 7:
                return this.path.getLnToArray(((Integer) value).intValue());
            case 8:
                return this.path.insertNewLnTo(((Integer) value).intValue());
            case 9:
                return this.path.insertNewCubicBezTo(((Integer) value).intValue());
            case 10:
                return this.path.getQuadBezToArray(((Integer) value).intValue());
            default:
                return this.path.insertNewQuadBezTo(((Integer) value).intValue());
        }
    }
}
