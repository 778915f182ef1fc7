/*
 * Waits for server info, then builds a GATT request describing this device and the server (token,
 * fingerprint, port, policies, capability flags). It serializes the request to JSON with Gson and
 * sends the UTF-8 bytes to the remote client over the P2P channel. The channel, client, secure
 * flag and result callback are captured at construction and handed unchanged to sendBinary. A null
 * server info skips sending and reports failure straight to the callback.
 */
package com.motorola.mobiledesktop;

import android.content.Context;

import com.google.gson.Gson;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.readyforassist.connectivity.MotoWebSocketManager$ServerInfo;
import com.motorola.readyforassist.connectivity.bean.GattRequest;
import com.motorola.readyforassist.connectivity.bean.PolicyData;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GattInfoSender implements ServerInfoCallback {
    public final P2PChannel channel;
    public final SendCallback callback;
    public final RemoteClient remoteClient;
    public final boolean secure;

    public GattInfoSender(P2PChannel channel, RemoteClient remoteClient, boolean secure, SendCallback cb) {
        this.channel = channel;
        this.remoteClient = remoteClient;
        this.secure = secure;
        this.callback = cb;
    }
    @Override
    public void onServerInfo(MotoWebSocketManager$ServerInfo serverInfo) {
        Context context = channel.context;
        if (serverInfo != null) {
            PolicyData policyData = new PolicyData(context, true);
            List<Map<String, List<String>>> policyArray = policyData.getPolicyData();
            // Missing or empty policies are only logged; the request is still built and sent with
            // whatever list was returned, even null.
            if (policyArray == null || policyArray.isEmpty()) {
                MotoDesktopLog.debug("P2PChannel", "send, empty policies");
            }

            String deviceId = Utils.getRealDeviceId(context);
            String deviceName = MotoSettingsUtils.getDeviceName(context);
            int serviceId = remoteClient.getServiceId();
            int transportId = 1;
            String token = serverInfo.getToken();
            String fp = serverInfo.getFp();
            int port = serverInfo.getPort();
            int cap = remoteClient.getCap();;
            // Device type is 7 when isArc holds for this context, otherwise 1.
            int deviceType = DeviceFeatures.isArc(context) ? 7 : 1;
            short formFactor = DeviceFeatures.getFormFactor(context);

            // The leading 11 and transportId 1 are fixed, so only the device, server and client
            // values vary between requests.
            GattRequest gattRequest = new GattRequest(11, deviceId, deviceName,
                    serviceId, transportId, token, fp, port, policyArray, cap, deviceType, formFactor);
            String gattDataStr = new Gson().toJson(gattRequest);

            String t = "P2PChannel";
            LogFormatter.log("send gattDataStr:", gattDataStr, t);

            byte[] data = gattDataStr.getBytes(StandardCharsets.UTF_8);
            channel.sendBinary(remoteClient, data, secure, callback);
        } else {
            MotoDesktopLog.debug("P2PChannel", "send error, null serverInfo");
            // Reports result code 10 with false without touching the channel, so the caller still
            // gets exactly one outcome.
            callback.onResult(10, false);
        }
    }
}
