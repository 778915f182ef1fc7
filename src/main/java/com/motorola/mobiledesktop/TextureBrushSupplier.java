/*
 * Supplier that calls one of four static accessors on EMF+ texture brush data. Kinds 0 to 2 pick
 * the first three, and any other kind takes the last.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hemf.record.emfplus.HemfPlusBrush;

public final class TextureBrushSupplier implements Supplier {
    public final int kind;
    public final HemfPlusBrush.EmfPlusTextureBrushData data;

    public TextureBrushSupplier(HemfPlusBrush.EmfPlusTextureBrushData data, int kind) {
        this.kind = kind;
        this.data = data;
    }

    @Override
    public final Object get() {
        // The chosen accessor runs again on every get(); nothing is cached.
        switch (this.kind) {
            case 0:
                return HemfPlusBrush.EmfPlusTextureBrushData.a(this.data);
            case 1:
                return HemfPlusBrush.EmfPlusTextureBrushData.b(this.data);
            case 2:
                return HemfPlusBrush.EmfPlusTextureBrushData.d(this.data);
            default:
                return HemfPlusBrush.EmfPlusTextureBrushData.c(this.data);
        }
    }
}
