/*
 * Callbacks an implementer supplies for a transfer: active and paused state, the event sink, and
 * open, message and error notifications.
 */
package com.motorola.mobiledesktop;

import org.ehcache.core.spi.store.events.StoreEventListener;

public interface TransferCallback {
    boolean isActive();

    DrawableEventSink getEventSink();

    void onError(DrawableEventSink drawableEventSink, Exception exc);

    void onMessage(StoreEventListener listener);

    void onOpen(DrawableEventSink drawableEventSink);

    void setPaused(boolean paused);
}
