// Stand-in for the Microsoft Connected Devices Platform SDK (com.microsoft.connecteddevices), which
// no registry here serves. The host has no Connected Devices platform and no Windows peers near it:
// why a watcher failed.
package com.microsoft.connecteddevices.remotesystems;

public enum RemoteSystemWatcherError {
    UNKNOWN, INTERNET_NOT_AVAILABLE, AUTHENTICATION_ERROR
}
