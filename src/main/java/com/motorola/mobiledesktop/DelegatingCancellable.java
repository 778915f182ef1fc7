/*
 * Ties a child job to a TaskFuture in both directions: cancellation of the job is passed to the
 * delegate through cancelFromParent, and cancel asks the job to handle the child's cause.
 */
package com.motorola.mobiledesktop;

public final class DelegatingCancellable extends JobBackedCoroutine implements CancellableJob {
    public final TaskFuture delegate;

    @Override
    public final boolean shouldHandleCancel() {
        return true;
    }

    public DelegatingCancellable(TaskFuture taskFuture) {
        this.delegate = taskFuture;
    }

    @Override
    public final void onCancelled(Throwable th) {
        TaskFuture job = getJob();
        this.delegate.cancelFromParent(job);
    }

    @Override
    public final boolean cancel(Throwable th) {
        return getJob().cancelFromChild(th);
    }
}
