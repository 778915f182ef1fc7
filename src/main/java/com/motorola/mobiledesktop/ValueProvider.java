package com.motorola.mobiledesktop;

public interface ValueProvider extends JobHandle {
    Object getValue();

    /**
     * Returns an Object like getValue(), but takes a LambdaWithArity argument.
     */
    Object getValueFor(LambdaWithArity lambdaWithArity);
}
