package com.android.launcher3.icons.cache;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Stand-in for AOSP Launcher3's icon loader class com.android.launcher3.icons.cache.HandlerRunnable
 * (iconloaderlib, not served): a task run on a worker handler whose result is handed to a callback
 * on another executor, with an end runnable run exactly once. The app's merged runnables
 * (SwitchRunnable2 kind 27, BulkUpdateTask kind 25, BackgroundTask kind 9) call the class's
 * lambda bodies under their compiled names: a = deliver the result, b = the empty default end
 * runnable, c = the end step.
 */
public class HandlerRunnable<T> implements Runnable {
    private final Handler workerHandler;
    private final Supplier<T> task;
    private final Executor callbackExecutor;
    private final Consumer<T> callback;
    private final Runnable endRunnable;
    private boolean ended = false;
    private boolean canceled = false;

    public HandlerRunnable(Handler workerHandler, Supplier<T> task, Executor callbackExecutor, Consumer<T> callback) {
        this(workerHandler, task, callbackExecutor, callback, HandlerRunnable::b);
    }

    public HandlerRunnable(Handler workerHandler, Supplier<T> task, Executor callbackExecutor, Consumer<T> callback, Runnable endRunnable) {
        this.workerHandler = workerHandler;
        this.task = task;
        this.callbackExecutor = callbackExecutor;
        this.callback = callback;
        this.endRunnable = endRunnable;
    }

    /** Cancels the task; the end runnable still runs on the callback executor. */
    public void cancel() {
        workerHandler.removeCallbacks(this);
        canceled = true;
        callbackExecutor.execute(() -> c(this));
    }

    @Override
    public void run() {
        T value = task.get();
        callbackExecutor.execute(() -> a(this, value));
    }

    /** The callback side of run(): hands over the value unless canceled, then ends. */
    @SuppressWarnings("unchecked")
    public static void a(HandlerRunnable runnable, Object value) {
        if (!runnable.canceled) {
            runnable.callback.accept(value);
        }
        c(runnable);
    }

    /** The default end runnable: nothing to do. */
    public static void b() {
    }

    /** Runs the end runnable once. */
    public static void c(HandlerRunnable runnable) {
        if (!runnable.ended) {
            runnable.ended = true;
            runnable.endRunnable.run();
        }
    }
}
