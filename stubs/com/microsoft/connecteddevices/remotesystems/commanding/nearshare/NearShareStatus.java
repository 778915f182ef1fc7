// Stand-in for the Microsoft Connected Devices Platform SDK (com.microsoft.connecteddevices), which
// no registry here serves. The host has no Connected Devices platform and no Windows peers near it:
// how a Near Share transfer ended.
package com.microsoft.connecteddevices.remotesystems.commanding.nearshare;

public enum NearShareStatus {
    UNKNOWN, COMPLETED, IN_PROGRESS, TIMED_OUT, CANCELLED, DENIED_BY_REMOTE_SYSTEM
}
