/*
 * Executor that passes each runnable to the HandlerExecutor inside a TaskDispatcher. The
 * dispatcher is built with this executor and the constant 14, so it can reach this executor's
 * public fields.
 */
package com.motorola.mobiledesktop;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SerialExecutor implements Executor {
    public CameraTask task;
    public long lastTime;
    public final HandlerExecutor delegate;
    public final AtomicBoolean active = new AtomicBoolean(false);
    public long lastCheck = 0;

    public SerialExecutor(HandlerExecutor handlerExecutor) {
        this.delegate = handlerExecutor;
    }

    @Override
    public final void execute(Runnable runnable) {
        this.delegate.execute(new TaskDispatcher(this, runnable, 14));
    }
}
