/*
 * Continuation for ScreenShareTool.setupScreenShare. invokeSuspend stores the resumed result and
 * sets bit 31 of stateBits while keeping its other bits. It then calls setupScreenShare again with
 * itself, so the suspended call resumes from its saved state.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation5 extends ContinuationImpl {
    public Object result;
    public final ScreenShareTool owner;
    public int stateBits;

    public SuspendContinuation5(ScreenShareTool owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.setupScreenShare(null, this);
    }
}
