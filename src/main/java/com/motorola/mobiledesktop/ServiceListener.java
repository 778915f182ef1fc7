package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

/**
 * A service's listener on ConnectivityManager2, registered under its service id with
 * addServiceListener (R4ConnectivityManager.ConnectivityListener is the same role). Each call runs
 * on the executor ConnectivityManager2.getExecutor picks for the service id.
 */
public interface ServiceListener {
    void onFailure(RemoteClient remoteClient, int errorCode, String reason);

    void onMessage(RemoteClient remoteClient, String message);

    /** The peer unpaired this phone. */
    void onNotifyUnPair(RemoteClient remoteClient);

    /** The websocket to the client is up. */
    void onWSAvailable(RemoteClient remoteClient);

    /** Whether a message this service sent (msgId) went out; listeners that do not track sends ignore it. */
    default void onSendMsgResult(RemoteClient remoteClient, int serviceId, long msgId, boolean result) {
    }
}
