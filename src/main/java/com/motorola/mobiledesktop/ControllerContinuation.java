/*
 * Holds the suspension state for AppStreamingTool.startStreamWithTimeout: invokeSuspend saves the
 * resumed result, sets the sign bit of label and calls that method again, passing null and this
 * object.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ControllerContinuation extends ContinuationImpl {
    public Object result;
    public final /* synthetic */ AppStreamingTool this$0;
    public int label;

    public ControllerContinuation(AppStreamingTool appStreamingTool, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = appStreamingTool;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.startStreamWithTimeout(null, this);
    }
}
