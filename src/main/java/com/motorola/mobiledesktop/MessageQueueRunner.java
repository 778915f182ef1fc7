/*
 * Runs on a thread, polling a queue and passing each item to EventBus.invokeSubscriber as a
 * PooledEvent until the queue stays empty or the thread is interrupted.
 */
package com.motorola.mobiledesktop;

import java.util.logging.Level;

public final class MessageQueueRunner implements Runnable {
    public final org.greenrobot.eventbus.EventBus consumer;
    public final McpToolManager queue = new McpToolManager();
    public volatile boolean running;

    public MessageQueueRunner(org.greenrobot.eventbus.EventBus eventBus) {
        this.consumer = eventBus;
    }

    @Override
    public final void run() {
        Object poll;
        try {
            while (true) {
                synchronized (this.queue) {
                    if (this.queue.delegate == null) {
                        // Waits at most one second when the queue's delegate is null, then polls
                        // whether or not anything arrived.
                        this.queue.wait(1000L);
                    }
                    poll = this.queue.poll();
                }
                if (poll == null) {
                    // The queue is polled again under this runner's monitor, so running is cleared
                    // only if the queue was still empty while that lock was held.
                    synchronized (this) {
                        poll = this.queue.poll();
                        if (poll == null) {
                            this.running = false;
                            return;
                        }
                    }
                }
                this.consumer.invokeSubscriber((PooledEvent) poll);
            }
        } catch (InterruptedException e) {
            this.consumer.getLogger().log(Level.WARNING, Thread.currentThread().getName() + " was interruppted", e);
        } finally {
            this.running = false;
        }
    }
}
