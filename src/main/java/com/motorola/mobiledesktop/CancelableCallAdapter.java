/*
 * Lets code that expects a CancelableCall cancel a CancelableTask.
 */
package com.motorola.mobiledesktop;

import com.motorola.motoaccount.utils.CancelableCall;

public final class CancelableCallAdapter implements CancelableCall {
    final CancelableTask delegate;

    public CancelableCallAdapter(CancelableTask cancelableTask) {
        this.delegate = cancelableTask;
    }

    /**
     * Cancelling finishes the delegate with null. The delegate must actually be a TaskFuture, or
     * the cast throws ClassCastException.
     */
    @Override // com.motorola.motoaccount.utils.CancelableCall
    public final void cancel() {
        ((TaskFuture) this.delegate).finish(null);
    }
}
