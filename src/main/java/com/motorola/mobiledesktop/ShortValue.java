/*
 * Wraps a short constant whose type resolves to the module's primitive SHORT type, and prints it
 * as a conversion call: 5 prints as 5.toShort() and -3 as -3.toShort().
 */
package com.motorola.mobiledesktop;

/**
 * Constant value of type SHORT.
 */
public final class ShortValue extends WrappedObject {

    @Override
    public final ResolvedType getType(TypeConstructorBridge module) {
        return module.getDescriptor().getPrimitiveType(SettingKeys.SHORT);
    }

    @Override
    public final String toString() {
        return ((Number) value).intValue() + ".toShort()";
    }

    public ShortValue(short s) {
        super(s);
    }
}
