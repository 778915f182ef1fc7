/*
 * Collects cache events raised by the on* methods (created, updated, removed, expired, evicted)
 * and delivers them to dispatch listeners when close runs. Every event is added to pendingEvents;
 * in async mode it is also put in one of several blocking queues picked by its key's hash, so
 * events for one key keep their order. In that mode close marks each event fireable and fires a
 * queue's events from its head onward, deferring events that are not at the head. Otherwise close
 * gives every pending event to each listener in insertion order.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

public class CacheEventDispatcher implements CallbackRequest {
    public final CopyOnWriteArraySet listeners;
    public final boolean async;
    /**
     * Every enqueued event, in order; close and cancel walk it, and enqueue takes its last item
     * back when an async put is interrupted. The 4 is only the starting capacity.
     */
    public final ArrayDeque pendingEvents = new ArrayDeque(4);
    public final CopyOnWriteArraySet dispatchListeners;
    /**
     * Indexed by the key's hash modulo the array length; one key always lands in the same queue,
     * so its events keep their relative order there.
     */
    public final BlockingQueue[] queues;

    public CacheEventDispatcher(CopyOnWriteArraySet listeners, boolean async, BlockingQueue[] queues, CopyOnWriteArraySet dispatchListeners) {
        this.listeners = listeners;
        this.async = async;
        this.queues = queues;
        this.dispatchListeners = dispatchListeners;
    }

    @Override
    public final void close() {
        ArrayDeque events = this.pendingEvents;
        CopyOnWriteArraySet targets = this.dispatchListeners;
        boolean ordered = this.async;
        Iterator it;
        // The async flag, read here as ordered, picks per-key queue delivery over plain in-order
        // delivery.
        if (ordered) {
            it = events.iterator();
            nextEvent:
            while (it.hasNext()) {
                PendingEvent pendingEvent = (PendingEvent) it.next();
                AtomicReference state = pendingEvent.state;
                PendingEventState created = PendingEventState.CREATED;
                PendingEventState fireable = PendingEventState.FIREABLE;
                // Moves the event from CREATED to FIREABLE; the loop retries only while the
                // compare-and-set fails and the state still reads CREATED, so an event already
                // past CREATED is left as it is.
                while (!state.compareAndSet(created, fireable) && state.get() == created) {
                }

                // Same index enqueue used: for a key hash of -7 and 4 queues, -7 % 4 is -3 and its
                // absolute value picks queue 3.
                int i = Math.abs(pendingEvent.event.key.hashCode() % this.queues.length);
                Queue queue = this.queues[i];
                PendingEvent head = (PendingEvent) queue.peek();
                // Only a queue's head may fire, so earlier events for the same key go out first; a
                // head that cannot fire yet is deferred and stays queued.
                if (head == pendingEvent) {
                    if (head.canFire()) {
                        Iterator lst = targets.iterator();
                        while (lst.hasNext()) {
                            Listener listener = (Listener) lst.next();
                            head.dispatch(listener);
                        }
                        queue.poll();
                    } else {
                        pendingEvent.defer();
                    }
                    // Fire the queued events behind this one that are already fireable
                    while (true) {
                        PendingEvent next = (PendingEvent) queue.peek();
                        // Stops at an empty queue or at the first event not FIREABLE or not able
                        // to fire, then moves to the next pending event; this loop is left only
                        // through that continue.
                        if (next == null || !((PendingEventState) next.state.get()).equals(fireable) || !next.canFire()) {
                            continue nextEvent;
                        }
                        Iterator lst2 = targets.iterator();
                        while (lst2.hasNext()) {
                            Listener listener2 = (Listener) lst2.next();
                            next.dispatch(listener2);
                        }
                        queue.poll();
                    }
                }
                // Reached only when the event is not its queue's head; it is deferred and stays
                // queued for a later drain.
                pendingEvent.defer();
            }
        } else {
            // With async off there are no queues: each pending event goes to every dispatch
            // listener in insertion order.
            it = events.iterator();
            while (it.hasNext()) {
                PendingEvent next4 = (PendingEvent) it.next();
                Iterator targetIterator = targets.iterator();

                while (targetIterator.hasNext()) {
                    Listener listener3 = (Listener) targetIterator.next();
                    next4.dispatch(listener3);
                }
            }
        }
    }

    @Override
    public final void cancel() {
        // Every pending event is flagged cancelled and close still runs, so each is drained as
        // usual; what the flag changes during dispatch is up to PendingEvent.
        Iterator iterator = this.pendingEvents.iterator();

        while (iterator.hasNext()) {
            PendingEvent next = (PendingEvent) iterator.next();
            next.cancelled = true;
        }

        this.close();
    }

    @Override
    public void onEvicted(Object o, Supplier supplier) {
        // The supplier runs before the listener check, so it is called even when that check
        // throws. Evicted, expired and removed events carry the old value third, created carries
        // the new value fourth, updated carries both.
        Object obj = supplier.get();
        EventType eventType = EventType.EVICTED;
        assertNoListeners();
        this.enqueue(new PendingEvent(new EventKey(eventType, o, obj, null)));
    }

    @Override
    public final void onExpired(Object o, Supplier supplier) {
        Object obj = supplier.get();
        EventType eventType = EventType.EXPIRED;
        assertNoListeners();
        this.enqueue(new PendingEvent(new EventKey(eventType, o, obj, null)));
    }

    @Override
    public final void onCreated(Object o, Object o2) {
        EventType eventType = EventType.CREATED;
        assertNoListeners();
        this.enqueue(new PendingEvent(new EventKey(eventType, o, null, o2)));
    }

    @Override
    public final void onRemoved(Object o, ExpiringEntry expiringEntry) {
        Object obj = expiringEntry.get();
        EventType eventType = EventType.REMOVED;
        assertNoListeners();
        this.enqueue(new PendingEvent(new EventKey(eventType, o, obj, null)));
    }

    @Override
    public final void onUpdated(Object o, ExpiringEntry expiringEntry, Object o2) {
        Object obj = expiringEntry.get();
        EventType eventType = EventType.UPDATED;
        assertNoListeners();
        this.enqueue(new PendingEvent(new EventKey(eventType, o, obj, o2)));
    }

    /**
     * Each event method calls this first; when the listeners set holds any element the throw comes
     * before enqueue, leaving pendingEvents unchanged.
     */
    public final void assertNoListeners() {
        Iterator lst = this.listeners.iterator();
        if (lst.hasNext())
            throw ToolHelper.failCast(lst);
    }

    public final void enqueue(PendingEvent pendingEvent) {
        this.pendingEvents.add(pendingEvent);
        if (this.async) {
            try {
                // Blocks until the chosen queue accepts the event.
                this.queues[Math.abs(pendingEvent.event.key.hashCode() % this.queues.length)].put(pendingEvent);
            } catch (InterruptedException ex) {
                // Takes the just-added event back off the end so pendingEvents stays in step with
                // the queues, then restores the thread's interrupt flag.
                this.pendingEvents.removeLast();
                Thread.currentThread().interrupt();
            }
        }
    }
}
