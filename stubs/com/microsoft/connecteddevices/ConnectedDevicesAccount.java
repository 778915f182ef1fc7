// Stand-in for the Microsoft Connected Devices Platform SDK (com.microsoft.connecteddevices), which
// no registry here serves. The host has no Connected Devices platform and no Windows peers near it:
// an account the platform acts for; only the anonymous one is used.
package com.microsoft.connecteddevices;

public final class ConnectedDevicesAccount {
    private static final ConnectedDevicesAccount ANONYMOUS = new ConnectedDevicesAccount();

    private ConnectedDevicesAccount() {
    }

    public static ConnectedDevicesAccount getAnonymousAccount() {
        return ANONYMOUS;
    }
}
