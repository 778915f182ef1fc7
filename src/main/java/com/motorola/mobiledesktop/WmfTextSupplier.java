/*
 * Supplies a value computed from a WmfTextOut record by one of two static helpers on that class.
 * Kind 0 calls a, and any other kind calls c. The call runs each time get is invoked, not when the
 * supplier is built.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hwmf.record.HwmfText;

public final class WmfTextSupplier implements Supplier {
    public final int kind;
    public final HwmfText.WmfTextOut textOut;

    public WmfTextSupplier(HwmfText.WmfTextOut wmfTextOut, int i) {
        this.kind = i;
        this.textOut = wmfTextOut;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return HwmfText.WmfTextOut.a(this.textOut);
            default:
                return HwmfText.WmfTextOut.c(this.textOut);
        }
    }
}
