// Stand-in for the Microsoft Connected Devices Platform SDK (com.microsoft.connecteddevices), which
// no registry here serves. The host has no Connected Devices platform and no Windows peers near it:
// a request to connect to one remote system.
package com.microsoft.connecteddevices.remotesystems.commanding;

import com.microsoft.connecteddevices.remotesystems.RemoteSystem;

public final class RemoteSystemConnectionRequest {
    private final RemoteSystem mRemoteSystem;

    public RemoteSystemConnectionRequest(RemoteSystem remoteSystem) {
        mRemoteSystem = remoteSystem;
    }
}
