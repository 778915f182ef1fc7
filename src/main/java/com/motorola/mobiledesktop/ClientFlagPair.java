/*
 * Immutable pair of a RemoteClient and a boolean forced flag, with no behaviour of its own.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

public final class ClientFlagPair {
    public final RemoteClient client;
    public final boolean forced;

    public ClientFlagPair(RemoteClient remoteClient, boolean forced) {
        this.client = remoteClient;
        this.forced = forced;
    }
}
