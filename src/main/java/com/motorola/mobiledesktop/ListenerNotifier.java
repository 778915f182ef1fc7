/*
 * Runnable bound to a device-state owner and a copy-on-write list of EventListenerWrapper entries.
 * The constructor rejects a null list with NullPointerException but accepts a null owner. run
 * walks the list through its snapshot iterator, so concurrent changes to the list do not disturb
 * it.
 */
package com.motorola.mobiledesktop;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import org.ehcache.core.events.EventListenerWrapper;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerNotifier implements Runnable {

    public static final Logger LOG = LoggerFactory.getLogger(ListenerNotifier.class);
    public final DeviceStateBase owner;
    public final CopyOnWriteArrayList listeners;

    public ListenerNotifier(DeviceStateBase owner, CopyOnWriteArrayList listeners) {
        if (listeners == null) {
            throw new NullPointerException("listener cannot be null");
        }
        this.owner = owner;
        this.listeners = listeners;
    }

    @Override
    public final void run() {
        Iterator<EventListenerWrapper> iterator = listeners.iterator();
        if (iterator.hasNext()) {
            EventListenerWrapper listener = iterator.next();
            owner.getLayoutSpec();
            listener.getClass();
            throw null;
        }
    }
}
