/*
 * Evaluates a double by passing it to the assigned engine, so engine must be set before apply is
 * called.
 */
package com.motorola.mobiledesktop;

public final class ScalarFunction extends UnaryFunction {
    public CalcEngine engine;

    @Override
    public final double apply(double value) {
        return this.engine.evaluate(value);
    }
}
