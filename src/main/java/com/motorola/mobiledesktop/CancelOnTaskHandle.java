/*
 * Cancels the wrapped CancellableTask when handleCancel is called on this TaskHandle.
 */
package com.motorola.mobiledesktop;

public final class CancelOnTaskHandle extends TaskHandle {
    public final CancellableTask job;

    public CancelOnTaskHandle(CancellableTask cancellableTask) {
        this.job = cancellableTask;
    }

    @Override
    public final void handleCancel() {
        this.job.cancel();
    }
}
