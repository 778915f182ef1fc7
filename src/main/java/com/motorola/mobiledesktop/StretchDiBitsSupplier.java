/*
 * Defers one of two reads of an EMF StretchDIBits record until get is called. Selector 0 returns
 * HemfFill.EmfStretchDiBits.a applied to the record, and any other selector returns the record's
 * bounds. The value is fetched anew on every call.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hemf.record.emf.HemfFill;

public final class StretchDiBitsSupplier implements Supplier {
    public final int selector;
    public final HemfFill.EmfStretchDiBits bits;

    public StretchDiBitsSupplier(HemfFill.EmfStretchDiBits emfStretchDiBits, int n) {
        this.selector = n;
        this.bits = emfStretchDiBits;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        Object object;
        switch (this.selector) {
            default: {
                object = this.bits.getBounds();
                break;
            }
            case 0: {
                object = HemfFill.EmfStretchDiBits.a(this.bits);
            }
        }
        return object;
    }
}
