/*
 * Supplier that reads a palette entry when get is called, not when it is built. Kind 0 returns the
 * result of the static PaletteEntry.a applied to the entry, and any other kind returns the entry's
 * colour reference.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hwmf.record.HwmfPalette;

public final class PaletteEntrySupplier2 implements Supplier {
    public final int kind;
    public final HwmfPalette.PaletteEntry entry;

    public PaletteEntrySupplier2(HwmfPalette.PaletteEntry paletteEntry, int kind) {
        this.kind = kind;
        this.entry = paletteEntry;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        HwmfPalette.PaletteEntry paletteEntry = this.entry;
        switch (i) {
            case 0:
                return HwmfPalette.PaletteEntry.a(paletteEntry);
            default:
                return paletteEntry.getColorRef();
        }
    }
}
