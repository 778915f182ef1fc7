/*
 * Scheduled task that runs a wrapped Runnable, with the timeout and blocking flag kept by
 * ScheduledTaskBase.
 */
package com.motorola.mobiledesktop;

/**
 * Includes the task as {@link Runnable}
 */
public final class ScheduledTask extends ScheduledTaskBase {
    public final Runnable task;

    public ScheduledTask(Runnable task, long timeout, boolean blocking) {
        super(timeout, blocking);
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }

    @Override
    public String toString() {
        // Produces text such as Task[Fetcher@1f2e3d, 5000, Blocking]: the runnable's simple class
        // name, its hex address, the timeout, then the blocking mode.
        return StringBuilderHelper.appendAndClose(new StringBuilder().
                append("Task[").
                append(task.getClass().getSimpleName()).
                append('@').
                append(kotlinx.coroutines.DebugStringsKt.getHexAddress(task)).
                append(", ").
                append(timeout).
                append(", "),
                blocking ? "Blocking" : "Non-blocking",
                ']');
    }
}
