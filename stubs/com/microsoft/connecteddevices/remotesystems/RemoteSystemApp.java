// Stand-in for the Microsoft Connected Devices Platform SDK (com.microsoft.connecteddevices), which
// no registry here serves. The host has no Connected Devices platform and no Windows peers near it:
// an app on a remote system.
package com.microsoft.connecteddevices.remotesystems;

public final class RemoteSystemApp {
    private final boolean mAvailableBySpatialProximity;

    RemoteSystemApp(boolean availableBySpatialProximity) {
        mAvailableBySpatialProximity = availableBySpatialProximity;
    }

    public boolean getIsAvailableBySpatialProximity() {
        return mAvailableBySpatialProximity;
    }
}
