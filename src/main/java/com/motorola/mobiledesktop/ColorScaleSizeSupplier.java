/*
 * Supplier that reports a count from a spreadsheet colour-scale rule: kind 0 gives the number of
 * cfvo entries and any other kind the number of colours, boxed as an Integer.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTColorScaleImpl;

public final class ColorScaleSizeSupplier implements Supplier {
    public final int kind;
    public final CTColorScaleImpl colorScale;

    public ColorScaleSizeSupplier(CTColorScaleImpl cTColorScaleImpl, int i) {
        this.kind = i;
        this.colorScale = cTColorScaleImpl;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return Integer.valueOf(this.colorScale.sizeOfCfvoArray());
            default:
                return Integer.valueOf(this.colorScale.sizeOfColorArray());
        }
    }
}
