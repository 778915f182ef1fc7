// Stand-in for the Microsoft Connected Devices Platform SDK (com.microsoft.connecteddevices), which
// no registry here serves. The host has no Connected Devices platform and no Windows peers near it:
// keeps the remote systems of one RemoteSystemStatusType.
package com.microsoft.connecteddevices.remotesystems;

public final class RemoteSystemStatusTypeFilter implements RemoteSystemFilter {
    private final RemoteSystemStatusType mValue;

    public RemoteSystemStatusTypeFilter(RemoteSystemStatusType value) {
        mValue = value;
    }
}
