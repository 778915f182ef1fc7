/*
 * Constant expression wrapping a long, rendered as text with a .toLong() suffix and typed as the
 * module's primitive long.
 */
package com.motorola.mobiledesktop;

public final class LongConstantExpression extends WrappedObject {
    public LongConstantExpression(long j) {
        super(Long.valueOf(j));
    }

    @Override
    public final String toString() {
        // E.g. 42 renders as 42.toLong().
        return ((Number) value).longValue() + ".toLong()";
    }

    @Override
    public final ClientRoute createTarget(TypeConstructorBridge module) {
        return module.getDescriptor().getPrimitiveType(SettingKeys.LONG);
    }
}
