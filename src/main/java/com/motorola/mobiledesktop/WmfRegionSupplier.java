/*
 * Supplies a value computed from one WmfCreateRegion record: get passes the region to one of eight
 * static methods of WmfCreateRegion, chosen by kind, and returns whatever that method returns.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hwmf.record.HwmfWindowing;

public final class WmfRegionSupplier implements Supplier {
    public final int kind;
    public final HwmfWindowing.WmfCreateRegion region;

    public WmfRegionSupplier(HwmfWindowing.WmfCreateRegion region, int kind) {
        this.kind = kind;
        this.region = region;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return HwmfWindowing.WmfCreateRegion.d(this.region);
            case 1:
                return HwmfWindowing.WmfCreateRegion.g(this.region);
            case 2:
                return HwmfWindowing.WmfCreateRegion.a(this.region);
            case 3:
                return HwmfWindowing.WmfCreateRegion.b(this.region);
            case 4:
                return HwmfWindowing.WmfCreateRegion.f(this.region);
            case 5:
                return HwmfWindowing.WmfCreateRegion.c(this.region);
            case 6:
                return HwmfWindowing.WmfCreateRegion.h(this.region);
            // Kind 7 and any value outside 0 to 6 end up here, so no kind value goes unhandled.
            default:
                return HwmfWindowing.WmfCreateRegion.e(this.region);
        }
    }
}
