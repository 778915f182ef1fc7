// Stand-in for the Microsoft Connected Devices Platform SDK (com.microsoft.connecteddevices), which
// no registry here serves. The host has no Connected Devices platform and no Windows peers near it:
// sends a URI to a remote system by Near Share. No remote system here can receive one.
package com.microsoft.connecteddevices.remotesystems.commanding.nearshare;

import com.microsoft.connecteddevices.AsyncOperation;
import com.microsoft.connecteddevices.remotesystems.commanding.RemoteSystemConnectionRequest;

public final class NearShareSender {
    public boolean isNearShareSupported(RemoteSystemConnectionRequest request) {
        return false;
    }

    /** Sends uri; with no receiver here the transfer ends denied. */
    public AsyncOperation<NearShareStatus> sendUriAsync(RemoteSystemConnectionRequest request, String uri) {
        return AsyncOperation.completedFuture(NearShareStatus.DENIED_BY_REMOTE_SYSTEM);
    }
}
