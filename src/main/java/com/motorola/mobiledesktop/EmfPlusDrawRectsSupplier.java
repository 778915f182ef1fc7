/*
 * Supplier that reads one value from an EMF+ draw-rects record when get is called, with the choice
 * fixed by the kind passed to the constructor.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hemf.record.emfplus.HemfPlusDraw;

public final class EmfPlusDrawRectsSupplier implements Supplier {
    public final int kind;
    public final HemfPlusDraw.EmfPlusDrawRects rects;

    public EmfPlusDrawRectsSupplier(HemfPlusDraw.EmfPlusDrawRects emfPlusDrawRects, int i) {
        this.kind = i;
        this.rects = emfPlusDrawRects;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int i = this.kind;
        HemfPlusDraw.EmfPlusDrawRects emfPlusDrawRects = this.rects;
        // Kind 0 returns the record's flags, boxed; any other kind goes to the static helper a.
        switch (i) {
            case 0:
                return emfPlusDrawRects.getFlags();
            default:
                return HemfPlusDraw.EmfPlusDrawRects.a(emfPlusDrawRects);
        }
    }
}
