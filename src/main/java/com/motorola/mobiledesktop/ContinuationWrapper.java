package com.motorola.mobiledesktop;

/**
 * Runs a continuation under a different context. Results are forwarded unchanged to the delegate.
 */
public final class ContinuationWrapper implements Continuation2, StackFrameLink {
    public final KeyedContext context;
    public final Continuation2 delegate;

    public ContinuationWrapper(Continuation2 delegate, KeyedContext context) {
        this.delegate = delegate;
        this.context = context;
    }

    @Override
    public final StackFrameLink getCallerFrame() {
        Continuation2 anyNotWrt = this.delegate;
        boolean hasFrame = anyNotWrt instanceof StackFrameLink;
        if (hasFrame) {
            return (StackFrameLink) anyNotWrt;
        } else {
            return null;
        }
    }

    @Override
    public final KeyedContext getContext() {
        return this.context;
    }

    @Override
    public final void resumeWith(Object result) {
        this.delegate.resumeWith(result);
    }
}
