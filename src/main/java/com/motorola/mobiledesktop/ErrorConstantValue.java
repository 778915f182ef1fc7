/*
 * Constant that carries only an error message: a() turns the message into a yc5 of kind
 * ERROR_CONSTANT_VALUE, and toString returns the message unchanged.
 */
package com.motorola.mobiledesktop;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorConstantValue extends xy1 {
    public final String message;

    public ErrorConstantValue(String message) {
        super(Unit.INSTANCE);
        this.message = message;
    }

    @Override // com.motorola.mobiledesktop.xy1
    public final yc5 a(q46 module) {
        Intrinsics.checkNotNullParameter(module, "module");
        return m83.c(l83.ERROR_CONSTANT_VALUE, this.message);
    }

    @Override // com.motorola.mobiledesktop.xy1
    public final Object b() {
        // No underlying value exists, so every call throws.
        throw new UnsupportedOperationException();
    }

    @Override // java.lang.Object
    public final String toString() {
        return this.message;
    }
}
