// Stand-in for the Microsoft Connected Devices Platform SDK (com.microsoft.connecteddevices), which
// no registry here serves. The host has no Connected Devices platform and no Windows peers near it:
// the outcome of adding an account.
package com.microsoft.connecteddevices;

public final class ConnectedDevicesAddAccountResult {
    private final ConnectedDevicesAccount mAccount;

    ConnectedDevicesAddAccountResult(ConnectedDevicesAccount account) {
        mAccount = account;
    }

    public ConnectedDevicesAccount getAccount() {
        return mAccount;
    }
}
