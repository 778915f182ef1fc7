/*
 * Exposes one property of a WMF DibStretchBlt record on each get call, chosen by switching_field:
 * 0 gives the raster operation, 1 the source bounds, 2 the destination bounds, and any other value
 * the target.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hwmf.record.HwmfFill;

public final class WmfDibStretchBltSupplier implements Supplier {
    public final int switching_field;
    public final HwmfFill.WmfDibStretchBlt sp;

    public WmfDibStretchBltSupplier(HwmfFill.WmfDibStretchBlt wmfDibStretchBlt, int i) {
        this.switching_field = i;
        this.sp = wmfDibStretchBlt;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int i = this.switching_field;
        HwmfFill.WmfDibStretchBlt wmfDibStretchBlt = this.sp;
        switch (i) {
            case 0:
                return wmfDibStretchBlt.getRasterOperation();
            case 1:
                return wmfDibStretchBlt.getSrcBounds();
            case 2:
                return wmfDibStretchBlt.getDstBounds();
            // Values of 3 and above, and negative values, all land here.
            default:
                return wmfDibStretchBlt.getTarget();
        }
    }
}
