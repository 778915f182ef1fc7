/*
 * A coroutine context that carries a Throwable next to another context. Every lookup, fold, key
 * removal and addition is delegated to the wrapped context, so the held throwable plays no part in
 * how the context behaves.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ErrorContext implements CoroutineContext {
    public final Throwable element;
    public final CoroutineContext left;

    public ErrorContext(CoroutineContext left, Throwable element) {
        this.left = left;
        this.element = element;
    }

    @Override
    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        return this.left.get(key);
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        return this.left.fold(initial, operation);
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        return this.left.minusKey(key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        // The result comes only from the wrapped context, so the combined context no longer
        // carries the throwable.
        return this.left.plus(context);
    }
}
