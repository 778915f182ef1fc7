/*
 * Counts the users sharing an event loop and runs queued resume tasks one at a time on the calling
 * thread. Confined and unconfined users go into one long count with different weights, and a
 * decrement that leaves it at zero or below calls shutdown() once any confined user has been
 * counted. enqueueTask appends tasks, creating the queue on first use, and processNextTask takes
 * them from the front, so they run in FIFO order.
 */
package com.motorola.mobiledesktop;

public abstract class EventLoop extends ScopeBase {
    public long useCount;
    public boolean shutdownRequested;
    public DefaultState taskQueue;

    public abstract Thread getThread();

    public abstract void shutdown();
    public abstract long nextTime();
    public final boolean isUnconfinedLoopActive() {
        // True only while at least one unconfined weight remains, since confined counts alone stay
        // below 4294967296.
        return this.useCount >= 4294967296L;
    }
    // Unconfined users are counted in the upper 32 bits of the use count.
    public final void incrementUseCount(boolean unconfined) {
        this.useCount = (unconfined ? 4294967296L : 1L) + this.useCount;
        if (!unconfined) {
            shutdownRequested = true;
        }
    }
    /**
     * Example: one confined and one unconfined user give 4294967297; removing the unconfined one
     * leaves 1 and returns early, then removing the confined one reaches 0 and calls shutdown().
     */
    public final void decrementUseCount(boolean unconfined) {
        long j = unconfined ? 4294967296L : 1L;
        long j1 = this.useCount - j;
        this.useCount = j1;
        if (j1 > 0) {
            return;
        }
        if (shutdownRequested) {
            shutdown();
        }
    }
    public final boolean processNextTask() {
        DefaultState taskQueue = this.taskQueue;
        if (taskQueue == null) {
            return false;
        }
        // isEmpty is checked first, so removeFirst is only called on a non-empty queue.
        DispatchedResumeTask s = (DispatchedResumeTask) (taskQueue.isEmpty() ? null : taskQueue.removeFirst());
        if (s == null) {
            return false;
        }
        s.run();
        return true;
    }

    public final void enqueueTask(DispatchedResumeTask event) {
        DefaultState state = this.taskQueue;
        if (state == null) {
            state = new DefaultState();
            this.taskQueue = state;
        }
        state.addLast(event);
    }

    public void scheduleResumeAfterDelay(long timeMillis, ia3 continuation) {
        DelayScheduler.INSTANCE.schedule(timeMillis, continuation);
    }

    @Override
    public final com.motorola.mobiledesktop.ScopeBase limitedParallelism(int parallelism, String name) {
        // Throws for a parallelism below 1; beyond this check the result depends only on name:
        // null returns this loop, otherwise a NamedChildScope wrapping it.
        kotlinx.coroutines.internal.LimitedDispatcherKt.checkParallelism(parallelism);
        return name != null ? new NamedChildScope(this, name) : this;
    }

    static {
        ZERO = 0;
    }

    public static final int ZERO;
}
