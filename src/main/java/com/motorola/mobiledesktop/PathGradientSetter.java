/*
 * Adapts one of four static setters on EmfPlusPathGradientBrushData into a Consumer bound to a
 * fixed brush; selector chooses which setter receives each accepted value.
 */
package com.motorola.mobiledesktop;

import java.awt.Color;
import java.util.function.Consumer;

import org.apache.poi.hemf.record.emfplus.HemfPlusBrush;

public final class PathGradientSetter implements Consumer {
    public final HemfPlusBrush.EmfPlusPathGradientBrushData brushData;
    public final int selector;

    public PathGradientSetter(HemfPlusBrush.EmfPlusPathGradientBrushData emfPlusPathGradientBrushData, int i) {
        this.selector = i;
        this.brushData = emfPlusPathGradientBrushData;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.selector;
        HemfPlusBrush.EmfPlusPathGradientBrushData emfPlusPathGradientBrushData = this.brushData;
        // Selectors 0 and 2 go to l and p, 1 goes to a with a Color array, and any other value
        // goes to b. The value is cast to the type its branch expects, so a mismatched type throws
        // ClassCastException.
        switch (i) {
            case 0:
                HemfPlusBrush.EmfPlusPathGradientBrushData.l(emfPlusPathGradientBrushData, (float[]) obj);
                return;
            case 1:
                HemfPlusBrush.EmfPlusPathGradientBrushData.a(emfPlusPathGradientBrushData, (Color[]) obj);
                return;
            case 2:
                HemfPlusBrush.EmfPlusPathGradientBrushData.p(emfPlusPathGradientBrushData, (float[]) obj);
                return;
            default:
                HemfPlusBrush.EmfPlusPathGradientBrushData.b(emfPlusPathGradientBrushData, (float[]) obj);
                return;
        }
    }
}
