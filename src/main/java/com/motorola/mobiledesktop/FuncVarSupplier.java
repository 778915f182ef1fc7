/*
 * Wraps a FuncVarPtg as a Supplier whose get calls one of two static methods on it, chosen by
 * kind.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.ss.formula.ptg.FuncVarPtg;

public final class FuncVarSupplier implements Supplier {

    public final int kind;
    public final FuncVarPtg ptg;

    public FuncVarSupplier(FuncVarPtg funcVarPtg, int i) {
        this.kind = i;
        this.ptg = funcVarPtg;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        FuncVarPtg funcVarPtg = this.ptg;
        // Kind 0 returns FuncVarPtg.b(ptg), and every other kind returns FuncVarPtg.a(ptg).
        switch (i) {
            case 0:
                return FuncVarPtg.b(funcVarPtg);
            default:
                return FuncVarPtg.a(funcVarPtg);
        }
    }
}
