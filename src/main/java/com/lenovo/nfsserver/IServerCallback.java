/*
 * Callbacks for change notices, incoming messages and request responses, plus the device's own id.
 */
package com.lenovo.nfsserver;

import android.util.Pair;

import java.util.Map;

public interface IServerCallback {
    void onNotify(Map<String, Pair<Integer, String>> changes);

    void onReceiveMessage(Message message);

    void onResponse(String requestId, int requestType, int status, String responseData);

    String getSelfDeviceId();
}
