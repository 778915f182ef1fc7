/*
 * Removes one child from a VML group element at the index given to accept: kind 0 removes a skew,
 * 1 a polyline, 2 a bordertop, 3 a shapetype, and any other kind a shape. The argument must be an
 * Integer, or the cast or unboxing fails.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.vml.impl.CTGroupImpl;

import java.util.function.Consumer;

public final class VmlGroupRemover implements Consumer {
    public final int kind;
    public final CTGroupImpl target;

    public VmlGroupRemover(CTGroupImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                this.target.removeSkew(((Integer) obj).intValue());
                return;
            case 1:
                this.target.removePolyline(((Integer) obj).intValue());
                return;
            case 2:
                this.target.removeBordertop(((Integer) obj).intValue());
                return;
            case 3:
                this.target.removeShapetype(((Integer) obj).intValue());
                return;
            default:
                this.target.removeShape(((Integer) obj).intValue());
                return;
        }
    }
}
