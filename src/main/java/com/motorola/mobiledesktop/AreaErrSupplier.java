/*
 * Defers one of two static AreaErrPtg calls on the held ptg until get is called, with kind
 * choosing which one runs.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.ss.formula.ptg.AreaErrPtg;

public final class AreaErrSupplier implements Supplier {
    public final int kind;
    public final AreaErrPtg ptg;

    public AreaErrSupplier(AreaErrPtg ptg, int kind) {
        this.kind = kind;
        this.ptg = ptg;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        AreaErrPtg ptg = this.ptg;
        // Only kind 0 selects b, and every other kind, negatives included, falls through to a.
        switch (kind) {
            case 0: {
                return AreaErrPtg.b(ptg);
            }
        }
        return AreaErrPtg.a(ptg);
    }
}
