package com.motorola.mobiledesktop;

/**
 * EventBus event posted by ConnectNotificationManager after a client's notification is posted or
 * cancelled; ConnectForegroundService then re-reads the client map to show or stop its
 * foreground notification. It carries nothing.
 */
public final class ServiceIdChangedEvent {
}
