/*
 * Resumption frame for the suspending ValueResolver.J: invokeSuspend saves the resumed value in
 * result, sets the sign bit of state and calls J again with this frame.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendRestartContinuation extends ContinuationImpl {
    public Object[] stack;
    public int count;
    public int index;
    public Object result;
    public int state;

    public SuspendRestartContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        state |= Integer.MIN_VALUE;
        return ValueResolver.J(null, this);
    }
}
