/*
 * Handles web socket messages for the app stream helper. When a message comes from the device
 * whose id matches the helper's current device (ignoring case), it sends the helper's stored start
 * data over that same socket. It then removes the helper's connectivity listener. Messages from
 * any other device, or arriving while the helper has no device, are only logged.
 */
package com.motorola.mobiledesktop;

import org.java_websocket.WebSocket;

import com.motorola.bleservice.device.discovery.ReadyForDevice;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;
import com.motorola.readyforassist.service.AppStreamHelper;

public final class AppStreamWebSocketHandler extends DeviceCallback {
    public final AppStreamHelper service;

    public AppStreamWebSocketHandler(AppStreamHelper appStreamHelper) {
        this.service = appStreamHelper;
    }

    @Override
    public final void onMessage(DeviceBean deviceBean, WebSocket openSocketSession, String message) {
        LogMessageBuilder.logMessage("onWebSocketMessage appstream  , msg = ", message, "AppStreamHelper");
        AppStreamHelper appStreamHelper = this.service;
        ReadyForDevice device = appStreamHelper.device;
        if (device != null) {
            String deviceId = device.getDeviceId();
            // Only react to messages from the device currently being streamed to.
            if (deviceId != null && deviceId.equalsIgnoreCase(deviceBean.getDeviceId())) {
                AssistLog.logInfo("AppStreamHelper", "onWebSocketMessage appstream send start by ws");
                // The start data goes out on the socket the message arrived on, before the
                // listener is removed.
                appStreamHelper.sendStreamMessage(openSocketSession, 1, appStreamHelper.sendStartData);
                MotoConnectivityManager.getSingleInstance().removeConnectivityListener(appStreamHelper.listener);
            }
        }
    }
}
