// Stand-in for the Microsoft Connected Devices Platform SDK (com.microsoft.connecteddevices), which
// no registry here serves. The host has no Connected Devices platform and no Windows peers near it:
// the platform's entry point, holding the account and notification-registration managers.
package com.microsoft.connecteddevices;

import android.content.Context;

public final class ConnectedDevicesPlatform {
    private final ConnectedDevicesAccountManager mAccountManager = new ConnectedDevicesAccountManager();
    private final ConnectedDevicesNotificationRegistrationManager mNotificationRegistrationManager =
            new ConnectedDevicesNotificationRegistrationManager();

    public ConnectedDevicesPlatform(Context context) {
    }

    public ConnectedDevicesAccountManager getAccountManager() {
        return mAccountManager;
    }

    public ConnectedDevicesNotificationRegistrationManager getNotificationRegistrationManager() {
        return mNotificationRegistrationManager;
    }

    public void start() {
    }
}
