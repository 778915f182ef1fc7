package com.motorola.mobiledesktop;

/**
 * The operator of a font DICT entry (Expression): the one- or two-byte operator code and its
 * name. Expression.toString prints it by name.
 */
public final class ExpressionOperator {
    public final IntPairKey key;
    public final String name;

    public ExpressionOperator(IntPairKey key, String name) {
        this.key = key;
        this.name = name;
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
