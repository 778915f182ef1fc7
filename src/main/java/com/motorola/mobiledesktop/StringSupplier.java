/*
 * Supplies a value computed from a fixed string, the computation picked by a kind code set at
 * construction.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.commons.io.IOCase;
import org.apache.commons.lang3.SystemProperties;

public final class StringSupplier implements Supplier {
    public final int kind;
    public final String value;

    public StringSupplier(String str, int i) {
        this.kind = i;
        this.value = str;
    }

    @Override
    public final Object get() {
        // Kind 0 calls IOCase.b, kind 1 builds a new JoinState on every call, and any other kind
        // calls SystemProperties.a.
        switch (this.kind) {
            case 0:
                return IOCase.b(this.value);
            case 1:
                return new JoinState(this.value);
            default:
                return SystemProperties.a(this.value);
        }
    }
}
