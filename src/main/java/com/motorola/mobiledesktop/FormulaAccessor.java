/*
 * Adapts a CTFormulasImpl into a Function over Integer indexes: mode 0 reads formulas with
 * getFArray, and any other mode inserts a new formula with insertNewF at that index.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.vml.impl.CTFormulasImpl;

import java.util.function.Function;

public final class FormulaAccessor implements Function {

    public final int mode;
    public final CTFormulasImpl formulas;

    public FormulaAccessor(CTFormulasImpl cTFormulasImpl, int i) {
        this.mode = i;
        this.formulas = cTFormulasImpl;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i = this.mode;
        // The input must be a non-null Integer; anything else fails on the cast or on unboxing.
        int intValue = ((Integer) obj).intValue();
        if (i != 0) {
            return this.formulas.insertNewF(intValue);
        }
        return this.formulas.getFArray(intValue);
    }
}
