/*
 * Creates daemon, lowest-priority worker threads grouped and numbered under the name
 * DeletionService.
 */
package com.motorola.mobiledesktop;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class DeletionThreadFactory implements ThreadFactory {
    public final ThreadGroup group;
    /**
     * Shared by every thread this factory makes, so names stay unique across concurrent newThread
     * calls.
     */
    public final AtomicInteger threadCount = new AtomicInteger(0);

    public DeletionThreadFactory() {
        ThreadGroup threadGroup = new ThreadGroup("DeletionService");
        this.group = threadGroup;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        // incrementAndGet starts at 1, so threads are named DeletionService-thread-1,
        // DeletionService-thread-2 and so on.
        Thread thread = new Thread(group, runnable, group.getName() + "-thread-" + threadCount.incrementAndGet());
        // As daemon threads they never keep the JVM alive on their own; priority 1 equals
        // Thread.MIN_PRIORITY.
        thread.setDaemon(true);
        thread.setPriority(1);
        return thread;
    }
}
