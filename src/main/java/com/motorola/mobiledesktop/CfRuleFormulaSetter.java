/*
 * Adapts the formula setters of a conditional-formatting rule to a BiConsumer that takes an
 * Integer index and a value. The mode given to the constructor picks which of three CTCfRuleImpl
 * calls receives them.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.STFormula;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCfRuleImpl;

public final class CfRuleFormulaSetter implements BiConsumer {
    public final int mode;
    public final CTCfRuleImpl cfRule;

    public CfRuleFormulaSetter(CTCfRuleImpl cTCfRuleImpl, int i) {
        this.mode = i;
        this.cfRule = cTCfRuleImpl;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        // The first argument must be an Integer. A null fails on unboxing, and any other type
        // fails on the cast, before the rule is touched.
        int intValue = ((Integer) obj).intValue();
        switch (this.mode) {
            case 0:
                this.cfRule.setFormulaArray(intValue, (String) obj2);
                return;
            case 1:
                this.cfRule.insertFormula(intValue, (String) obj2);
                return;
            // Any mode other than 0 or 1 takes the typed path, so the second argument must then be
            // an STFormula, not a String.
            default:
                this.cfRule.xsetFormulaArray(intValue, (STFormula) obj2);
                return;
        }
    }
}
