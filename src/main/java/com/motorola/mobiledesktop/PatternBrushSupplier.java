/*
 * Defers a lookup on an EMF DIB pattern brush record until get is called: kind 0 returns the
 * result of the record type's static b method, and any other kind returns the record's brush
 * index.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hemf.record.emf.HemfMisc;

public final class PatternBrushSupplier implements Supplier {
    public final int kind;
    public final HemfMisc.EmfCreateDibPatternBrushPt pattern;

    public PatternBrushSupplier(HemfMisc.EmfCreateDibPatternBrushPt emfCreateDibPatternBrushPt, int i) {
        this.kind = i;
        this.pattern = emfCreateDibPatternBrushPt;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        // Kind is fixed at construction, so a given supplier always returns the same kind of
        // value.
        switch (this.kind) {
            case 0:
                return HemfMisc.EmfCreateDibPatternBrushPt.b(this.pattern);
            default:
                return this.pattern.getBrushIdx();
        }
    }
}
