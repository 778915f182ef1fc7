package com.motorola.mobiledesktop;

/**
 * Every operation delegates to left, so the stored throwable never takes part in lookups, folds,
 * key removal or combination.
 */
public final class ErrorContext implements RunContext {
    public final Throwable element;
    public final RunContext left;

    public ErrorContext(RunContext left, Throwable element) {
        this.left = left;
        this.element = element;
    }

    @Override
    public final KeyedItem get(ThreadLocalKeyElement key) {
        return this.left.get(key);
    }

    @Override
    public final Object fold(Object initial, BinaryInvoker operation) {
        return this.left.fold(initial, operation);
    }

    @Override
    public final RunContext minusKey(ThreadLocalKeyElement key) {
        return this.left.minusKey(key);
    }

    @Override
    public final RunContext plus(RunContext context) {
        return this.left.plus(context);
    }
}
