/*
 * Keeps the suspended state of ChainedSignatureHelper.updateRetryState between suspensions, and
 * re-enters that method on resume.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation3 extends ContinuationImpl {
    /**
     * The retry state and label tell the resumed method where it left off.
     */
    public RetryState state;
    public Object result;
    public int label;
    public final ChainedSignatureHelper helper;

    public ResumeContinuation3(ChainedSignatureHelper chainedSignatureHelper, ContinuationImpl continuationImpl2) {
        super(continuationImpl2);
        this.helper = chainedSignatureHelper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Saved so the re-entered method can read the value it was resumed with.
        this.result = result;
        // flag the resumed call, then re-enter the suspending method
        this.label |= Integer.MIN_VALUE;
        return this.helper.updateRetryState(null, 0, this);
    }
}
