/*
 * Holds the state of a suspended call to x50.l0. The fields keep values across a suspension, and
 * invokeSuspend re-enters x50.l0 with this object as its continuation.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

public final class ContinuationWrapper2 extends ContinuationImpl {
    public BaseRoomDatabase source;
    public Function1 block;
    public boolean flag;
    public Object result;
    public int label;

    public ContinuationWrapper2(Continuation continuation2) {
        super(continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stored so the re-entered call can read it.
        this.result = obj;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return x50.l0(null, false, null, this);
    }
}
