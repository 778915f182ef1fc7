package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.apache.commons.lang3.concurrent.FutureTasks;

/**
 * kind 0 applies the wrapped function to an Enum input. Any other kind is commons-lang3 Memoizer's
 * mapping function: it runs the function on the input as a completed FutureTask.
 */
public final class ComputeFunction implements Function {
    public final int kind;

    public final Function function;

    public ComputeFunction(int kind, Function function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object input) {
        switch (kind) {
            case 0:
                // A non-Enum input throws ClassCastException here.
                return function.apply((Enum) input);
            default:
                return FutureTasks.run(() -> function.apply(input));
        }
    }
}
