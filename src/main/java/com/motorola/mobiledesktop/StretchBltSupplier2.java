/*
 * Binds one WmfStretchBlt record and a fixed index so a single Supplier returns its raster
 * operation, source bounds, destination bounds or target on each get.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hwmf.record.HwmfFill;

public final class StretchBltSupplier2 implements Supplier {
    public final HwmfFill.WmfStretchBlt blt;
    public final int index;

    public StretchBltSupplier2(HwmfFill.WmfStretchBlt wmfStretchBlt, int i) {
        this.index = i;
        this.blt = wmfStretchBlt;
    }

    @Override
    public final Object get() {
        int i = this.index;
        HwmfFill.WmfStretchBlt wmfStretchBlt = this.blt;
        switch (i) {
            case 0:
                return wmfStretchBlt.getRasterOperation();
            case 1:
                return wmfStretchBlt.getSrcBounds();
            case 2:
                return wmfStretchBlt.getDstBounds();
            // Index 3 and every other unmatched value return the target.
            default:
                return wmfStretchBlt.getTarget();
        }
    }
}
