// Stand-in for the Microsoft Connected Devices Platform SDK (com.microsoft.connecteddevices), which
// no registry here serves. The host has no Connected Devices platform and no Windows peers near it:
// the accounts the platform acts for. The anonymous account needs no token, so the token events
// are never raised.
package com.microsoft.connecteddevices;

public final class ConnectedDevicesAccountManager {
    private final Event<ConnectedDevicesAccountManager, Object> mAccessTokenRequested = new Event<>();
    private final Event<ConnectedDevicesAccountManager, Object> mAccessTokenInvalidated = new Event<>();

    ConnectedDevicesAccountManager() {
    }

    public Event<ConnectedDevicesAccountManager, Object> accessTokenRequested() {
        return mAccessTokenRequested;
    }

    public Event<ConnectedDevicesAccountManager, Object> accessTokenInvalidated() {
        return mAccessTokenInvalidated;
    }

    public AsyncOperation<ConnectedDevicesAddAccountResult> addAccountAsync(ConnectedDevicesAccount account) {
        return AsyncOperation.completedFuture(new ConnectedDevicesAddAccountResult(account));
    }
}
