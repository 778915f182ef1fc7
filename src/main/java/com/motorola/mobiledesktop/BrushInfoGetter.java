/*
 * Supplies one attribute of a WMF indirect brush record, picked by a variant fixed at
 * construction: its style, its colour reference or its hatch.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hwmf.record.HwmfMisc;

public final class BrushInfoGetter implements Supplier {
    public final int variant;
    public final HwmfMisc.WmfCreateBrushIndirect indirect;

    public BrushInfoGetter(HwmfMisc.WmfCreateBrushIndirect wmfCreateBrushIndirect, int i) {
        this.variant = i;
        this.indirect = wmfCreateBrushIndirect;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        // Variant 0 gives the boxed style and 1 the colour reference. Any other value falls
        // through to the boxed hatch, so an unknown variant never fails.
        switch (this.variant) {
            case 0:
                return Integer.valueOf(this.indirect.getBrushStyle());
            case 1:
                return this.indirect.getColorRef();
            default:
                return Integer.valueOf(this.indirect.getBrushHatch());
        }
    }
}
