/*
 * Answers a server-info callback by building a WebSocket setup message for a remote client and
 * sending it through the connectivity manager. The message carries the existing port, and the
 * token, fingerprint and port from the server info. It also carries network policies drawn from
 * the client's RDP socket and a description of this device. Nothing is sent until onServerInfo
 * runs, and each run builds a fresh message.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.motorola.mobiledesktop.connectivity.bean.Device;
import com.motorola.mobiledesktop.connectivity.bean.RdpWebSocket;
import com.motorola.mobiledesktop.service.beans.WsSetupData;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.readyforassist.connectivity.MotoWebSocketManager$ServerInfo;
import com.motorola.readyforassist.connectivity.bean.PolicyData;

import java.util.List;


/**
 * The server-info callback of ConnectivityManager2.setupWsBetweenLocalRfaAndRemoteR4: owner is the manager, context
 * the R4Client and index the existing port.
 */
public final class DeviceSetupTask implements ServerInfoCallback {
    public final Object context;
    public final int index;
    public final Object owner;

    /**
     * Takes owner first and the index last, while the typed constructor below takes the same
     * values in another order, so check which one a caller uses.
     */
    public DeviceSetupTask(Object owner, Object context, int i) {
        this.owner = owner;
        this.context = context;
        this.index = i;
    }

    public DeviceSetupTask(int i, R4Client client, ConnectivityManager2 connectivityManager2) {
        this.owner = connectivityManager2;
        this.index = i;
        this.context = client;
    }

    @Override // com.motorola.mobiledesktop.ServerInfoCallback
    public void onServerInfo(MotoWebSocketManager$ServerInfo serverInfo) {
        String str = null;
        ConnectivityManager2 connectivityManager2 = (ConnectivityManager2) this.owner;
        // Dereferences the owner so that a null manager fails here, before any setup data is
        // built.
        connectivityManager2.getClass();
        WsSetupData wsSetupData = new WsSetupData();
        int i = this.index;
        wsSetupData.setExistPort(i);
        wsSetupData.setToken(serverInfo.getToken());
        wsSetupData.setFp(serverInfo.getFp());
        wsSetupData.setPort(serverInfo.getPort());
        R4Client client = (R4Client) this.context;
        // Stays false unless the RDP socket reports network type 3; str stays null unless network
        // type 1 supplies a phone IP.
        boolean z2 = false;
        RdpWebSocket rdpWebSocket = client.rdpWebSocket;
        Context context = connectivityManager2.context;
        if (rdpWebSocket != null) {
            int networkType = rdpWebSocket.getNetworkType();
            if (networkType != 3) {
                if (networkType == 1) {
                    List<String> phoneIpList = client.rdpWebSocket.getPhoneIpList();
                    // A phone IP is used only when the list has entries and this device has no
                    // Wi-Fi address. For example, with no local Wi-Fi IP and a list of two phone
                    // IPs, the first one becomes the policy address.
                    if (phoneIpList != null && !phoneIpList.isEmpty() && TextUtils.isEmpty(CommonUtils.getWifiIpAddress(context))) {
                        str = phoneIpList.get(0);
                        LogHelper.log("set wifi policy: ", str, "R4ConnectivityManager");
                    }
                }
            } else {
                z2 = true;
            }
        }
        wsSetupData.setPolicies(new PolicyData(context, z2, str).getPolicyData());
        // The device type passed in is 7 when DeviceFeatures.isArc reports true and 1 otherwise;
        // the connection target is the R4Client's own IP and port.
        Device device = new Device(Utils.getNonceDeviceId(context), Utils.getRealDeviceId(context), MotoSettingsUtils.getDeviceName(context), DeviceFeatures.isArc(context) ? 7 : 1, Build.SKU, ReadyForCapabilityManager.getInstance(context).getFullCapability(), MotoDesktopCoreManager.getInstance(context).getDeviceSerial(), client.ip, client.port);
        device.setVerCode(9030130L);
        device.setVerName("09.0.3.013.0");
        if (device.getType() == 2) {
            if (CommonUtils.isQuestDevice()) {
                device.setScType(4);
            } else {
                device.setScType(3);
            }
        } else {
            device.setScType(1);
        }
        wsSetupData.setDevice(device);
        connectivityManager2.sendDataWithSource(client.toRemoteClient(), wsSetupData, false, false);
    }
}
