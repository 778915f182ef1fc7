/*
 * Handles channel 8 messages for the web view service and ignores status and removal events. Each
 * payload is parsed as WsData with WebViewData, and only command 99 with error code 148 leads to
 * any action. That action is a confirm-connection dialog naming the remote device, launched on the
 * display that Utils.getR4RunningDisplayId2 returns.
 */
package com.motorola.readyforassist.service;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.AssistLog;
import org.java_websocket.WebSocket;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.StringUtils4;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.service.beans.WebViewData;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;
import com.motorola.readyforassist.beans.DeviceBean;

public final class WebViewServiceHelper extends ChannelHelper {
    @Override
    public final int getChannelId() {
        return 8;
    }

    /**
     * The channel parameters come from the caller, while RdpServiceHelper passes fixed values to
     * the same constructor.
     */
    public WebViewServiceHelper(Context context, int i, byte b) {
        super(context, i, b);
    }

    public static WebViewServiceHelper instance;

    @Override
    public final void onStatusChanged(DeviceBean deviceBean, int currentState, int newState, String str) {
    }

    @Override
    public final void onDeviceRemoved(DeviceBean deviceBean) {
    }

    @Override
    public final void onDeviceChanged(DeviceBean deviceBean, WebSocket conn, String payload) {
        AssistLog.logInfo("WebViewServiceHelper", "onWebSocketMessage " + payload);
        WsData wsData = (WsData) new Gson().fromJson(payload, new TypeToken<WsData<WebViewData>>() {
        }.getType());
        // If no WebViewData is present in the payload, the data is null, and the raw payload is
        // logged with a warning.
        WebViewData webViewData = (WebViewData) wsData.getData();
        if (webViewData == null) {
            StringUtils4.warnWithValue("failed to get webViewData from ", payload, "WebViewServiceHelper");
            return;
        }
        if (webViewData.getCmd() == 99) {
            int errorCode = webViewData.getErrorCode();
            String remoteDeviceName = deviceBean.getDeviceName();
            MiscUtils.logConcat("handleErrorCode remoteDeviceName:", remoteDeviceName, "WebViewServiceHelper");
            // For any other error code under command 99, only the remote device name is logged.
            if (errorCode == 148) {
                int i = ActionNoticeCommonDialogActivity.NO_FLAGS;
                Context context = MobileDesktopApplication.appContext;
                // The remote device name is put into the localized description, and title,
                // description and style travel as intent extras.
                String format = String.format(context.getString(R.string.dialog_confirm_connection_desc), remoteDeviceName);
                Intent intent = new Intent(MobileDesktopApplication.appContext, ActionNoticeCommonDialogActivity.class);
                intent.putExtra("dialog_title", context.getString(R.string.dialog_confirm_connection_title));
                intent.putExtra("dialog_des", format);
                intent.putExtra("dialog_style", 4);
                intent.addFlags(268468224);
                // The dialog is started on the display that getR4RunningDisplayId2 returns,
                // through MotoDesktopCoreManager rather than a plain startActivity.
                int r4RunningDisplayId2 = Utils.getR4RunningDisplayId2(MobileDesktopApplication.appContext);
                MotoDesktopCoreManager instance = MotoDesktopCoreManager.getInstance(context);
                instance.launchActivityWithDisplayId(intent, r4RunningDisplayId2);
            }
        }
    }
}
