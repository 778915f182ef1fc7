/*
 * Supplies one value from a POI EmfStretchBlt record on demand, chosen by kind. Kind 0 passes the
 * record to the static HemfFill.EmfStretchBlt.a, kind 1 returns getBounds, kind 2 returns
 * getXFormSrc, and any other kind returns getBkColorSrc. Each get call reads the record again.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hemf.record.emf.HemfFill;

public final class StretchBltSupplier implements Supplier {
    public final int kind;
    public final HemfFill.EmfStretchBlt record;

    public StretchBltSupplier(HemfFill.EmfStretchBlt emfStretchBlt, int i) {
        this.kind = i;
        this.record = emfStretchBlt;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int i = this.kind;
        HemfFill.EmfStretchBlt emfStretchBlt = this.record;
        switch (i) {
            case 0:
                return HemfFill.EmfStretchBlt.a(emfStretchBlt);
            case 1:
                return emfStretchBlt.getBounds();
            case 2:
                return emfStretchBlt.getXFormSrc();
            default:
                return emfStretchBlt.getBkColorSrc();
        }
    }
}
