package com.motorola.mobiledesktop;

import android.accounts.AccountManagerFuture;

import com.motorola.motoaccount.utils.CancelableCall;

import java.util.concurrent.CancellationException;

public final class FutureCanceller implements CancelableCall {
    final EventSink cancelled;
    final ObjectBox future;
    final CancelableTask result;

    public FutureCanceller(EventSink eventSink, ObjectBox objectBox, CancelableTask safeCancelableContinuation) {
        this.cancelled = eventSink;
        this.future = objectBox;
        this.result = safeCancelableContinuation;
    }

    @Override
    public final void cancel() {
        // Only the first call acts; later calls return at once.
        if (this.cancelled.value) {
            return;
        }
        this.cancelled.value = true;
        AccountManagerFuture accountManagerFuture = (AccountManagerFuture) this.future.value;
        // The future may still be null; the continuation is completed with a CancellationException
        // either way.
        if (accountManagerFuture != null) {
            accountManagerFuture.cancel(true);
        }
        ((CancelableTaskImpl) this.result).completeExceptionally(new CancellationException("Cancelled by user"));
    }
}
