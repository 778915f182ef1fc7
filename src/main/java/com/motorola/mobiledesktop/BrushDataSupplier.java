/*
 * Supplier that reads one property of a WMF pattern-brush record, chosen by kind: 0 returns the
 * style, 1 the colour usage, 2 the result of the static helper a, and any other kind the BMP data.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hwmf.record.HwmfMisc;

public final class BrushDataSupplier implements Supplier {
    public final int kind;
    public final HwmfMisc.WmfDibCreatePatternBrush brush;

    public BrushDataSupplier(HwmfMisc.WmfDibCreatePatternBrush wmfDibCreatePatternBrush, int i) {
        this.kind = i;
        this.brush = wmfDibCreatePatternBrush;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return this.brush.getStyle();
            case 1:
                return this.brush.getColorUsage();
            case 2:
                return HwmfMisc.WmfDibCreatePatternBrush.a(this.brush);
            default:
                return this.brush.getBMPData();
        }
    }
}
