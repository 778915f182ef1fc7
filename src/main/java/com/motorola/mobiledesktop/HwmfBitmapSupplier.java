/*
 * Supplier over a 16-bit WMF bitmap record that returns the result of one of the record's static
 * helpers, chosen by kind.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hwmf.record.HwmfBitmap16;

public final class HwmfBitmapSupplier implements Supplier {
    public final int kind;
    public final HwmfBitmap16 bitmap;

    public HwmfBitmapSupplier(HwmfBitmap16 hwmfBitmap16, int i) {
        this.kind = i;
        this.bitmap = hwmfBitmap16;
    }

    @Override
    public final Object get() {
        // Kinds 0 to 6 select helpers f, g, h, d, c, e and a, in that order, and kind 7 or any
        // other value falls to b; each helper's result is returned unchanged.
        switch (this.kind) {
            case 0:
                return HwmfBitmap16.f(this.bitmap);
            case 1:
                return HwmfBitmap16.g(this.bitmap);
            case 2:
                return HwmfBitmap16.h(this.bitmap);
            case 3:
                return HwmfBitmap16.d(this.bitmap);
            case 4:
                return HwmfBitmap16.c(this.bitmap);
            case 5:
                return HwmfBitmap16.e(this.bitmap);
            case 6:
                return HwmfBitmap16.a(this.bitmap);
            default:
                return HwmfBitmap16.b(this.bitmap);
        }
    }
}
