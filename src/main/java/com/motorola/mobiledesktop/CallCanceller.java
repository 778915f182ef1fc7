package com.motorola.mobiledesktop;

import com.motorola.motoaccount.utils.CancelableCall;

public final class CallCanceller implements CancelableCall {
    final CancelableTask call;

    public CallCanceller(CancelableTask cancelableTask) {
        this.call = cancelableTask;
    }

    /**
     * Assumes the wrapped task is a TaskFuture; any other CancelableTask throws ClassCastException
     * here.
     */
    @Override // com.motorola.motoaccount.utils.CancelableCall
    public final void cancel() {
        ((TaskFuture) this.call).cancel(null);
    }
}
