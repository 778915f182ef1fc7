/*
 * Defers reading one property of a POI conditional-format Threshold until get is called, with
 * valueKind choosing type, formula or value.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.cf.Threshold;

public final class ThresholdSupplier implements Supplier {
    // 0 = type, 1 = formula, otherwise value
    public final int valueKind;
    public final Threshold threshold;

    public ThresholdSupplier(Threshold threshold, int kind) {
        this.valueKind = kind;
        this.threshold = threshold;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int kind = this.valueKind;
        Threshold threshold = this.threshold;
        // Any kind other than 0 or 1 falls to value; each call reads the threshold anew, so later
        // changes to it are seen.
        switch (kind) {
            case 0:
                return threshold.getType();
            case 1:
                return threshold.getFormula();
            default:
                return threshold.getValue();
        }
    }
}
