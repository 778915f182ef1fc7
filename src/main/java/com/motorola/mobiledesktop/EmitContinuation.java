/*
 * Carries suspended state for ResultEmitter.emit: the collector, result, label and resultHolder
 * fields hold its progress between resumptions.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public ResultEmitter collector;
    public Object result;
    public int label;
    public Object resultHolder;
    public final ResultEmitter owner;


    public EmitContinuation(ResultEmitter owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The high bit is set on label before emit is re-entered with a null value and this
        // continuation. Emit can then tell a resume from a fresh call by that bit.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
