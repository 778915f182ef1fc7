package com.motorola.mobiledesktop;

/**
 * A unit of work for the coroutine scheduler: the Runnable to run plus the time it was submitted
 * (timeout, in the scheduler's nanoseconds) and whether it may block its worker thread.
 */
public abstract class ScheduledTaskBase implements Runnable {
    public long timeout;
    public boolean blocking;

    public ScheduledTaskBase(long timeout, boolean blocking) {
        this.timeout = timeout;
        this.blocking = blocking;
    }
}
