// Stand-in for the Microsoft Connected Devices Platform SDK (com.microsoft.connecteddevices), which
// no registry here serves. The host has no Connected Devices platform and no Windows peers near it:
// a remote device the watcher found (none is found here).
package com.microsoft.connecteddevices.remotesystems;

import java.util.Collections;
import java.util.List;

public final class RemoteSystem {
    private final String mId;
    private final String mDisplayName;
    private final String mKind;
    private final RemoteSystemStatus mStatus;

    RemoteSystem(String id, String displayName, String kind, RemoteSystemStatus status) {
        mId = id;
        mDisplayName = displayName;
        mKind = kind;
        mStatus = status;
    }

    public String getId() {
        return mId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getKind() {
        return mKind;
    }

    public RemoteSystemStatus getStatus() {
        return mStatus;
    }

    public List<RemoteSystemApp> getApps() {
        return Collections.emptyList();
    }
}
