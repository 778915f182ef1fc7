/*
 * Consumer that passes each value, together with the captured float array and int array, to a
 * drawing helper. Kind 0 selects the DrawPaint helper with a Float; any other kind selects the
 * HemfGraphics helper with a Number.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.apache.poi.hemf.draw.HemfGraphics;
import org.apache.poi.sl.draw.DrawPaint;

public final class PaintArrayConsumer implements Consumer {
    public final int kind;
    public final float[] p;
    public final int[] pConv;

    public PaintArrayConsumer(float[] p, int[] pConv, int kind) {
        this.kind = kind;
        this.p = p;
        this.pConv = pConv;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                DrawPaint.c(this.p, this.pConv, (Float) value);
                break;
            default:
                HemfGraphics.b(this.p, this.pConv, (Number) value);
                break;
        }
    }
}
