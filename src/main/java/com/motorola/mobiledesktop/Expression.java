/*
 * Holds an operator and its list of operands, with indexed access and a bracketed toString.
 * getOperand casts the element to Number, so a non-number element throws ClassCastException, and
 * operands must be set before either accessor is used.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;

public final class Expression {
    public ArrayList operands;
    public ExpressionOperator operator;

    public final Number getOperand(int i) {
        return (Number) this.operands.get(i);
    }

    public final boolean hasOperands() {
        return !this.operands.isEmpty();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        StringBuilderUtils.appendClassName(Expression.class, builder, "[operands=");
        builder.append(this.operands);
        builder.append(", operator=");
        builder.append(this.operator);
        builder.append("]");
        return builder.toString();
    }
}
