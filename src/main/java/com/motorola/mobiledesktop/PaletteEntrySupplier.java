/*
 * Supplier bound to one EmfSetPaletteEntries record. For kind 0, get passes the record to a static
 * helper on EmfSetPaletteEntries and returns that helper's result. For any other kind, it returns
 * the record's palette index.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hemf.record.emf.HemfPalette;

public final class PaletteEntrySupplier implements Supplier {
    public final int kind;
    public final HemfPalette.EmfSetPaletteEntries objs;

    public PaletteEntrySupplier(HemfPalette.EmfSetPaletteEntries emfSetPaletteEntries, int i) {
        this.kind = i;
        this.objs = emfSetPaletteEntries;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        HemfPalette.EmfSetPaletteEntries emfSetPaletteEntries = this.objs;
        switch (this.kind) {
            case 0:
                return HemfPalette.EmfSetPaletteEntries.a(emfSetPaletteEntries);
            default:
                return emfSetPaletteEntries.getPaletteIndex();
        }
    }
}
