/*
 * Defers a call to one of twelve static methods on EmfPlusLinearGradientBrushData, chosen by kind,
 * until get is invoked. Kinds 0 to 10 each map to their own method, and every other value,
 * negatives included, falls to j. The stored brush data is the only argument, and nothing is
 * cached, so each get call runs the chosen method again.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hemf.record.emfplus.HemfPlusBrush;

public final class LinearGradientBrushSupplier implements Supplier {
    /**
     * Fixed at construction; selects the branch taken in get.
     */
    public final int kind;
    public final HemfPlusBrush.EmfPlusLinearGradientBrushData brushData;

    public LinearGradientBrushSupplier(HemfPlusBrush.EmfPlusLinearGradientBrushData emfPlusLinearGradientBrushData, int i) {
        this.kind = i;
        this.brushData = emfPlusLinearGradientBrushData;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int i = this.kind;
        HemfPlusBrush.EmfPlusLinearGradientBrushData emfPlusLinearGradientBrushData = this.brushData;
        // For example, kind 3 calls s, while kind 11 or -1 calls j; the result is passed back
        // unchanged as an Object.
        switch (i) {
            case 0:
                return HemfPlusBrush.EmfPlusLinearGradientBrushData.l(emfPlusLinearGradientBrushData);
            case 1:
                return HemfPlusBrush.EmfPlusLinearGradientBrushData.b(emfPlusLinearGradientBrushData);
            case 2:
                return HemfPlusBrush.EmfPlusLinearGradientBrushData.n(emfPlusLinearGradientBrushData);
            case 3:
                return HemfPlusBrush.EmfPlusLinearGradientBrushData.s(emfPlusLinearGradientBrushData);
            case 4:
                return HemfPlusBrush.EmfPlusLinearGradientBrushData.r(emfPlusLinearGradientBrushData);
            case 5:
                return HemfPlusBrush.EmfPlusLinearGradientBrushData.a(emfPlusLinearGradientBrushData);
            case 6:
                return HemfPlusBrush.EmfPlusLinearGradientBrushData.i(emfPlusLinearGradientBrushData);
            case 7:
                return HemfPlusBrush.EmfPlusLinearGradientBrushData.m(emfPlusLinearGradientBrushData);
            case 8:
                return HemfPlusBrush.EmfPlusLinearGradientBrushData.u(emfPlusLinearGradientBrushData);
            case 9:
                return HemfPlusBrush.EmfPlusLinearGradientBrushData.k(emfPlusLinearGradientBrushData);
            case 10:
                return HemfPlusBrush.EmfPlusLinearGradientBrushData.p(emfPlusLinearGradientBrushData);
            default:
                return HemfPlusBrush.EmfPlusLinearGradientBrushData.j(emfPlusLinearGradientBrushData);
        }
    }
}
