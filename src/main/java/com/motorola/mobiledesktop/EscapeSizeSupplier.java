/*
 * Reads one value from a WMF escape record holding EMF data, chosen by selector, each time get is
 * called. Selectors 0 to 4 pass the record to static accessors of WmfEscapeEMF, 5 to 8 read record
 * counts and sizes, and any other value returns the EMF data.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hwmf.record.HwmfEscape;

public final class EscapeSizeSupplier implements Supplier {
    public final int selector;
    public final HwmfEscape.WmfEscapeEMF emf;

    public EscapeSizeSupplier(HwmfEscape.WmfEscapeEMF emf, int selector) {
        this.selector = selector;
        this.emf = emf;
    }

    @Override
    public final Object get() {
        switch (this.selector) {
            case 0: return HwmfEscape.WmfEscapeEMF.d(this.emf);
            case 1: return HwmfEscape.WmfEscapeEMF.b(this.emf);
            case 2: return HwmfEscape.WmfEscapeEMF.a(this.emf);
            case 3: return HwmfEscape.WmfEscapeEMF.c(this.emf);
            case 4: return HwmfEscape.WmfEscapeEMF.e(this.emf);
            case 5: return this.emf.getCommentRecordCount();
            case 6: return this.emf.getCurrentRecordSize();
            case 7: return this.emf.getRemainingBytes();
            case 8: return this.emf.getEmfRecordSize();
            default: return this.emf.getEmfData();
        }
    }
}
