package com.motorola.mobiledesktop;

import com.google.gson.Gson;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;
import com.motorola.readyforassist.connectivity.MotoWebSocketManager$ServerInfo;
import com.motorola.readyforassist.connectivity.bean.GattData;
import com.motorola.readyforassist.connectivity.bean.HotspotData;
import com.motorola.readyforassist.service.HotspotServiceHelper;

/**
 * The hotspot invite sent over GATT when the peer has no live WebSocket: once the WebSocket
 * server for service 13 is up, the hotspot's SSID and passphrase and the server's token, port and
 * fingerprint go to the peer (the same HotspotData the WebSocket invite carries). shouldStart is
 * true for a new invite and false for a repeat to the device already pending; only a new invite
 * is given up when the server gives no info (a repeat leaves the pending invite and its timeout).
 */
public final class GattInviteCallback implements ServerInfoCallback {
    public final HotspotServiceHelper helper;
    public final DeviceBean deviceBean;
    public final boolean shouldStart;

    public GattInviteCallback(HotspotServiceHelper helper, DeviceBean deviceBean, boolean shouldStart) {
        this.helper = helper;
        this.deviceBean = deviceBean;
        this.shouldStart = shouldStart;
    }

    @Override
    public final void onServerInfo(MotoWebSocketManager$ServerInfo serverInfo) {
        HotspotServiceHelper helper = this.helper;
        if (serverInfo == null) {
            AssistLog.logInfo("HotspotServiceHelper", "inviteConnectViaGatt, no server info, start:" + shouldStart);
            if (shouldStart) {
                helper.notifyDisconnected();
            }
            return;
        }
        HotspotData hotspotData = new HotspotData(1, 2, helper.getSsid(), helper.getPassphrase(),
                serverInfo.getToken(), serverInfo.getPort(), serverInfo.getFp());
        GattData gattData = new GattData(11, 5, 13, Utils.getNonceDeviceId(helper.context),
                MotoSettingsUtils.getDeviceName(helper.context), "09.0.3.013.0", hotspotData);
        ((MotoConnectivityManager) helper.first).sendGattMsg(deviceBean, new Gson().toJson(gattData), true, false);
        // As after the WebSocket invite (DispatchingCallback kind 19): message 1 (retryScan) after 1000 ms enters
        // scan state 4, the only state in which the peer's cmd-7 GATT answer is acted on.
        helper.messageHandler.sendEmptyMessageDelayed(1, 1000);
    }
}
