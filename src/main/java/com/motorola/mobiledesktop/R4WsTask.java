/*
 * Runnable that carries out one of two steps of a websocket client's handshake, chosen by kind.
 * Kind 0 builds and sends a token message: it takes the first known phone IP, device identity and
 * capability data, and the version maps, wraps them in an R4Data inside a WsData, arms a
 * five-second receive timeout and sends it. Any other kind handles a newly opened session: while
 * the client status is 0 it files the session under its network type and may verify the token;
 * otherwise it closes the session.
 */
package com.motorola.mobiledesktop;

import android.os.Handler;
import android.os.Build;

import com.motorola.mobiledesktop.connectivity.bean.Device;
import com.motorola.mobiledesktop.connectivity.bean.R4Data;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.service.ServiceVersionManager;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class R4WsTask implements Runnable {
    public final R4WsClient client;
    public final int kind;
    public final ClientInfo session;

    public R4WsTask(R4WsClient clientEntry, ClientInfo clientInfo, int i) {
        this.kind = i;
        this.client = clientEntry;
        this.session = clientInfo;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String wifiHotspotIp;
        int i = this.kind;
        R4WsClient clientEntry = this.client;
        ClientInfo clientInfo = this.session;
        // kind 0 sends the token, any other kind handles an opened websocket
        switch (i) {
            case 0:
                DebugLog.appendAndLog(new StringBuilder("sendToken status:"), clientEntry.status, "R4WsClient");
                ServiceVersionManager serviceVersionManager = RemoteVersionHelper.versionManager;
                java.util.HashMap intKeyMap = serviceVersionManager.supportedVersions;
                java.util.HashMap intKeyMap2 = serviceVersionManager.timeouts;
                Collection values = clientInfo.phoneIpMap.values();
                String firstIpAddress;
                // The values are copied into a list only to test for emptiness and take the first
                // one, so which address is used follows the map's iteration order.
                if (!new ArrayList<>(values).isEmpty()) {
                    Collection values2 = clientInfo.phoneIpMap.values();
                    firstIpAddress = (String) new ArrayList<>(values2).get(0);
                } else {
                    firstIpAddress = "";
                }
                wifiHotspotIp = NetUtils.getIpv4AddressByInterface("wlan1");
                LogFormatter2.logValue("sendToken - wifiHotspotIp:", wifiHotspotIp, "R4WsClient");
                // a hotspot address replaces the first client address
                if (wifiHotspotIp != null) {
                    firstIpAddress = null;
                }
                String str2 = clientEntry.phoneId;
                String deviceName = MotoSettingsUtils.getDeviceName(clientEntry.context);
                String model = Utils.getModel2();
                short deviceType = DeviceFeatures.getFormFactor(clientEntry.context);
                String osVersion = Build.SKU;
                int protocolVersion = ReadyForCapabilityManager.getInstance(clientEntry.context).getFullCapability();
                // The device record holds the name, model, form factor, build SKU, full capability
                // bits, serial, the stored secret key for this device id, and the feature flag as
                // 1 or 0.
                Device device2 = new Device(str2, deviceName, model, deviceType, osVersion, protocolVersion, MotoDesktopCoreManager.getInstance(clientEntry.context).getDeviceSerial(), DeviceHelper.getInstance().getSecretKeyByDeviceId(clientEntry.deviceId), FeatureFlags.sEnabled ? 1 : 0);
                device2.setVerCode(9030130L);
                device2.setVerName("09.0.3.013.0");
                // Form factor 2 gets scType 4 on a Quest device and 3 otherwise; every other form
                // factor gets 1.
                if (device2.getType() == 2) {
                    if (CommonUtils.isQuestDevice()) {
                        device2.setScType(4);
                    } else {
                        device2.setScType(3);
                    }
                } else {
                    device2.setScType(1);
                }
                // The timeouts map is sent as the minimum version codes, and supportedVersions as
                // the service versions.
                device2.setMinVerCode(intKeyMap2);
                device2.setServiceVersions(intKeyMap);
                int i4 = clientEntry.limitService;
                LogUtils.logInt(i4, "setLimitService ", "R4WebSocket");
                clientInfo.mLimitService = i4;
                String str3 = clientEntry.phoneId;
                String str4 = clientEntry.token;
                int hasSecretKey = DeviceHelper.getInstance().hasSecretKey(clientEntry.deviceId) ? 1 : 0;
                java.util.HashMap intKeyMap3 = serviceVersionManager.minAppVersions;
                // The IP data list goes in only when allIpsConfigured holds, otherwise null; the
                // limitService value is sent here as well as copied to the session above.
                R4Data r4Data = new R4Data(3, 0, str4, hasSecretKey, firstIpAddress, device2, intKeyMap, intKeyMap3, clientInfo.allIpsConfigured() ? clientInfo.ipDataList : null, clientEntry.limitService);
                WsData wsData = new WsData<>(str3, 0, r4Data);
                clientInfo.limit = 2;
                Runnable runnable = clientInfo.timeoutTask;
                Handler handler = clientInfo.semaphore.handler;
                // Clearing anything tagged receive_timeout first leaves one pending timer, which
                // runs timeoutTask after 5000 ms unless that tag is removed again.
                handler.removeCallbacksAndMessages("receive_timeout");
                handler.postDelayed(runnable, "receive_timeout", 5000L);
                clientInfo.sendMessage(wsData);
                return;
            default:
                DebugLog.appendAndLog(new StringBuilder("handleWsOpen mStatus:").append(clientEntry.status).append(", networkType:"), clientInfo.networkType, "R4WsClient");
                // Only status 0 accepts the session; any other status closes it.
                if (clientEntry.status == 0) {
                    ((List) clientEntry.wsMap.computeIfAbsent(clientInfo.networkType, new ListFunctions(19))).add(clientInfo);
                    // The token is checked on currentWsSession, which need not be the session just
                    // opened; if no active session is found, the new one simply stays in the map.
                    if (clientEntry.findActiveWsSession() != null) {
                        R4WsClient.verifyToken(clientEntry.currentWsSession);
                        return;
                    }
                    return;
                }
                clientInfo.close("High priority ws is already available.");
                return;
        }
    }
}
