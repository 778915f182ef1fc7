/*
 * Runs the supplied callback with the cancellation cause at most once, however often or from
 * however many threads onCancelled is called.
 */
package com.motorola.mobiledesktop;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class InvokeOnceHandler extends JobBackedCoroutine {
    public static final AtomicIntegerFieldUpdater invokedUpdater = AtomicIntegerFieldUpdater.newUpdater(InvokeOnceHandler.class, "_invoked$volatile");
    private volatile int _invoked$volatile;
    public final FunctionReferenceAdapter callback;

    public InvokeOnceHandler(FunctionReferenceAdapter callback) {
        this.callback = callback;
    }

    @Override
    public final boolean shouldHandleCancel() {
        return true;
    }

    @Override
    public final void onCancelled(Throwable throwable) {
        // Only the first caller moves the flag from 0 to 1; later calls find 1 and skip the
        // callback.
        if (invokedUpdater.compareAndSet(this, 0, 1)) {
            this.callback.invoke(throwable);
        }
    }
}
