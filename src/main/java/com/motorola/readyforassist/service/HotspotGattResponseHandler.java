/*
 * Status callback for the hotspot flow. It reacts only to service id 996, parses the message as
 * GattData holding HotspotData and, for command 7, acts on the shared HotspotServiceHelper. That
 * helper must be in connect state 4: its scan is stopped, its state is set to 3, the reporting
 * device is stored as pendingDevice and a hotspot connection is started. Other service ids,
 * commands, states or empty payloads only log or return.
 */
package com.motorola.readyforassist.service;

import com.google.gson.Gson;
import com.motorola.mobiledesktop.AssistLog;
import com.motorola.mobiledesktop.ToolHelper;
import com.motorola.mobiledesktop.DeviceCallback;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.connectivity.bean.GattData;
import com.motorola.readyforassist.connectivity.bean.HotspotData;

public final class HotspotGattResponseHandler extends DeviceCallback {
    public final HotspotServiceHelper controller;

    public HotspotGattResponseHandler(HotspotServiceHelper controller) {
        this.controller = controller;
    }

    @Override
    public final void onStatusChanged(DeviceBean deviceBean, int statusCode, int errorCode, String statusMessage) {
        AssistLog.logInfo("HotspotServiceHelper", "msg = " + statusMessage + ", device = " + deviceBean);
        if (deviceBean.getServiceId() != 996) {
            AssistLog.logInfo("HotspotServiceHelper", "not SERVICE_ID_HOTSPOT_EXTRA");
        } else {
            GattData gattData = new Gson().fromJson(statusMessage, new HotspotServiceHelper$6$1().getType());
            // Both the parsed object and its payload are checked, because Gson returns null for an
            // empty message.
            if (gattData == null || gattData.getData() == null) {
                AssistLog.logInfo("HotspotServiceHelper", "onGattResponse, null data");
                return;
            }

            HotspotData hotspotData = (HotspotData)gattData.getData();
            if (hotspotData.getCmd() == 7) {

                HotspotServiceHelper controller;
                controller = this.controller;
                int tmp_mConnectState = controller.connectState;
                // The controller's state is read once into a local, and any state other than 4 is
                // only logged by name, so this response starts no connection.
                if (tmp_mConnectState != 4) {
                    String tmp = "not in scan wifi state, mConnectState=";
                    AssistLog.logInfo("HotspotServiceHelper", tmp.concat(ToolHelper.toConnectStateName(tmp_mConnectState)));
                } else {
                    controller.stopScan();
                    // Scanning is stopped and the state set before the device is stored and
                    // connectToHotspot is called on the same controller.
                    controller.setConnectState(3);
                    controller.pendingDevice = deviceBean;
                    HotspotServiceHelper.connectToHotspot(controller);
                }
                return;
            }

        }
    }
}
