package com.motorola.mobiledesktop;

import kotlin.coroutines.CoroutineContext;

/**
 * A dispatcher given a name by limitedParallelism(n, name): every dispatch goes to the wrapped
 * dispatcher, and only toString reports the name.
 */
public final class NamedChildScope extends ScopeBase {
    public final ScopeBase dispatcher;
    public final String name;

    public NamedChildScope(ScopeBase dispatcher, String name) {
        this.dispatcher = dispatcher;
        this.name = name;
    }

    @Override
    public final void dispatch(CoroutineContext context, Runnable block) {
        this.dispatcher.dispatch(context, block);
    }

    @Override
    public final void dispatchSafely(CoroutineContext context, Runnable block) {
        this.dispatcher.dispatchSafely(context, block);
    }

    @Override
    public final boolean isDispatchNeeded(CoroutineContext context) {
        return this.dispatcher.isDispatchNeeded(context);
    }

    @Override
    public final <T> kotlin.coroutines.Continuation<T> interceptContinuation(kotlin.coroutines.Continuation<? super T> continuation) {
        return this.dispatcher.interceptContinuation(continuation);
    }

    @Override
    public final void releaseInterceptedContinuation(kotlin.coroutines.Continuation<?> continuation) {
        this.dispatcher.releaseInterceptedContinuation(continuation);
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
