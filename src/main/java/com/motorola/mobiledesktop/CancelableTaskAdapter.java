/*
 * Adapts a CancelableTask to CancelableCall by casting the delegate to TaskFuture and cancelling
 * it with a null argument, so the delegate must be a TaskFuture.
 */
package com.motorola.mobiledesktop;

import com.motorola.motoaccount.utils.CancelableCall;

public final class CancelableTaskAdapter implements CancelableCall {
    final CancelableTask delegate;

    public CancelableTaskAdapter(CancelableTask future) {
        this.delegate = future;
    }

    @Override
    public final void cancel() {
        ((TaskFuture) this.delegate).cancel(null);
    }
}
