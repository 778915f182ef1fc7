/*
 * Lazily yields one property of an EMF invert-region record: kind 0 gives its bounds, and every
 * other kind gives its region rectangles.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hemf.record.emf.HemfFill;

public final class BoundsOrRectsSupplier implements Supplier {
    public final int kind;
    public final HemfFill.EmfInvertRgn region;

    public BoundsOrRectsSupplier(HemfFill.EmfInvertRgn emfInvertRgn, int kind) {
        this.kind = kind;
        this.region = emfInvertRgn;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                return this.region.getBounds();
            }
        }
        // Any kind but 0, negatives included, ends here.
        return this.region.getRgnRects();
    }
}
