package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.ss.formula.ptg.Ref3DPtg;

/**
 * Picks the result by switching_field: 0 gives the inherited properties ("base"), and any other value boxes the extern
 * sheet index.
 */
public final class Ref3DSupplier implements Supplier {
    public final int switching_field;
    public final Ref3DPtg ptg;

    public Ref3DSupplier(Ref3DPtg ptg, int i) {
        this.switching_field = i;
        this.ptg = ptg;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int i = this.switching_field;
        Ref3DPtg ptg = this.ptg;
        switch (i) {
            case 0:
                return ptg.getGenericProperties().get("base").get();
            default:
                return Integer.valueOf(ptg.getExternSheetIndex());
        }
    }
}
