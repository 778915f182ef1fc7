/*
 * Cancellation callback for a job, with an action that depends on mode: 0 disposes a handle, 1
 * passes the cause to a function, and any other mode resumes an awaiting continuation with the
 * job's final state.
 */
package com.motorola.mobiledesktop;

import kotlin.ResultKt;
import kotlin.jvm.functions.Function1;

public final class ContinuationHandler extends JobBackedCoroutine {
    public final Object continuation;
    public final int mode;
    public ContinuationHandler(Object obj, int polymorphic) {
        this.mode = polymorphic;
        this.continuation = obj;
    }

    @Override
    public final boolean shouldHandleCancel() {
        // Returns false in every mode.
        switch (this.mode) {
            case 0: return false;
            case 1: return false;
            default: return false;
        }
    }

    @Override
    public final void onCancelled(Throwable th) {
        Object sm;
        switch (this.mode) {
            case 0:
                ((DisposeHandle) this.continuation).dispose();
                return;
            case 1:
                ((Function1) this.continuation).invoke(th);
                return;
            default:
                // Reads the job's current state directly. A failure state resumes the continuation
                // with a failed Result that carries its cause; any other state is unboxed to the
                // plain value.
                sm = CoroutineJob.STATE.get(getJob());
                Object result;
                if (sm instanceof ResultFailure) {
                    result = ResultKt.createFailure(((ResultFailure) sm).cause);
                    ((AwaitContinuation) this.continuation).resumeWith(result);
                    return;
                }
                ((AwaitContinuation) this.continuation).resumeWith(ActivityHelper.unboxState(sm));
                return;
        }
    }
}
