/*
 * Returns one part of an external name reference through a Supplier, chosen by kind. Kind 0 gives
 * the external workbook number, kind 1 the sheet name, and any other kind the name itself.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.ss.formula.ptg.NameXPxg;

public final class NameRefSupplier implements Supplier {
    public final int kind;
    public final NameXPxg nameRef;

    public NameRefSupplier(NameXPxg nameXPxg, int i) {
        this.kind = i;
        this.nameRef = nameXPxg;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        NameXPxg nameXPxg = this.nameRef;
        switch (i) {
            case 0:
                // The int is boxed to Integer.
                return nameXPxg.getExternalWorkbookNumber();
            case 1:
                return nameXPxg.getSheetName();
            default:
                return nameXPxg.getNameName();
        }
    }
}
