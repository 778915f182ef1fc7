/*
 * Exposes one property of a WmfExtTextOut record as a Supplier chosen by value: 0 gives the
 * reference, 1 the bounds, 2 the options, 3 the result of the record's static c, and every other
 * value that of its static a.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hwmf.record.HwmfText;

public final class ExtTextOutSupplier implements Supplier {
    public final HwmfText.WmfExtTextOut textOut;
    public final int value;

    public ExtTextOutSupplier(HwmfText.WmfExtTextOut extTextOut, int value) {
        this.value = value;
        this.textOut = extTextOut;
    }

    @Override
    public final Object get() {
        // Negative values and values above 3 also fall to the default branch.
        switch (this.value) {
            case 0:
                return this.textOut.getReference();
            case 1:
                return this.textOut.getBounds();
            case 2:
                return this.textOut.getOptions();
            case 3:
                return HwmfText.WmfExtTextOut.c(this.textOut);
            default:
                return HwmfText.WmfExtTextOut.a(this.textOut);
        }
    }
}
