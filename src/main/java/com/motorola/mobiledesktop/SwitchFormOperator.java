/*
 * Adapts Commons Compress unpack200 switch-form operand readers to an IntUnaryOperator, passing
 * the stored OperandManager and the argument to the reader chosen by kind.
 */
package com.motorola.mobiledesktop;

import java.util.function.IntUnaryOperator;

import org.apache.commons.compress.harmony.unpack200.bytecode.OperandManager;
import org.apache.commons.compress.harmony.unpack200.bytecode.forms.LookupSwitchForm;
import org.apache.commons.compress.harmony.unpack200.bytecode.forms.TableSwitchForm;

public final class SwitchFormOperator implements IntUnaryOperator {
    // Selects which switch form operand reader is applied.
    public final int kind;
    public final OperandManager operandManager;

    public SwitchFormOperator(OperandManager operandManager, int kind) {
        this.kind = kind;
        this.operandManager = operandManager;
    }

    @Override
    public final int applyAsInt(int i) {
        int kind = this.kind;
        OperandManager operandManager = this.operandManager;
        // kind 0 uses LookupSwitchForm.a and 1 uses LookupSwitchForm.b; any other value, negative
        // included, goes to TableSwitchForm.a.
        switch (kind) {
            case 0:
                return LookupSwitchForm.a(operandManager, i);
            case 1:
                return LookupSwitchForm.b(operandManager, i);
            default:
                return TableSwitchForm.a(operandManager, i);
        }
    }
}
