// Stand-in for the Microsoft Connected Devices Platform SDK (com.microsoft.connecteddevices), which
// no registry here serves. The host has no Connected Devices platform and no Windows peers near it:
// whether a remote system can be reached.
package com.microsoft.connecteddevices.remotesystems;

public enum RemoteSystemStatus {
    UNAVAILABLE, DISCOVERING_AVAILABILITY, AVAILABLE, UNKNOWN
}
