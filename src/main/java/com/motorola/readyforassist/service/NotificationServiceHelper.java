/*
 * Passes phone-notification traffic on channel 5 between connected devices and
 * RemoteNotificationManager. An incoming notification message is parsed and handed to that
 * manager's executor as a RemoteTaskRunnable with code 14. This happens only when capability 15 is
 * present and, on a Quest device, the per-device do-not-disturb preference is off. Outgoing
 * payloads go through sendToDevice over the device's valid WebSocket, and a removed device queues
 * a TaskDispatcher with code 9 on the same executor.
 */
package com.motorola.readyforassist.service;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.ReadyForCapabilityManager;
import com.motorola.mobiledesktop.CommonUtils;
import org.java_websocket.WebSocket;
import com.motorola.mobiledesktop.AssistLog;
import com.motorola.mobiledesktop.RemoteNotificationManager;
import com.motorola.mobiledesktop.RemoteTaskRunnable;
import com.motorola.mobiledesktop.TaskDispatcher;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;
import com.motorola.readyforassist.connectivity.bean.PhoneNotificationData;

public final class NotificationServiceHelper extends ChannelHelper {
    public static NotificationServiceHelper instance;
    public final Context context;

    public NotificationServiceHelper(
            Context context) {
        super(context, 2, (byte) 0);
        this.context = context;
    }

    public static NotificationServiceHelper getInstance(
            Context context) {
        // Double-checked creation; the context passed on the first call is the one the helper
        // keeps.
        if (instance == null) {
            synchronized (NotificationServiceHelper.class) {
                if (instance == null) {
                    instance = new NotificationServiceHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public final void onDeviceChanged(DeviceBean bean,
            WebSocket deviceAction, String msg) {
        WsData<PhoneNotificationData> wsData;
        boolean hasStreamType = ReadyForCapabilityManager.getInstance(context).hasCapability(15);
        String realDeviceId = bean.getRealDeviceId();
        boolean isQuestDndOn = false;
        // The do-not-disturb flag is read only on a Quest device with a non-empty real id. It
        // comes from the vr_smart_connect preferences under "dnd_mode_" plus that id and defaults
        // to false; in every other case it stays false.
        if (CommonUtils.isQuestDevice() && !TextUtils.isEmpty(realDeviceId)) {
            isQuestDndOn = context.getSharedPreferences("vr_smart_connect", Context.MODE_PRIVATE)
                    .getBoolean("dnd_mode_" + realDeviceId, false);
        }
        // When the capability is missing or do-not-disturb is on, the message is not parsed at all
        // and only the flag is logged.
        if (hasStreamType && !isQuestDndOn) {
            wsData = (WsData<PhoneNotificationData>) new Gson()
                    .fromJson(msg, new NtfServiceHelper$1().getType());
            if (wsData != null && wsData.getData() != null) {
                RemoteNotificationManager notificationManager = RemoteNotificationManager.getInstance(context);
                // Handling runs on the manager's executor, so this callback returns without
                // waiting for it.
                notificationManager.executor.submit(
                        new RemoteTaskRunnable(notificationManager, 14, wsData.getData(), bean));
            } else {
                AssistLog.logVerbose("NtfServiceHelper_rfa",
                        "onWebSocketMessage getNotification error");
            }
        } else {
            AssistLog.logVerbose("NtfServiceHelper_rfa", "isDndOn:" + isQuestDndOn);
        }
    }

    public final void sendToDevice(DeviceBean deviceBean, Object payload) {
        WsData<Object> data = new WsData<>(
                "1",
                Utils.getNonceDeviceId(context),
                5,
                payload);
        // The socket is looked up by deviceBean.getDeviceId(); with no valid socket, the payload
        // is logged and dropped, with no retry.
        String deviceId = deviceBean.getDeviceId();
        WebSocket ws = ((MotoConnectivityManager) first).getValidWebSocket(
                deviceId);
        if (ws != null) {
            MotoConnectivityManager.sendWsData(ws, data);
        } else {
            AssistLog.logVerbose("NtfServiceHelper_rfa", "ws is null");
        }
    }

    @Override
    public final void onDeviceRemoved(DeviceBean bean) {
        AssistLog.logInfo("NtfServiceHelper_rfa", "onWebSocketClose:" + bean);
        RemoteNotificationManager notificationManager = RemoteNotificationManager.getInstance(context);
        // Cleanup for the closed device is queued on the manager's executor instead of being run
        // on this thread.
        notificationManager.executor.submit(new TaskDispatcher(notificationManager, bean, 9));
    }

    @Override
    public final int getChannelId() {
        return 5;
    }

    @Override
    public final void onStatusChanged(DeviceBean deviceBean, int i, int i2, String str) {
    }
}
