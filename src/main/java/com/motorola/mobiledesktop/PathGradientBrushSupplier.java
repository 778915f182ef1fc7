/*
 * A Supplier that reads one part of an EMF+ path gradient brush on demand. kind picks which static
 * accessor of the brush data class is called with the stored data.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hemf.record.emfplus.HemfPlusBrush;

public final class PathGradientBrushSupplier implements Supplier {
    public final int kind;
    public final HemfPlusBrush.EmfPlusPathGradientBrushData data;

    public PathGradientBrushSupplier(HemfPlusBrush.EmfPlusPathGradientBrushData emfPlusPathGradientBrushData, int kind) {
        this.kind = kind;
        this.data = emfPlusPathGradientBrushData;
    }

    @Override
    public final Object get() {
        // Each listed kind from 0 to 11 maps to its own accessor, and any other kind falls to the
        // final one. The accessor is called again on every get, and nothing is cached here.
        switch (kind) {
            case 5: return HemfPlusBrush.EmfPlusPathGradientBrushData.g(data);
            case 1: return HemfPlusBrush.EmfPlusPathGradientBrushData.i(data);
            case 6: return HemfPlusBrush.EmfPlusPathGradientBrushData.f(data);
            case 10: return HemfPlusBrush.EmfPlusPathGradientBrushData.c(data);
            case 9: return HemfPlusBrush.EmfPlusPathGradientBrushData.e(data);
            case 8: return HemfPlusBrush.EmfPlusPathGradientBrushData.j(data);
            case 7: return HemfPlusBrush.EmfPlusPathGradientBrushData.m(data);
            case 3: return HemfPlusBrush.EmfPlusPathGradientBrushData.h(data);
            case 11: return HemfPlusBrush.EmfPlusPathGradientBrushData.q(data);
            case 4: return HemfPlusBrush.EmfPlusPathGradientBrushData.d(data);
            case 2: return HemfPlusBrush.EmfPlusPathGradientBrushData.k(data);
            case 0: return HemfPlusBrush.EmfPlusPathGradientBrushData.o(data);
        }
        return HemfPlusBrush.EmfPlusPathGradientBrushData.n(data);
    }
}
