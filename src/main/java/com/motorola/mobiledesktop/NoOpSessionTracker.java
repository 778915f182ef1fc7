/*
 * Handles desktop listener events: on attach it asks the event for the SerialExecutorFactory
 * service, and stop does nothing.
 */
package com.motorola.mobiledesktop;

public final class NoOpSessionTracker implements DesktopEventListener {
    @Override // com.motorola.mobiledesktop.DesktopEventListener
    public final void onAttach(StatusEvent statusEvent) {
        SerialExecutorFactory serialExecutorFactory = (SerialExecutorFactory) statusEvent.getService(SerialExecutorFactory.class);
    }

    @Override // com.motorola.mobiledesktop.DesktopEventListener
    public final void stop() {
    }
}
