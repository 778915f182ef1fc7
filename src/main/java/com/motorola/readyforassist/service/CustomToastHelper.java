/*
 * Reacts to messages on channel 100 by launching a notice dialog on the phone whose description
 * names the remote device. onDeviceChanged parses the JSON into CustomToastData and acts only on
 * command 98. It ignores other commands and logs a warning when no data can be read.
 * handleCustomToast then builds the dialog intent and launches it on a chosen display.
 */
package com.motorola.readyforassist.service;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.AssistLog;
import org.java_websocket.WebSocket;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.StringUtils4;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.service.beans.CustomToastData;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;
import com.motorola.readyforassist.beans.DeviceBean;

public final class CustomToastHelper extends ChannelHelper {
    public static CustomToastHelper instance;

    /**
     * The mode and flag are passed to ChannelHelper unchanged.
     */
    public CustomToastHelper(Context context, int mode, byte flag) {
        super(context, mode, flag);
    }

    @Override
    public final void onDeviceChanged(DeviceBean bean, WebSocket deviceAction,
            String str) {
        AssistLog.logInfo("R4ACustomToastHelper", "onWebSocketMessage jsonStr:" + str);
        // A null payload is the only failure that is logged; a parsed message carrying another
        // command is dropped silently.
        WsData<CustomToastData> wsData = (WsData<CustomToastData>) new Gson()
                .fromJson(str, new TypeToken<WsData<CustomToastData>>() {
                }.getType());
        CustomToastData data = wsData.getData();
        if (data != null) {
            if (data.getCmd() == 98) {
                handleCustomToast(bean);
                return;
            }
            return;
        }
        StringUtils4.warnWithValue("failed to get customToastData from ", str, "R4ACustomToastHelper");
    }

    @Override
    public final void onDeviceRemoved(DeviceBean bean) {
    }

    @Override
    public final void onStatusChanged(DeviceBean deviceBean, int i, int i2, String str) {
    }

    @Override
    public final int getChannelId() {
        return 100;
    }

    /**
     * The device name fills the format slot in the description string. The dialog is launched on
     * the display returned by Utils.getR4RunningDisplayId2, and its style extra is set to 28.
     */
    private void handleCustomToast(DeviceBean deviceBean) {
        String remoteDeviceName = deviceBean.getDeviceName();
        MiscUtils.logConcat("handleCustomToast remoteDeviceName:", remoteDeviceName, "R4ACustomToastHelper");
        Context context = MobileDesktopApplication.appContext;
        String description = String.format(context.getString(R.string.unlock_remote_device_dialog_desc),
                remoteDeviceName);
        Intent intent = new Intent(MobileDesktopApplication.appContext, ActionNoticeCommonDialogActivity.class);
        intent.putExtra("dialog_title", context.getString(R.string.permission_requried_dialog_title));
        intent.putExtra("dialog_des", description);
        intent.putExtra("dialog_style", 28);
        intent.addFlags(268468224);
        int displayId = Utils.getR4RunningDisplayId2(MobileDesktopApplication.appContext);
        MotoDesktopCoreManager.getInstance(context).launchActivityWithDisplayId(intent, displayId);
    }
}
