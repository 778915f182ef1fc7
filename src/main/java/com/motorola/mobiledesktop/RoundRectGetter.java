/*
 * Supplies one geometry value from a held WMF round-rectangle record. Kind 0 returns getBounds()
 * and any other kind returns getCorners().
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hwmf.record.HwmfDraw;

public final class RoundRectGetter implements Supplier {
    public final HwmfDraw.WmfRoundRect rect;
    public final int kind;

    /**
     * The kind is fixed here and read on every get(), so one instance always returns the same
     * property.
     */
    public RoundRectGetter(HwmfDraw.WmfRoundRect wmfRoundRect, int i) {
        this.kind = i;
        this.rect = wmfRoundRect;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int i = this.kind;
        HwmfDraw.WmfRoundRect wmfRoundRect = this.rect;
        switch (i) {
            case 0:
                return wmfRoundRect.getBounds();
            default:
                return wmfRoundRect.getCorners();
        }
    }
}
