/*
 * Kotlin coroutine continuation for a suspending call on SuspendRepository. Its fields keep the
 * call's working state across suspension points. When resumed, invokeSuspend stores the result,
 * sets the sign bit of label and re-enters owner.resume, passing itself.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendingContinuation extends ContinuationImpl {

    public ObjectBox upstream;
    public Object savedArg;
    public CoroutineContext sharedState;

    public Object result;

    public boolean finished;

    public ObjectBox collector;
    public Object savedKey;
    public ChannelState state;

    public int label;

    public final SuspendRepository owner;

    public SuspendingContinuation(SuspendRepository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.resume(false, null, this);
    }
}
