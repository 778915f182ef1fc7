package com.motorola.mobiledesktop;

/**
 * Posted on EventBus when the capabilities a connected device reports (device status, channel 25) change.
 */
public final class RemoteCapChangedEvent {
}
