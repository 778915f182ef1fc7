// Stand-in for the Microsoft Connected Devices Platform SDK (com.microsoft.connecteddevices), which
// no registry here serves. The host has no Connected Devices platform and no Windows peers near it:
// the remote system a watcher event is about.
package com.microsoft.connecteddevices.remotesystems;

public final class RemoteSystemRemovedEventArgs {
    private final RemoteSystem mRemoteSystem;

    RemoteSystemRemovedEventArgs(RemoteSystem remoteSystem) {
        mRemoteSystem = remoteSystem;
    }

    public RemoteSystem getRemoteSystem() {
        return mRemoteSystem;
    }
}
