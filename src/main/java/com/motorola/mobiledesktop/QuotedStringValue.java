/*
 * A value holding a string whose type is the descriptor's string type; toString wraps it in double
 * quotes, so abc prints as "abc".
 */
package com.motorola.mobiledesktop;

public final class QuotedStringValue extends KeyedValue2 {
    @Override
    public final ClientRoute createTarget(TypeConstructorBridge typeConstructorBridge) {
        return typeConstructorBridge.getDescriptor().getStringType();
    }

    @Override
    public final String toString() {
        return StringBuilderUtils.appendAndBuild(new StringBuilder("\""), (String) value, '"');
    }

    public QuotedStringValue(Object obj) {
        super(obj);
    }
}
