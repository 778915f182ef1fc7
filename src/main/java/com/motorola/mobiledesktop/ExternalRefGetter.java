/*
 * Supplies one property of a deleted 3D cross-workbook reference token: the boxed external
 * workbook number for variant 0, or the sheet name for any other variant.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.ss.formula.ptg.Deleted3DPxg;

public final class ExternalRefGetter implements Supplier {
    public final int variant;
    public final Deleted3DPxg ptg;

    public ExternalRefGetter(Deleted3DPxg deleted3DPxg, int i) {
        this.variant = i;
        this.ptg = deleted3DPxg;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.variant) {
            case 0:
                return Integer.valueOf(this.ptg.getExternalWorkbookNumber());
            default:
                return this.ptg.getSheetName();
        }
    }
}
