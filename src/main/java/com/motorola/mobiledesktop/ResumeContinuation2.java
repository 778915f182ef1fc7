/*
 * The continuation for the suspending ConnectDeviceTool.connectDisplay. On resumption it stores
 * the result, sets the sign bit of label and calls connectDisplay again with itself, so that call
 * resumes from the saved state.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation2 extends ContinuationImpl {
    public final ConnectDeviceTool owner;
    public Object result;
    public int label;

    public ResumeContinuation2(ConnectDeviceTool connectDeviceTool, ContinuationImpl continuation) {
        super(continuation);
        this.owner = connectDeviceTool;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.connectDisplay(null, this);
    }
}
