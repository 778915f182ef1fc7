/*
 * Continuation frame for AvatarHolder.execute: first and then hold values and label holds the
 * step. On resume, the result goes into then and execute is re-entered with this frame.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateMachineContinuation extends ContinuationImpl {
    public Object first;
    public Object then;
    public int label;
    public final AvatarHolder owner;

    public StateMachineContinuation(AvatarHolder owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.then = result;
        // High bit marks a resumed call
        this.label |= 0x80000000;
        return AvatarHolder.execute(this.owner, null, this);
    }
}
