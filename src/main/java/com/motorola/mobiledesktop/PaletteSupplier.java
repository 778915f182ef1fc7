/*
 * Defers a query on a WMF palette record until get is called, with kind choosing which value is
 * returned.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hwmf.record.HwmfPalette;

public final class PaletteSupplier implements Supplier {
    public final int kind;
    public final HwmfPalette.WmfPaletteParent parent;

    public PaletteSupplier(HwmfPalette.WmfPaletteParent wmfPaletteParent, int i) {
        this.kind = i;
        this.parent = wmfPaletteParent;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        HwmfPalette.WmfPaletteParent wmfPaletteParent = this.parent;
        switch (i) {
            case 0:
                // Kind 0 returns the palette start; any other value, not only 1, returns the
                // palette copy.
                return wmfPaletteParent.getPaletteStart();
            default:
                return wmfPaletteParent.getPaletteCopy();
        }
    }
}
