/*
 * Job that is always scoped and decides at construction whether it counts as root by walking its
 * parent handles. The result is stored once, so isRoot does not see later changes to the parent
 * chain.
 */
package com.motorola.mobiledesktop;

import kotlinx.coroutines.Job;

public class RootJob extends TaskFuture implements CancelableTask {
    public final boolean root;

    public RootJob(Job jobHandle) {
        super(true);
        initParentJob(jobHandle);
        // Runs after initParentJob, so the walk starts from the parent handle as it stands once
        // that call has returned.
        this.root = isRoot((CancellableJob) TaskFuture.parentHandleUpdater.get(this));
    }

    // Follows the chain of parent jobs until one reports isRoot().
    private final boolean isRoot(CancellableJob parentHandle) {
        // Returns false as soon as any link is not a DelegatingCancellable, including a null
        // handle, and returns true only once some ancestor job reports isRoot.
        JobBackedCoroutine parentCoroutine;
        if (parentHandle instanceof DelegatingCancellable) {
            parentCoroutine = (DelegatingCancellable) parentHandle;
        } else {
            parentCoroutine = null;
        }
        if (parentCoroutine == null) {
            return false;
        }
        TaskFuture taskFuture = parentCoroutine.getJob();
        while (!taskFuture.isRoot()) {
            CancellableJob handle = (CancellableJob) TaskFuture.parentHandleUpdater.get(taskFuture);
            JobBackedCoroutine nextCoroutine;
            if (handle instanceof DelegatingCancellable) {
                nextCoroutine = (DelegatingCancellable) handle;
            } else {
                nextCoroutine = null;
            }
            if (nextCoroutine == null) {
                return false;
            }
            taskFuture = nextCoroutine.getJob();
        }
        return true;
    }

    @Override // com.motorola.mobiledesktop.TaskFuture
    public final boolean isRoot() {
        return this.root;
    }

    @Override // com.motorola.mobiledesktop.CancelableTask, com.motorola.mobiledesktop.TaskFuture
    public final boolean isScoped() {
        return true;
    }
}
