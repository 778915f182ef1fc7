/*
 * Holds two FailableFunction instances and applies them to the input through one of two static
 * combinators of FailableFunction. Mode 0 uses a, and every other mode uses b.
 */
package com.motorola.mobiledesktop;

import org.apache.commons.lang3.function.FailableFunction;

public final class ComposedFailableFunction implements FailableFunction {
    public final int mode;
    public final FailableFunction first;
    public final FailableFunction second;

    public ComposedFailableFunction(FailableFunction failableFunction, FailableFunction failableFunction2, int i) {
        this.mode = i;
        this.first = failableFunction;
        this.second = failableFunction2;
    }

    @Override // org.apache.commons.lang3.function.FailableFunction
    public final Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                return FailableFunction.a(this.first, this.second, obj);
            // Negative and large modes both land here.
            default:
                return FailableFunction.b(this.first, this.second, obj);
        }
    }
}
