/*
 * Continuation that resumes SuspendOwner.runSuspend. On resume it keeps the incoming result in
 * data and sets the top bit of state, leaving its other bits as they were, before re-entering
 * runSuspend with itself.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

public final class SuspendContinuation10 extends BaseContinuationImpl {
    public SuspendOwner result;
    public Object data;
    public final SuspendOwner owner;
    public int state;
    public int label;

    public SuspendContinuation10(SuspendOwner obj, BaseContinuationImpl j) {
        super(j);
        this.owner = obj;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.data = obj;
        this.state |= Integer.MIN_VALUE;
        return SuspendOwner.runSuspend(this.owner, this);
    }
}
