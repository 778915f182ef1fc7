/*
 * Builds executors that run tasks one at a time, in queue order, on a single named thread. That
 * thread exits after 30 seconds idle and is recreated for the next task. The returned wrapper
 * hides the pool, so callers cannot resize it. onEvent and stop do nothing.
 */
package com.motorola.mobiledesktop;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class SerialExecutorFactory implements BaseCallback {
    @NonNull
    public ExecutorService createSerialExecutor(String name, LinkedBlockingQueue workQueue) {
        ThreadPoolExecutor tpe = new ThreadPoolExecutor(
                1,
                1,
                30L, TimeUnit.SECONDS,
                workQueue,
                new NamedThreadFactory(name),
                new BlockingRejectedHandler());
        tpe.allowCoreThreadTimeOut(true);
        return Executors.unconfigurableExecutorService(tpe);
    }

    @Override
    public void onEvent(StatusEvent event) {
    }
    @Override
    public void stop() {
    }
}
