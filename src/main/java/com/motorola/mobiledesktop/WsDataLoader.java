package com.motorola.mobiledesktop;

import android.content.Context;

/**
 * Builds the connection data a peer needs to reach this phone: a web socket server of the given
 * network type is started or reused (MotoWebSocketManager), and its port, token and fingerprint
 * go with the hotspot's SSID and passphrase into one JSON object (DispatchingCallback kind 6),
 * handed to callback on the manager's worker thread.
 */
public final class WsDataLoader {
    private WsDataLoader() {
    }

    public static void load(Context context, int networkType, JsonCallback callback) {
        // The server is cached per network type and device; the phone's own id stands for the
        // peer that is not known yet.
        MotoWebSocketManager.getInstance(context).submitTask(networkType, Utils.getNonceDeviceId(context),
                new DispatchingCallback(context, callback, 6));
    }
}
