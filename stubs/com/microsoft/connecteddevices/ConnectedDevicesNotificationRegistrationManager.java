// Stand-in for the Microsoft Connected Devices Platform SDK (com.microsoft.connecteddevices), which
// no registry here serves. The host has no Connected Devices platform and no Windows peers near it:
// push-notification registration; there is no notification service here, so its state never changes.
package com.microsoft.connecteddevices;

public final class ConnectedDevicesNotificationRegistrationManager {
    private final Event<ConnectedDevicesNotificationRegistrationManager, Object> mStateChanged = new Event<>();

    ConnectedDevicesNotificationRegistrationManager() {
    }

    public Event<ConnectedDevicesNotificationRegistrationManager, Object> notificationRegistrationStateChanged() {
        return mStateChanged;
    }
}
