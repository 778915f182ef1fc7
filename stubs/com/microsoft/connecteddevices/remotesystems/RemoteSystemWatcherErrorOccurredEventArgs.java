// Stand-in for the Microsoft Connected Devices Platform SDK (com.microsoft.connecteddevices), which
// no registry here serves. The host has no Connected Devices platform and no Windows peers near it:
// a watcher's failure.
package com.microsoft.connecteddevices.remotesystems;

public final class RemoteSystemWatcherErrorOccurredEventArgs {
    private final RemoteSystemWatcherError mError;

    RemoteSystemWatcherErrorOccurredEventArgs(RemoteSystemWatcherError error) {
        mError = error;
    }

    public RemoteSystemWatcherError getError() {
        return mError;
    }
}
