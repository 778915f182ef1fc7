/*
 * A Consumer that passes each EmfPlusCustomLineCap it receives, together with a fixed EmfPlusPen,
 * to one of two static EmfPlusPen methods chosen by the mode given at construction.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.apache.poi.hemf.record.emfplus.HemfPlusPen;

public final class PenCapConsumer implements Consumer {

    public final int mode;

    public final HemfPlusPen.EmfPlusPen pen;

    public PenCapConsumer(HemfPlusPen.EmfPlusPen pen, int mode) {
        this.mode = mode;
        this.pen = pen;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object p1) {
        int mode = this.mode;
        HemfPlusPen.EmfPlusPen pen = this.pen;
        HemfPlusPen.EmfPlusCustomLineCap emfPlusCustomLineCap = (HemfPlusPen.EmfPlusCustomLineCap) p1;
        // Mode 0 calls h; every other mode value calls e.
        switch (mode) {
            case 0 -> HemfPlusPen.EmfPlusPen.h(pen, emfPlusCustomLineCap);
            default -> HemfPlusPen.EmfPlusPen.e(pen, emfPlusCustomLineCap);
        }
    }
}
