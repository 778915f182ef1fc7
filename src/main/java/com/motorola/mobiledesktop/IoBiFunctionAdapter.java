/*
 * Wraps an IOBiFunction as a plain BiFunction for java.util.function call sites. Mode 0 routes
 * each call through IOBiFunction.d and any other mode through IOStream.e0, passing the wrapped
 * function and both arguments unchanged.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiFunction;

import org.apache.commons.io.function.IOBiFunction;
import org.apache.commons.io.function.IOStream;

public final class IoBiFunctionAdapter implements BiFunction {
    public final IOBiFunction function;
    public final int mode;

    public IoBiFunctionAdapter(IOBiFunction function, int mode) {
        this.mode = mode;
        this.function = function;
    }

    @Override
    public final Object apply(Object first, Object second) {
        int mode = this.mode;
        IOBiFunction function = this.function;
        switch (mode) {
            case 0:
                return IOBiFunction.d(function, first, second);
            default:
                return IOStream.e0(function, first, second);
        }
    }
}
