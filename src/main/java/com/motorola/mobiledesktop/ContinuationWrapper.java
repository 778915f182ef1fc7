/*
 * Continuation that forwards results to its delegate while reporting a different coroutine
 * context. When the delegate is a stack frame, it is exposed as the caller frame for coroutine
 * stack traces.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

public final class ContinuationWrapper implements Continuation, CoroutineStackFrame {
    /**
     * Replaces the delegate's context for anything that asks this continuation for it; resumption
     * still runs through the delegate.
     */
    public final CoroutineContext context;
    public final Continuation delegate;

    public ContinuationWrapper(Continuation delegate, CoroutineContext context) {
        this.delegate = delegate;
        this.context = context;
    }

    @Override
    public final CoroutineStackFrame getCallerFrame() {
        Continuation anyNotWrt = this.delegate;
        boolean hasFrame = anyNotWrt instanceof CoroutineStackFrame;
        if (hasFrame) {
            return (CoroutineStackFrame) anyNotWrt;
        } else {
            // A delegate without frame information ends the frame chain here.
            return null;
        }
    }

    @Override
    public final CoroutineContext getContext() {
        return this.context;
    }

    @Override
    public final void resumeWith(Object result) {
        this.delegate.resumeWith(result);
    }

    @Override
    public final StackTraceElement getStackTraceElement() {
        // This frame only carries a context over its delegate and has no source position of its own.
        return null;
    }
}
