// Stand-in for the Microsoft Connected Devices Platform SDK (com.microsoft.connecteddevices), which
// no registry here serves. The host has no Connected Devices platform and no Windows peers near it:
// a value a RemoteSystemStatusTypeFilter selects by.
package com.microsoft.connecteddevices.remotesystems;

public enum RemoteSystemStatusType {
    ANY, AVAILABLE
}
