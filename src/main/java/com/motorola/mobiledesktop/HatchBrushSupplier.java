/*
 * Wraps one hatch brush record so a single Supplier class can return one of three values from it.
 * The kind chosen at construction selects which static helper of the record type runs on each get.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hemf.record.emfplus.HemfPlusBrush;

public final class HatchBrushSupplier implements Supplier {
    public final int kind;
    public final HemfPlusBrush.EmfPlusHatchBrushData brushData;

    public HatchBrushSupplier(HemfPlusBrush.EmfPlusHatchBrushData emfPlusHatchBrushData, int i) {
        this.kind = i;
        this.brushData = emfPlusHatchBrushData;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        HemfPlusBrush.EmfPlusHatchBrushData emfPlusHatchBrushData = this.brushData;
        // Kind 0 and kind 1 pick the first two helpers; every other value, negative included,
        // falls through to the third.
        switch (i) {
            case 0:
                return HemfPlusBrush.EmfPlusHatchBrushData.a(emfPlusHatchBrushData);
            case 1:
                return HemfPlusBrush.EmfPlusHatchBrushData.b(emfPlusHatchBrushData);
            default:
                return HemfPlusBrush.EmfPlusHatchBrushData.c(emfPlusHatchBrushData);
        }
    }
}
