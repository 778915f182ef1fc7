package com.motorola.mobiledesktop;

/**
 * A job that its owner completes or cancels itself (RootJob); callers cancel it through the TaskFuture
 * it is. isScoped tells that cancelling it completes it.
 */
public interface CancelableTask {
    boolean isScoped();
}
