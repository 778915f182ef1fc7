/*
 * Adapts a commons-io IOFunction to java.util.function.Function. kind chooses which static helper
 * receives the wrapped function and the argument. Kind 0 goes to IOFunction.d, while kinds 1 to 4
 * and the default go to IOStream methods. Whatever the helper returns is returned unchanged.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOStream;

public final class IoFunctionAdapter implements Function {

    public final IOFunction function;
    public final int kind;


    public IoFunctionAdapter(IOFunction iOFunction, int kind) {
        this.kind = kind;
        this.function = iOFunction;
    }

    @Override
    public final Object apply(Object obj) {
        switch(this.kind) {
            case 0:
                return IOFunction.d(this.function, obj);
            case 1:
                return IOStream.T(this.function, obj);
            case 2:
                return IOStream.S(this.function, obj);
            case 3:
                return IOStream.H(this.function, obj);
            case 4:
                return IOStream.A(this.function, obj);
            default:
                return IOStream.v0(this.function, obj);
        }
    }
}
