/*
 * Converter whose type is DefaultCallback; convert ignores the ClassProvider and returns a fresh
 * DefaultCallback on each call.
 */
package com.motorola.mobiledesktop;

public final class SerializerFactory3 implements Converter {
    @Override // com.motorola.mobiledesktop.Converter
    public final Class getType() {
        return DefaultCallback.class;
    }

    @Override // com.motorola.mobiledesktop.Converter
    public final BaseCallback convert(ClassProvider classProvider) {
        return new DefaultCallback();
    }
}
