/*
 * Supplier that reads a point or area from a WMF arc when get is called. Kind 0 gives the start
 * point, kind 1 the end point, and any other kind the bounds.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hwmf.record.HwmfDraw;

public final class WmfArcSupplier implements Supplier {
    public final int kind;
    public final HwmfDraw.WmfArc arc;

    public WmfArcSupplier(HwmfDraw.WmfArc wmfArc, int kind) {
        this.kind = kind;
        this.arc = wmfArc;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        HwmfDraw.WmfArc wmfArc = this.arc;
        switch (i) {
            case 0:
                return wmfArc.getStartPoint();
            case 1:
                return wmfArc.getEndPoint();
            default:
                return wmfArc.getBounds();
        }
    }
}
