/*
 * Owns one scheduled thread that repeatedly runs a DispatchRunnable6 built from this scheduler
 * with mode 14. The interval, converted to nanoseconds, is both the first delay and the delay
 * between runs. The constructor also creates a pending queue and a CompositeSubscription. shutdown
 * cancels the periodic future, stops the executor and then unsubscribes the CompositeSubscription.
 */
package com.motorola.mobiledesktop;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import rx.internal.schedulers.NewThreadWorker;
import rx.subscriptions.CompositeSubscription;

public final class PeriodicScheduler {
    public final ConcurrentLinkedQueue pending;
    public final CompositeSubscription guard;
    public final ScheduledExecutorService executor;
    public final ScheduledFuture future;

    public PeriodicScheduler(NamedThreadFactory threadFactory, long interval, TimeUnit timeUnit) {
        long nanos;
        ScheduledExecutorService scheduledExecutorServiceNewScheduledThreadPool;
        ScheduledFuture<?> scheduledFutureScheduleWithFixedDelay;
        if (timeUnit != null) {
            // Converting to nanoseconds lets one NANOSECONDS schedule serve any unit; for example,
            // 60 SECONDS becomes 60000000000. A non-positive interval makes scheduleWithFixedDelay
            // throw IllegalArgumentException.
            nanos = timeUnit.toNanos(interval);
        } else {
            nanos = 0;
        }
        this.pending = new ConcurrentLinkedQueue();
        this.guard = new CompositeSubscription();
        // Without a time unit no periodic task is scheduled.
        if (timeUnit != null) {
            scheduledExecutorServiceNewScheduledThreadPool = Executors.newScheduledThreadPool(1, threadFactory);
            NewThreadWorker.tryEnableCancelPolicy(scheduledExecutorServiceNewScheduledThreadPool);
            scheduledFutureScheduleWithFixedDelay = scheduledExecutorServiceNewScheduledThreadPool.scheduleWithFixedDelay(new DispatchRunnable6(this, 14), nanos, nanos, TimeUnit.NANOSECONDS);
        } else {
            scheduledExecutorServiceNewScheduledThreadPool = null;
            scheduledFutureScheduleWithFixedDelay = null;
        }
        this.executor = scheduledExecutorServiceNewScheduledThreadPool;
        this.future = scheduledFutureScheduleWithFixedDelay;
    }

    public final void shutdown() {
        CompositeSubscription gate = this.guard;
        // The finally block unsubscribes guard even if cancel or shutdownNow throws. cancel(true)
        // may interrupt a run in progress, and both future and executor are null when no time unit
        // was given.
        try {
            ScheduledFuture scheduledFuture = this.future;
            if (scheduledFuture != null) {
                scheduledFuture.cancel(true);
            }
            ScheduledExecutorService scheduledExecutorService = this.executor;
            if (scheduledExecutorService != null) {
                scheduledExecutorService.shutdownNow();
            }
        } finally {
            gate.unsubscribe();
        }
    }
}
