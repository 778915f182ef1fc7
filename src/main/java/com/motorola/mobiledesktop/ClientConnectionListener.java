/*
 * Receives lifecycle events for a connection to a RemoteClient, where failures carry an int type
 * code and a message.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

public interface ClientConnectionListener {
    void onConnect(RemoteClient remoteClient);

    void onFailure(RemoteClient remoteClient, int failureType, String message);

    void onStart(RemoteClient remoteClient);

    void onStop(RemoteClient remoteClient);
}
