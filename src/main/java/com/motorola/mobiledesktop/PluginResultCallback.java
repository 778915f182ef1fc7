/*
 * Routes a plugin result to the ResultCallback2 that the host service stored under the message id.
 * The entry is removed from the service's sessions map, so each id is answered at most once.
 * Before the call, the online client for the device id is looked up, but only to log it.
 * Exceptions thrown by the callback are logged and do not propagate.
 */
package com.motorola.mobiledesktop;

import android.text.TextUtils;
import android.util.Log;

import com.alvonor.smartconnect.PluginHostService;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

import java.util.HashMap;
import java.util.Iterator;

public final class PluginResultCallback implements EventListener {
    public final PluginHostService service;

    public PluginResultCallback(PluginHostService pluginHostService) {
        this.service = pluginHostService;
    }

    @Override // com.motorola.mobiledesktop.EventListener
    public final void onEvent(String realDeviceId, long msgId, int pluginId, String input, String output) {
        int classInitMarker = PluginHostService.FLAGS_NONE;
        PluginHostService pluginHostService = this.service;
        pluginHostService.getClass();
        MotoDesktopLog.debug("PluginHostService", ToolHelper.appendAll(new StringBuilder("onResultCallback realDeviceId:").append(realDeviceId).append(" msgId:").append(msgId).append(" pluginId:").append(pluginId), " input:", input, " output:", output));
        HashMap map = pluginHostService.sessions;
        // An unknown msgId, such as a second delivery after the first one removed the entry, is
        // ignored.
        if (map.containsKey(Long.valueOf(msgId))) {
            ResultCallback2 resultCallback = (ResultCallback2) map.remove(Long.valueOf(msgId));
            if (resultCallback != null) {
                SessionManager sessionManager = SessionManager.getInstance(pluginHostService);
                sessionManager.getClass();
                RemoteClient remoteClientFindClientByDeviceId = null;
                // A null or empty device id skips the search, and the client is logged as null.
                if (!TextUtils.isEmpty(realDeviceId)) {
                    HashMap map2 = sessionManager.clients;
                    Iterator it = map2.keySet().iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        String clientKey = (String) it.next();
                        // Takes the first client whose key refers to the same real device, in
                        // HashMap iteration order.
                        if (DeviceHelper.getInstance().isSameRealDevice(clientKey, realDeviceId)) {
                            remoteClientFindClientByDeviceId = (RemoteClient) map2.get(clientKey);
                            break;
                        }
                    }
                }
                LogFormatter.log("onlineClient:", remoteClientFindClientByDeviceId, "PluginHostService");
                try {
                    resultCallback.onResult(pluginId, msgId, input, output);
                } catch (Exception e) {
                    Log.e("PluginHostService", "callAiCapabilityFunction", e);
                }
            }
        }
    }
}
