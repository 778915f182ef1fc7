/*
 * Routes apply to one of two static FailableFunction helpers chosen by kind.
 */
package com.motorola.mobiledesktop;

import org.apache.commons.lang3.function.FailableFunction;

public final class FailableFunctionImpl implements FailableFunction {
    public final int kind;

    public FailableFunctionImpl(
            int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        // Kind 0 uses c; every other kind, negative ones included, uses d.
        switch (kind) {
            case 0:
                return FailableFunction.c(obj);
            default:
                return FailableFunction.d(obj);
        }
    }
}
