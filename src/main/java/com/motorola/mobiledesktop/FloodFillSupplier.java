/*
 * Supplies a value from a WMF flood-fill record: kind 0 gives getColorRef, any other kind
 * getStart.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hwmf.record.HwmfFill;

public final class FloodFillSupplier implements Supplier {

    public final int kind;

    public final HwmfFill.WmfFloodFill floodFill;

    public FloodFillSupplier(HwmfFill.WmfFloodFill floodFill, int i) {
        this.kind = i;
        this.floodFill = floodFill;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return this.floodFill.getColorRef();
            default:
                return this.floodFill.getStart();
        }
    }
}
