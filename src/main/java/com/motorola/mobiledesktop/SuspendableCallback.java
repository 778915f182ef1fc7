/*
 * Continuation that resumes the owner's execute suspend function. Its public fields keep values
 * between suspensions, and invokeSuspend hands control back with the resumed result.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

public final class SuspendableCallback extends ContinuationImpl {
    public SuspendFunction spilledOwner;
    public String device;
    public Function1 request;
    public CallbackTarget callback;
    public Object value;
    public int state;
    public final SuspendFunction owner;

    public SuspendableCallback(SuspendFunction owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    // Stores the resumed result, flags the continuation as resumed and re-enters the suspend function.
    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // Sets only the sign bit of state; the lower bits keep their value.
        this.state |= 0x80000000;
        return this.owner.execute(null, null, this);
    }
}
