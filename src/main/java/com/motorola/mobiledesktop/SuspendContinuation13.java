/*
 * Resumes a suspended StdioServerTransport.pumpOutbound call: invokeSuspend stores the resumed
 * value in result, sets the sign bit of continuationState, and re-enters pumpOutbound with this
 * same continuation.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation13 extends ContinuationImpl {
    public int continuationState;
    public final StdioServerTransport owner;
    public Object result;

    public SuspendContinuation13(final StdioServerTransport owner, final ContinuationImpl result) {
        super(result);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.continuationState = this.continuationState | Integer.MIN_VALUE;
        return StdioServerTransport.pumpOutbound(this.owner, this);
    }
}
