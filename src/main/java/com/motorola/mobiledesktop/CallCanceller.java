/*
 * Adapts a coroutine Job to the CancelableCall interface, so callers can cancel the job without
 * depending on coroutines.
 */
package com.motorola.mobiledesktop;

import com.motorola.motoaccount.utils.CancelableCall;

import kotlinx.coroutines.Job;

public final class CallCanceller implements CancelableCall {
    final Job call;

    public CallCanceller(Job cancelableTask) {
        this.call = cancelableTask;
    }

    /**
     * Cancels the wrapped job, with no cause.
     */
    @Override // com.motorola.motoaccount.utils.CancelableCall
    public final void cancel() {
        // Passing null lets the job build its default CancellationException.
        this.call.cancel(null);
    }
}
