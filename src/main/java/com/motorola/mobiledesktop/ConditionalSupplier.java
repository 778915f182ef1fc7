/*
 * Kotlin no-argument function whose result depends on kind: kind 0 returns a new SourceWrapper
 * around source on each call, and any other kind returns source.compute().
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function0;

public final class ConditionalSupplier
        implements Function0 {

    public final ValueSource source;
    public final int kind;

    public ConditionalSupplier(ValueSource source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return new SourceWrapper(source);
            default:
                return source.compute();
        }
    }
}
