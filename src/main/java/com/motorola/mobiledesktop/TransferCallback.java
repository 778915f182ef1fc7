package com.motorola.mobiledesktop;

/**
 * Callback contract: open and error events carry a DrawableEventSink, and messages carry a
 * Listener.
 */
public interface TransferCallback {
    boolean isActive();

    DrawableEventSink getEventSink();

    void onError(DrawableEventSink drawableEventSink, Exception exc);

    void onMessage(Listener listener);

    void onOpen(DrawableEventSink drawableEventSink);

    void setPaused(boolean paused);
}
