package com.motorola.mobiledesktop;

import com.motorola.motoaccount.utils.CancelableCall;

import java.util.concurrent.CancellationException;

/**
 * Cancels the job first, then the other sub-handler, then the provider sub-handler.
 */
public final class CompositeCancelHandler implements CancelableCall {
    final EventSink $cancelState;
    final CancelableTask $job;
    final ObjectBox $otherSubHandler;
    final ObjectBox $providerSubHandler;

    public CompositeCancelHandler(EventSink eventSink, CancelableTask cancelableTask, ObjectBox objectBox, ObjectBox objectBox2) {
        this.$cancelState = eventSink;
        this.$job = cancelableTask;
        this.$otherSubHandler = objectBox;
        this.$providerSubHandler = objectBox2;
    }

    @Override
    public final void cancel() {
        // Only the first call has any effect, and later calls return here.
        if (this.$cancelState.value) {
            return;
        }
        this.$cancelState.value = true;
        ((TaskJob) this.$job).cancel(new CancellationException("Cancelled by user 2"));
        // Sub-handlers are read at cancel time, so one that is still null is skipped.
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
