/*
 * Defers one of two static HwmfDraw.WmfArc calls on a fixed Arc2D until get() runs; kind 0 selects
 * a, and every other kind selects b.
 */
package com.motorola.mobiledesktop;

import java.awt.geom.Arc2D;
import java.util.function.Supplier;

import org.apache.poi.hwmf.record.HwmfDraw;

public final class ArcValueSupplier implements Supplier {
    public final Arc2D arc;
    public final int kind;

    public ArcValueSupplier(Arc2D arcSource, int kind) {
        this.arc = arcSource;
        this.kind = kind;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        return kind == 0 ? HwmfDraw.WmfArc.a(arc): HwmfDraw.WmfArc.b(arc);
    }

}
