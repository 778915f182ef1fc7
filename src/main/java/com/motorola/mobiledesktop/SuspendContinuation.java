/*
 * Kotlin coroutine continuation for RequestContext.process: on resumption it stores the result,
 * sets the sign bit of label and calls process again with itself.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public RequestContext delegate;
    public final RequestContext owner;
    public Object result;
    public int label;

    public SuspendContinuation(RequestContext owner, ContinuationImpl continuationImpl2) {
        super(continuationImpl2);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.process(this);
    }
}
