/*
 * Wraps one Area3DPxg formula token and a selector so that one Supplier hands back a chosen
 * property of that token on each get call.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.ss.formula.ptg.Area3DPxg;

public final class Area3DSupplier implements Supplier {
    public final int selector;
    public final Area3DPxg source;

    public Area3DSupplier(Area3DPxg source, int selector) {
        this.selector = selector;
        this.source = source;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int i = this.selector;
        Area3DPxg area3DPxg = this.source;
        switch (i) {
            case 0:
                return Area3DPxg.a(area3DPxg);
            case 1:
                return area3DPxg.getExternalWorkbookNumber();
            case 2:
                return area3DPxg.getSheetName();
            // Any selector other than 0, 1 or 2, negatives included, falls through to the last
            // sheet name.
            default:
                return area3DPxg.getLastSheetName();
        }
    }
}
