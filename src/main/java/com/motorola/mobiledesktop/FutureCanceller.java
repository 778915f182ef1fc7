/*
 * Cancels a pending AccountManager request. The first call sets the shared flag, cancels the boxed
 * AccountManagerFuture with interruption allowed if one has been stored, and fails the job with a
 * CancellationException. Later calls return immediately because the flag is already set.
 */
package com.motorola.mobiledesktop;

import android.accounts.AccountManagerFuture;

import com.motorola.motoaccount.utils.CancelableCall;

import java.util.concurrent.CancellationException;

import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CompletableJob;

public final class FutureCanceller implements CancelableCall {
    final Ref.BooleanRef cancelled;
    final ObjectBox future;
    final CompletableJob result;

    public FutureCanceller(Ref.BooleanRef eventSink, ObjectBox objectBox, CompletableJob safeCancelableContinuation) {
        this.cancelled = eventSink;
        this.future = objectBox;
        this.result = safeCancelableContinuation;
    }

    @Override
    public final void cancel() {
        if (this.cancelled.element) {
            return;
        }
        this.cancelled.element = true;
        // The box may still be empty when cancel comes early; then only the job is failed.
        AccountManagerFuture accountManagerFuture = (AccountManagerFuture) this.future.value;
        if (accountManagerFuture != null) {
            accountManagerFuture.cancel(true);
        }
        this.result.completeExceptionally(new CancellationException("Cancelled by user"));
    }
}
