/*
 * Lazily reads one property of a POI 3D formula reference. Selector 0 calls Ref3DPxg.a, 1 gives
 * the external workbook number autoboxed to Integer, and 2 gives the sheet name. Every other
 * selector gives the last sheet name.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.ss.formula.ptg.Ref3DPxg;

public final class ExternalRefSupplier implements Supplier {
    public final int selector;
    public final Ref3DPxg ref;

    public ExternalRefSupplier(Ref3DPxg ref, int i) {
        this.selector = i;
        this.ref = ref;
    }

    @Override
    public final Object get() {
        int i = this.selector;
        Ref3DPxg ref3DPxg = this.ref;
        switch (i) {
            case 0:
                return Ref3DPxg.a(ref3DPxg);
            case 1:
                return ref3DPxg.getExternalWorkbookNumber();
            case 2:
                return ref3DPxg.getSheetName();
            default:
                return ref3DPxg.getLastSheetName();
        }
    }
}
