/*
 * Adapts a CancelableTask to CancelableCall: cancel casts the task to TaskFuture and calls its
 * cancel with null, so a task that is not a TaskFuture makes cancel throw ClassCastException.
 */
package com.motorola.mobiledesktop;

import com.motorola.motoaccount.utils.CancelableCall;

public final class SessionCancelCall implements CancelableCall {
    final CancelableTask target;

    public SessionCancelCall(CancelableTask task) {
        this.target = task;
    }

    @Override // com.motorola.motoaccount.utils.CancelableCall
    public final void cancel() {
        CancelableTask task = this.target;
        TaskFuture future = (TaskFuture) task;
        future.cancel(null);
    }
}
