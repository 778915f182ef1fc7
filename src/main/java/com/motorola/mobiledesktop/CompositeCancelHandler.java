/*
 * Cancels a coroutine Job and up to two nested cancelable calls as one operation, guarded by a
 * shared boolean so that only the first cancel() does any work. The nested handlers are read from
 * their boxes at cancel time, so handlers stored after construction are still reached.
 */
package com.motorola.mobiledesktop;

import com.motorola.motoaccount.utils.CancelableCall;

import java.util.concurrent.CancellationException;

import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.Job;

public final class CompositeCancelHandler implements CancelableCall {
    /**
     * Shared flag; once it is true every later cancel() returns at once.
     */
    final Ref.BooleanRef $cancelState;
    final Job $job;
    final ObjectBox $otherSubHandler;
    final ObjectBox $providerSubHandler;

    public CompositeCancelHandler(Ref.BooleanRef eventSink, Job cancelableTask, ObjectBox objectBox, ObjectBox objectBox2) {
        this.$cancelState = eventSink;
        this.$job = cancelableTask;
        this.$otherSubHandler = objectBox;
        this.$providerSubHandler = objectBox2;
    }

    @Override
    public final void cancel() {
        if (this.$cancelState.element) {
            return;
        }
        // The flag is set before cancelling anything, so a nested handler that calls back into
        // cancel() returns immediately instead of repeating the work.
        this.$cancelState.element = true;
        this.$job.cancel(new CancellationException("Cancelled by user 2"));
        // An empty box (null value) is skipped, so cancelling before a sub-call has been started
        // is allowed.
        CancelableCall otherHandler = (CancelableCall) this.$otherSubHandler.value;
        if (otherHandler != null) {
            otherHandler.cancel();
        }
        CancelableCall providerHandler = (CancelableCall) this.$providerSubHandler.value;
        if (providerHandler != null) {
            providerHandler.cancel();
        }
    }
}
