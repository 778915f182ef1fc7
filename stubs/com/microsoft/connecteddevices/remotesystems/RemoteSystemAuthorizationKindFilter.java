// Stand-in for the Microsoft Connected Devices Platform SDK (com.microsoft.connecteddevices), which
// no registry here serves. The host has no Connected Devices platform and no Windows peers near it:
// keeps the remote systems of one RemoteSystemAuthorizationKind.
package com.microsoft.connecteddevices.remotesystems;

public final class RemoteSystemAuthorizationKindFilter implements RemoteSystemFilter {
    private final RemoteSystemAuthorizationKind mValue;

    public RemoteSystemAuthorizationKindFilter(RemoteSystemAuthorizationKind value) {
        mValue = value;
    }
}
