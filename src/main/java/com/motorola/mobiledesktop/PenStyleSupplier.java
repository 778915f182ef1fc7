/*
 * Supplier that returns one property of a WMF pen style, picked by the variant, so the property
 * can be read later on demand.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hwmf.record.HwmfPenStyle;

public final class PenStyleSupplier implements Supplier {
    // selects which pen style property is supplied
    public final int variant;
    public final HwmfPenStyle penStyle;

    public PenStyleSupplier(HwmfPenStyle hwmfPenStyle, int i) {
        this.variant = i;
        this.penStyle = hwmfPenStyle;
    }

    @Override
    public final Object get() {
        switch (this.variant) {
            case 0:
                return this.penStyle.getLineCap();
            case 1:
                return this.penStyle.getLineJoin();
            case 2:
                return this.penStyle.getLineDash();
            case 3:
                return this.penStyle.getLineDashes();
            case 4:
                // The boolean properties are boxed, because Supplier returns Object.
                return Boolean.valueOf(this.penStyle.isAlternateDash());
            default:
                // Any variant above 4 (or below 0) falls through to the geometric flag.
                return Boolean.valueOf(this.penStyle.isGeometric());
        }
    }
}
