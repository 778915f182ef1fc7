/*
 * Bridges connection events from SCBaseServiceHelper into the CachedBleDeviceManager singleton.
 * Incoming JSON messages are split into a service id, a source service id and a data payload, then
 * passed to onRecvMessage. Send results go through the same call as PluginMsgSendResultBean JSON,
 * with source id 0. On failure and socket-available events it first calls notifyChannels. Then,
 * under the manager's lock, it prunes stale state, builds one ChannelInfo for the client's real
 * device id and hands it to every entry in fileExEntries, with flag 0 for failure and 1 for
 * available. Disconnects only log and call notifyChannels.
 */
package com.motorola.mobiledesktop;

import android.content.Context;

import com.google.gson.Gson;
import com.alvonor.smartconnect.plugin.bean.ChannelInfo;
import com.alvonor.smartconnect.plugin.bean.PluginMsgSendResultBean;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.smartconnect.connectivity.services.SCBaseServiceHelper;

import java.util.HashSet;

import org.json.JSONObject;

public final class PluginServiceHandler extends SCBaseServiceHelper {
    public PluginServiceHandler(Context context, int i10) {
        super(context, i10);
    }

    @Override
    public final void handleFailure2(RemoteClient remoteClient, int code, String detail) {
        MotoDesktopLog.debug("PluginServiceHelper", "handleFailure() client " + remoteClient + ", code " + code + ", reason " + detail);
        CachedBleDeviceManager.getInstance().notifyChannels();
        CachedBleDeviceManager manager = CachedBleDeviceManager.getInstance();
        String realDeviceId = remoteClient.getRealDeviceId();
        // Holding the manager's lock keeps removeStale, buildChannelInfo and the walk over
        // fileExEntries together, so other code synchronized on the same manager cannot change the
        // set mid-iteration.
        synchronized (manager) {
            manager.removeStale();
            ChannelInfo channelInfo = manager.buildChannelInfo(realDeviceId);
            ((HashSet) manager.fileExEntries).forEach(new ChannelInfoNotifier(manager, channelInfo, 0));
        }
    }

    @Override
    public final void handleMessage(RemoteClient remoteClient, String jsonStr) {
        MotoDesktopLog.debug("PluginServiceHelper", "handleMessage client:" + remoteClient + ", jsonStr:" + jsonStr);
        JSONObject json;
        // A body that is not valid JSON is logged and leaves json null, so the message is dropped
        // without reaching the manager.
        try {
            json = new JSONObject(jsonStr);
        } catch (Exception e) {
            MotoDesktopLog.error("R4JsonParser", "toJsonObject error", e);
            json = null;
        }
        JSONObject dataObject = null;
        if (json != null) {
            try {
                dataObject = json.getJSONObject("data");
            } catch (Exception e) {
                MotoDesktopLog.error("R4JsonParser", "getJsonObject error", e);
            }
            // Without a "data" object there is nothing to forward, so the message is dropped even
            // when both ids parse.
            if (dataObject == null) {
                return;
            }
            int i10 = -1;
            try {
                i10 = json.getInt("serviceId");
            } catch (Exception e) {
                MotoDesktopLog.error("R4JsonParser", "getJsonObject error", e);
            }
            int i11 = -1;
            try {
                i11 = json.getInt("srcServiceId");
            } catch (Exception e) {
                MotoDesktopLog.error("R4JsonParser", "getJsonObject error", e);
            }
            // A missing srcServiceId falls back to serviceId, so {"serviceId":5,"data":{}} gives
            // onRecvMessage(5, 5, id, "{}"); a missing serviceId stays -1.
            if (i11 == -1) {
                i11 = i10;
            }
            CachedBleDeviceManager.getInstance().onRecvMessage(i11, i10, remoteClient.getRealDeviceId(), dataObject.toString());
        }
    }

    @Override
    public final void handleWsAvailable2(RemoteClient remoteClient) {
        MotoDesktopLog.debug("PluginServiceHelper", "handleWsAvailable() client " + remoteClient);
        CachedBleDeviceManager.getInstance().notifyChannels();
        CachedBleDeviceManager manager = CachedBleDeviceManager.getInstance();
        String realDeviceId = remoteClient.getRealDeviceId();
        synchronized (manager) {
            manager.removeStale();
            // Same steps as handleFailure2 except that the notifier gets flag 1 instead of 0.
            ChannelInfo channelInfo = manager.buildChannelInfo(realDeviceId);
            ((HashSet) manager.fileExEntries).forEach(new ChannelInfoNotifier(manager, channelInfo, 1));
        }
    }

    @Override
    public final void onClientDisconnected(RemoteClient remoteClient) {
        MotoDesktopLog.debug("PluginServiceHelper", "handleUnPair() client " + remoteClient);
        CachedBleDeviceManager.getInstance().notifyChannels();
    }

    @Override
    public final void onDataTransferred(RemoteClient remoteClient, int i10, long j10, boolean z10) {
        MotoDesktopLog.debug("PluginServiceHelper", "handleSendMsgResult client " + remoteClient + ", msgId " + j10 + ", result " + z10);
        // Unlike handleMessage, the source id is fixed at 0 here, and the payload is msgId and
        // result serialized together.
        CachedBleDeviceManager.getInstance().onRecvMessage(0, i10, remoteClient.getRealDeviceId(), new Gson().toJson(new PluginMsgSendResultBean(j10, z10)));
    }
}
