// Stand-in for the Microsoft Connected Devices Platform SDK (com.microsoft.connecteddevices), which
// no registry here serves. The host has no Connected Devices platform and no Windows peers near it:
// keeps the remote systems of one RemoteSystemDiscoveryType.
package com.microsoft.connecteddevices.remotesystems;

public final class RemoteSystemDiscoveryTypeFilter implements RemoteSystemFilter {
    private final RemoteSystemDiscoveryType mValue;

    public RemoteSystemDiscoveryTypeFilter(RemoteSystemDiscoveryType value) {
        mValue = value;
    }
}
