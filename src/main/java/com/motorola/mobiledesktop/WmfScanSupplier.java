/*
 * Supplier that defers one of six static HwmfWindowing.WmfScanObject calls on a stored scan
 * object. The call is chosen by the mode fixed at construction.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hwmf.record.HwmfWindowing;

public final class WmfScanSupplier implements Supplier {
    public final HwmfWindowing.WmfScanObject scanObject;
    public final int mode;

    public WmfScanSupplier(HwmfWindowing.WmfScanObject wmfScanObject, int i) {
        this.mode = i;
        this.scanObject = wmfScanObject;
    }

    @Override // java.util.function.Supplier
    public Object get() {
        // Modes 0 to 4 each select a fixed call. Mode 5 and every other value, negative ones
        // included, go to the default branch.
        switch (this.mode) {
            case 0:
                return HwmfWindowing.WmfScanObject.a(this.scanObject);
            case 1:
                return HwmfWindowing.WmfScanObject.e(this.scanObject);
            case 2:
                return HwmfWindowing.WmfScanObject.d(this.scanObject);
            case 3:
                return HwmfWindowing.WmfScanObject.c(this.scanObject);
            case 4:
                return HwmfWindowing.WmfScanObject.f(this.scanObject);
            default:
                return HwmfWindowing.WmfScanObject.b(this.scanObject);
        }
    }
}
