/*
 * Supplier that reads one property of an EMF mono-brush record, chosen by selector: 0 gives the
 * pen index boxed as Integer, 1 gives the color usage, and other values give the bitmap.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hemf.record.emf.HemfMisc;

public final class MonoBrushSupplier implements Supplier {
    public final int selector;
    public final HemfMisc.EmfCreateMonoBrush brush;

    public MonoBrushSupplier(HemfMisc.EmfCreateMonoBrush emfCreateMonoBrush, int i) {
        this.selector = i;
        this.brush = emfCreateMonoBrush;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.selector) {
            case 0:
                return Integer.valueOf(this.brush.getPenIndex());
            case 1:
                return this.brush.getColorUsage();
            // Every selector other than 0 and 1, negatives included, falls through to the bitmap.
            default:
                return this.brush.getBitmap();
        }
    }
}
