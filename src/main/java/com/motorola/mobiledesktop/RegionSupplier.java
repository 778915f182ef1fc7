package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hemf.record.emf.HemfFill;

/**
 * kind picks what get() returns: 0 gives the inherited properties ("base"), 1 gives the bounds, and any other
 * value gives the region rectangles.
 */
public final class RegionSupplier implements Supplier {
    public final int kind;
    public final HemfFill.EmfFrameRgn region;

    public RegionSupplier(HemfFill.EmfFrameRgn emfFrameRgn, int i) {
        this.kind = i;
        this.region = emfFrameRgn;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        HemfFill.EmfFrameRgn emfFrameRgn = this.region;
        switch (i) {
            case 0:
                return emfFrameRgn.getGenericProperties().get("base").get();
            case 1:
                return emfFrameRgn.getBounds();
            default:
                return emfFrameRgn.getRgnRects();
        }
    }
}
