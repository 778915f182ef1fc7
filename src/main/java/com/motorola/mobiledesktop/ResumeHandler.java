/*
 * Links a job's end to a suspended continuation in one of two modes. In mode 0 it handles
 * cancellation: the continuation is cancelled with the cause taken from the job. For a reusable
 * continuation, that cause is first offered to the continuation's reusable slot. In any other mode
 * it does not ask to handle cancellation and simply resumes the continuation with Unit.
 */
package com.motorola.mobiledesktop;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancellableContinuation;

public final class ResumeHandler extends JobBackedCoroutine {
    public final int mode;
    public final CancellableContinuation continuation;

    public ResumeHandler(CancellableContinuation continuation2, int mode2) {
        this.mode = mode2;
        this.continuation = continuation2;
    }

    @Override
    public final boolean shouldHandleCancel() {
        // Only mode 0 asks to be told about cancellation.
        switch (this.mode) {
            case 0:
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void onCancelled(Throwable cause) {
        switch (this.mode) {
            case 0: {
                TaskFuture job = getJob();
                CancellableContinuation cancellableContinuation2 = this.continuation;
                // The cause comes from the job, and the cause argument is not read in either
                // branch.
                Throwable cancellationCause = cancellableContinuation2.getCancellationCause(job);
                if (cancellableContinuation2.isReusable()) {
                    DispatchedContinuation2 dispatched = (DispatchedContinuation2) cancellableContinuation2.delegate;
                    // Hand the cause to a claimed reusable slot, or clear the slot and cancel normally.
                    claim:
                    while (true) {
                        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = DispatchedContinuation2.REUSABLE_UPDATER;
                        Object obj = atomicReferenceFieldUpdater.get(dispatched);
                        MarkerSymbol claimed = ByteOps.REUSABLE_CLAIMED;
                        // When the slot holds the claimed marker, the cause is swapped in and the
                        // method returns without cancelling. A failed CAS retries only while the
                        // marker is still there; once the slot changes, the outer loop reads it
                        // again.
                        if (Intrinsics.areEqual(obj, claimed)) {
                            do {
                                if (atomicReferenceFieldUpdater.compareAndSet(dispatched, claimed, cancellationCause)) {
                                    return;
                                }
                            } while (atomicReferenceFieldUpdater.get(dispatched) == claimed);
                            continue;
                        }
                        // A throwable already in the slot ends the method without cancelling.
                        if (obj instanceof Throwable) {
                            return;
                        }
                        do {
                            // Any other value is cleared to null, and then the loop exits to the
                            // normal cancel below. A failed CAS re-reads the slot from the top.
                            if (atomicReferenceFieldUpdater.compareAndSet(dispatched, obj, null)) {
                                break claim;
                            }
                        } while (atomicReferenceFieldUpdater.get(dispatched) == obj);
                    }
                }
                cancellableContinuation2.cancel(cancellationCause);
                // Only a continuation that is not reusable is detached from its parent here.
                if (!cancellableContinuation2.isReusable()) {
                    cancellableContinuation2.detachChild();
                }
                return;
            }
            default:
                Unit unitValue = Unit.INSTANCE;
                // Other modes treat the call as completion and resume the waiting coroutine with
                // Unit, whatever the cause.
                this.continuation.resumeWith(unitValue);
                return;
        }
    }
}
