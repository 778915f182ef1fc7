package com.motorola.smartconnect.iotstatus;

/**
 * Process-start state read by NotificationMonitorService. notifyServiceDisabled
 * (sNeedDisableNtfService) is set once per process start; the notification listener's first
 * connect clears it and, when the service should be non-persistent, unbinds itself.
 */
public final class AppInitProvider {
    public static boolean notifyServiceDisabled = true;

    private AppInitProvider() {
    }
}
