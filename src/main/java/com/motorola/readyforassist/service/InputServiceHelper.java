/*
 * Handles the input channel (id 16) for connected devices. Incoming web socket messages are parsed
 * as WsData of InputData, and only command 8, an IME focus change, is acted on, by showing or
 * hiding a running app's display through appStreamService. sendInputData works in the opposite
 * direction: it wraps a command and payload and sends them on a given or looked-up socket. The
 * status and removal callbacks do nothing.
 */
package com.motorola.readyforassist.service;

import android.content.Context;

import com.google.gson.Gson;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.CommonUtils;
import com.motorola.mobiledesktop.ToolHelper;
import com.motorola.mobiledesktop.LogFormatter2;
import com.motorola.mobiledesktop.AssistLog;
import org.java_websocket.WebSocket;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.readyforassist.appstream.AppStreamService;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.beans.InputData;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;

public final class InputServiceHelper extends ChannelHelper {
    private static final String TAG = "InputServiceHelper";
    public static InputServiceHelper instance;
    /**
     * May be null. Each use checks it, so IME events that arrive while it is unset are only
     * logged.
     */
    public AppStreamService appStreamService;

    public InputServiceHelper(Context context, int type, byte flag) {
        super(context, type, flag);
    }

    /**
     * Double-checked creation; the first caller's context is the one kept.
     */
    public static InputServiceHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (InputServiceHelper.class) {
                if (instance == null) {
                    instance = new InputServiceHelper(context, 2, (byte) 0);
                }
            }
        }
        return instance;
    }

    // Key code translation table.
    public static final short[] keyCodeMap = new short[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59, 60, 61, 62, 63, 64, 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 0, 118, 86, 87, 88, 115, 120, 119, 121, 112, 123, 92, 156, 157, 181, 183, 184, 0, 199, 200, 201, 203, 205, 207, 208, 209, 210, 211, 239, 160, 174, 176, 222, 89, 206, 198, 0, 126, 0, 0, 125, 219, 220, 221, 232, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 161, 0, 223, 227, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 236, 230, 235, 234, 233, 0, 0, 0, 153, 162, 144, 164, 0, 0, 0, 0, 0, 178, 231, 0, 0, 0, 0, 0, 0, 0, 0, 0, 93, 94, 95, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 229, 0, 0, 0, 0, 0, 0, 0, 0, 237, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    @Override
    public final int getChannelId() {
        return 16;
    }

    @Override
    public final void onStatusChanged(DeviceBean deviceBean, int errorCode, int responseCode, String responseBody) {
    }

    @Override
    public final void onDeviceRemoved(DeviceBean deviceBean) {
    }

    @Override
    public final void onDeviceChanged(DeviceBean deviceBean, WebSocket session, String messageStr) {
        AssistLog.logInfo(TAG, "onWebSocketMessage " + messageStr);

        // Parse JSON to extract InputData
        java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<WsData<InputData>>() {}.getType();
        WsData<InputData> wsData;
        // A malformed message becomes null and is logged as a warning instead of throwing.
        try {
            wsData = new Gson().fromJson(messageStr, type);
        } catch (com.google.gson.JsonParseException e) {
            wsData = null;
        }
        InputData inputData = wsData == null ? null : wsData.getData();

        if (inputData == null) {
            LogFormatter2.warn("failed to get input data from ", messageStr, TAG);
            return;
        }

        // Only cmd 8 is handled; other commands are ignored without logging.
        if (inputData.cmd == 8) {
            // Handle IME focus events
            if (!CommonUtils.isQuestDevice()) {
                AssistLog.logInfo(TAG, "Not support show ime for Tablet.");
                return;
            }
            // The message is parsed a second time into the specific ImeFocusEvent type, and a null
            // result is ignored.
            InputData.ImeFocusEvent event = InputData.getInputDataFromWsDataStr(messageStr, InputData.ImeFocusEvent.class);
            if (event != null) {
                // A displayId of 0 or more makes that display's running app visible. A negative id
                // is passed through with visibility false and logged as cancelling all IME focus.
                if (event.displayId >= 0) {
                    if (appStreamService != null) {
                        appStreamService.setRunningAppVisibility(deviceBean, event.displayId, true);
                    }
                    ToolHelper.logIntMessage(new StringBuilder("Notify ime focus changed, displayId:"), event.displayId, TAG);
                } else {
                    if (appStreamService != null) {
                        appStreamService.setRunningAppVisibility(deviceBean, event.displayId, false);
                    }
                    ToolHelper.logIntMessage(new StringBuilder("Cancel all ime focus, displayId:"), event.displayId, TAG);
                }
            }
        }
    }

    public final void sendInputData(String deviceId, WebSocket session, int cmd, Object data) {
        InputData inputData = new InputData<>(cmd, data);
        // The envelope carries "17", a nonce device id derived from the context held in second,
        // and service id 16.
        WsData wsData = new WsData<>("17", Utils.getNonceDeviceId((Context) second), 16, inputData);
        MotoConnectivityManager manager = (MotoConnectivityManager) first;
        // Without a session, the device's valid web socket is looked up; if none exists, the data
        // is dropped without notice.
        if (session == null) {
            session = manager.getValidWebSocket(deviceId);
        }

        if (session != null) {
            MotoConnectivityManager.sendWsData(session, wsData);
        }
    }
}
