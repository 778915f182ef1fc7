/*
 * Base class for a callback dispatcher that creates one queue of capacity 10000 per concurrency
 * slot. A volatile running flag is written by setPaused and read by isActive. onMessage removes
 * handlers from the pending set. Listener callbacks are cast to CallbackRequest, then closed on
 * open or failed on error.
 */
package com.motorola.mobiledesktop;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class EventDispatcher2 implements TransferCallback {
    public static final NoOpCallback DEFAULT_HELPER = new NoOpCallback();
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet<>();
    public final CopyOnWriteArraySet pending = new CopyOnWriteArraySet<>();
    public volatile boolean running;
    public final BlockingQueue[] queues;

    public EventDispatcher2(int concurrency) {
        running = false;
        // A concurrency of zero or less is rejected before any queue is allocated.
        if (concurrency <= 0) {
            throw new IllegalArgumentException("Dispatcher concurrency must be an integer greater than 0");
        }
        this.queues = new LinkedBlockingQueue[concurrency];
        // One bounded queue per concurrency slot.
        for (int i = 0; i < queues.length; i++) {
            queues[i] = new LinkedBlockingQueue<>(10000);
        }
    }

    /**
     * Throws ClassCastException if the listener is not a CallbackRequest.
     */
    @Override
    public void onOpen(Listener listener) {
        ((CallbackRequest) listener).close();
    }

    @Override
    public final boolean isActive() {
        return this.running;
    }

    @Override
    public final void setPaused(boolean value) {
        // The value is stored unchanged, so setPaused(true) makes isActive return true.
        this.running = value;
    }

    @Override
    public void onError(Listener listener, Exception err) {
        ((CallbackRequest) listener).fail();
    }

    @Override
    public final void onMessage(MessageHandler handler) {
        this.pending.remove(handler);
    }
}
