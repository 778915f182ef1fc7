/*
 * Reads one property of an EMF+ set-clip-rect record on demand: kind 0 yields the record's flags,
 * and any other kind yields its clip rectangle.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hemf.record.emfplus.HemfPlusMisc;

public final class EmfPlusClipSupplier implements Supplier {
    public final HemfPlusMisc.EmfPlusSetClipRect clipRect;
    public final int kind;


    public EmfPlusClipSupplier(HemfPlusMisc.EmfPlusSetClipRect emfPlusSetClipRect, int i) {
        this.kind = i;
        this.clipRect = emfPlusSetClipRect;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        HemfPlusMisc.EmfPlusSetClipRect emfPlusSetClipRect = this.clipRect;
        // Only 0 is special-cased, e.g. kind 1 and kind -5 both fall to the default and return the
        // clip rectangle.
        switch (i) {
            case 0:
                return emfPlusSetClipRect.getFlags();
            default:
                return emfPlusSetClipRect.getClipRect();
        }
    }
}
