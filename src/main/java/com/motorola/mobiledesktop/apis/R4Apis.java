/*
 * Serves the app-stream and MQTT entry points through one lazily created instance on top of the
 * core service. startR4 keeps the caller's R4Callback and starts binding the core service. On
 * connect, the listener registers this object as the delegate's mqttApis, starts the core features
 * and helpers and reports onStarted; on disconnect or binding death it tears everything down and
 * reports onFailure(0). The app-stream methods turn JSON strings into helper and manager calls,
 * and handleReadyForMessage decodes and decrypts incoming payloads before passing them on.
 */
package com.motorola.mobiledesktop.apis;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.motorola.mobiledesktop.MiscUtils;
import androidx.lifecycle.LiveData;

import api.Api;

import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.MotoDesktopLog;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.apis.cb.AppStreamCallback;
import com.motorola.mobiledesktop.apis.cb.R4Callback;
import com.motorola.mobiledesktop.apis.cb.StartCallback;
import com.motorola.mobiledesktop.apis.data.AppStreamApp;
import com.motorola.mobiledesktop.apis.data.AppStreamIncomingResponse;
import com.motorola.mobiledesktop.apis.data.AppStreamStartData;
import com.motorola.mobiledesktop.apis.intf.IAppStreamApis;
import com.motorola.mobiledesktop.apis.intf.IMqttApis;
import com.motorola.mobiledesktop.audio.RFAudioHelper;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.R4AccDelegate;
import com.motorola.mobiledesktop.service.AppStreamHelper;
import com.motorola.mobiledesktop.service.AppStreamListServiceHelper;
import com.motorola.mobiledesktop.service.FileExServiceHelper;
import com.motorola.mobiledesktop.service.R4ClipboardManager;
import com.motorola.mobiledesktop.service.R4InputServiceHelper;

import com.motorola.mobiledesktop.LogFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import com.motorola.mobiledesktop.service.ServiceLiveDataBus;

import com.motorola.mobiledesktop.AppInitTask;
import com.motorola.mobiledesktop.AppStreamRequest;
import com.motorola.mobiledesktop.DisplayConfigHolder;
import com.motorola.mobiledesktop.appstream.AppStreamManager;

import com.motorola.mobiledesktop.AppTaskInfo;

import com.google.gson.Gson;

public class R4Apis implements IAppStreamApis, IMqttApis {
    public static final String TAG = "R4Apis";
    /**
     * volatile so the double-checked getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile R4Apis sSingleton = null;
    private Context mContext;
    private MotoDesktopCoreManager mMotoDesktopCoreManage;
    private R4Callback mR4Callback;
    private StartCallback mStartCallback;
    /**
     * Both disconnect and binding death count as failure, so either ends in unInit and onFailure.
     */
    private MotoDesktopCoreManager.OnCoreServiceConnectionListener mOnCoreServiceConnectionListener = new MotoDesktopCoreManager.OnCoreServiceConnectionListener() {
        @Override // com.motorola.mobiledesktop.MotoDesktopCoreManager.OnCoreServiceConnectionListener
        public void onCoreServiceConnected() {
            MotoDesktopLog.debug(R4Apis.TAG, "onCoreServiceConnected");
            R4Apis.this.handleInitSuccess();
        }

        @Override // com.motorola.mobiledesktop.MotoDesktopCoreManager.OnCoreServiceConnectionListener
        public void onCoreServiceDisconnected() {
            MotoDesktopLog.debug(R4Apis.TAG, "onCoreServiceDisconnected");
            R4Apis.this.handleInitFailed();
        }

        @Override // com.motorola.mobiledesktop.MotoDesktopCoreManager.OnCoreServiceConnectionListener
        public void onCoreBindingDied() {
            MotoDesktopLog.debug(R4Apis.TAG, "onCoreBindingDied");
            R4Apis.this.handleInitFailed();
        }
    };

    /**
     * Only the first caller's context is kept; later contexts are ignored.
     */
    public static R4Apis getInstance(Context context) {
        if (sSingleton == null) {
            synchronized (R4Apis.class) {
                if (sSingleton == null) {
                    sSingleton = new R4Apis(context);
                }
            }
        }
        return sSingleton;
    }

    /**
     * Device lists are reloaded first, and the listener is added before scheduleCoreBind so it is
     * in place when the bind completes.
     */
    private void init() {
        Api.fileTransfer_OpenLog(0);
        DeviceHelper.getInstance().reloadRemoteDevices(this.mContext);
        DeviceHelper.getInstance().reloadPairedDevices(this.mContext);
        this.mMotoDesktopCoreManage = MotoDesktopCoreManager.getInstance(this.mContext);
        this.mMotoDesktopCoreManage.addStateListener(this.mOnCoreServiceConnectionListener);
        this.mMotoDesktopCoreManage.scheduleCoreBind();
    }

    /**
     * Precondition: init has run, since mMotoDesktopCoreManage is assigned only there. Clearing
     * both callbacks means later sendMessage calls and init results no longer reach the old
     * caller.
     */
    private void unInit() {
        AppStreamManager.getInstance(this.mContext).removeAllTasks();
        this.mR4Callback = null;
        this.mStartCallback = null;
        R4AccDelegate.getInstance(this.mContext).mqttApis = null;
        this.mMotoDesktopCoreManage.unbindCoreService();
        this.mMotoDesktopCoreManage.removeStateListener(this.mOnCoreServiceConnectionListener);
    }

    /**
     * Keeps the context as passed, but sets the application's appContext to the application
     * context and marks it as not the full app.
     */
    private R4Apis(Context context) {
        this.mContext = context;
        Context applicationContext = context.getApplicationContext();
        LinkedList activities = MobileDesktopApplication.activities;
        MobileDesktopApplication.appContext = applicationContext.getApplicationContext();
        MobileDesktopApplication.sIsFullApp = false;
    }

    private void handleInitSuccess() {
        // unInit sets this back to null on stop or failure.
        R4AccDelegate.getInstance(this.mContext).mqttApis = this;
        AppInitTask.initCoreFeatures(this.mContext);
        AppStreamHelper.getInstance(this.mContext);
        AppStreamListServiceHelper.getInstance(this.mContext);
        R4InputServiceHelper.getInstance(this.mContext);
        R4ClipboardManager.getInstance(this.mContext);
        RFAudioHelper.getInstance(this.mContext);
        FileExServiceHelper.getInstance(this.mContext);
        // Read into a local so the null check and the call use the same value even if unInit
        // clears the field in between.
        R4Callback r4Callback = this.mR4Callback;
        if (r4Callback != null) {
            r4Callback.onStarted();
        }
    }

    private void handleInitFailed() {
        // Saved before unInit, which nulls mR4Callback, so onFailure still reaches the caller that
        // started R4.
        R4Callback r4Callback = this.mR4Callback;
        unInit();
        if (r4Callback != null) {
            r4Callback.onFailure(0);
        }
    }

    @Override
    public void startR4(R4Callback cb) {
        // Stored before init, so the later connect can report onStarted through it.
        this.mR4Callback = cb;
        init();
    }

    @Override
    public void stopR4() {
        unInit();
    }

    @Override
    public void addAppStreamCallback(AppStreamCallback callback) {
        // One callback slot on the helper: adding replaces any earlier callback, and
        // removeAppStreamCallback clears it.
        AppStreamHelper.getInstance(this.mContext).appStreamCallback = callback;
    }

    @Override
    public void removeAppStreamCallback() {
        AppStreamHelper.getInstance(this.mContext).appStreamCallback = null;
    }

    @Override
    public void startAppStream(String fsDeviceId, String appData, StartCallback startCallback) {
        MotoDesktopLog.debug(TAG, "startAppStream fsDeviceId:" + fsDeviceId + ", appData:" + appData);
        // Kept so sendMessage can forward handshake messages for this start; stopAppStream clears
        // it.
        this.mStartCallback = startCallback;
        AppStreamStartData startData = new Gson().fromJson(appData, AppStreamStartData.class);
        AppStreamHelper h = AppStreamHelper.getInstance(this.mContext);
        RemoteClient client = new RemoteClient();
        client.setVer(1);
        client.setFsDeviceId(fsDeviceId);
        client.setSource(String.valueOf(6));
        // 15 is the same service type ReadyForCapabilityManager ties to the app-stream setting.
        client.setServiceId(15);
        ArrayList arrayList = new ArrayList();
        HashMap hashMap = new HashMap();
        hashMap.put("wifi", new ArrayList());
        // Only preferred remote IPs go into the wifi policy
        for (AppStreamStartData.IpPolicy myIpPolicy : startData.ippolicy) {
            if (myIpPolicy.pref == 1) {
                ((List) hashMap.get("wifi")).add(myIpPolicy.remoteIP);
            }
        }
        // Example: ippolicy entries {pref 1, IP A} and {pref 0, IP B} give policies [{wifi=[A]}].
        arrayList.add(hashMap);
        MotoDesktopLog.debug(TAG, "policies:" + arrayList);
        client.setPolicies(arrayList);
        h.connectWithLaunchInfo(client, new AppStreamRequest(startData.pkg, startData.userId, null));
    }

    @Override
    public void stopAppStream(String fsDeviceId, String appListJson) {
        MotoDesktopLog.debug(TAG, "stopAppStream fsDeviceId:" + fsDeviceId + ", appListJson:" + appListJson);
        this.mStartCallback = null;
        AppStreamHelper helper = AppStreamHelper.getInstance(this.mContext);
        // A null or empty list stops every task without any onStopped callback.
        if (TextUtils.isEmpty(appListJson)) {
            AppStreamManager.getInstance(this.mContext).removeAllTasks();
            return;
        }
        List<AppStreamApp> list = (List) new Gson().fromJson(appListJson, new TypeToken<List<AppStreamApp>>() {
        }.getType());
        for (AppStreamApp appStreamApp : list) {
            String pkg = appStreamApp.pkg;
            int userId = appStreamApp.userId;
            int taskId = appStreamApp.taskId;
            AppStreamManager.getInstance(this.mContext).removeTask(pkg, taskId, userId);
            // onStopped is reported with the in-use client's device id rather than fsDeviceId, and
            // is skipped when there is no callback or no client in use; the task is removed either
            // way.
            if (helper.appStreamCallback != null && helper.getInUseClientCopy() != null) {
                helper.appStreamCallback.onStopped(helper.getInUseClientCopy().getFsDeviceId(), pkg, userId);
            }
        }
    }

    @Override
    public void responseAppStreamIncoming(String fsDeviceId, String appData) {
        MotoDesktopLog.debug(TAG, "responseAppStreamIncoming fsDeviceId:" + fsDeviceId + ", appData:" + appData);
        AppStreamIncomingResponse response = new Gson().fromJson(appData, AppStreamIncomingResponse.class);
        // The pending incoming request is the value of the bus entry for service 15; a missing
        // entry counts as no request.
        LiveData l = (LiveData) ServiceLiveDataBus.Holder.INSTANCE.liveDataMap.get(15);
        RemoteClient client = l == null ? null : (RemoteClient) l.getValue();
        // With no pending request there is nothing to accept or deny (denyConnect reads the
        // client's data).
        if (client == null) {
            MotoDesktopLog.warn(TAG, "responseAppStreamIncoming no pending client");
        } else if (response.action != 0) {
            AppStreamHelper.getInstance(this.mContext).denyConnect(client, true);
        } else {
            AppStreamHelper.getInstance(this.mContext).acceptConnect(client);
        }
    }

    @Override
    public String getAppStreamStartedList(String fsDeviceId) {
        ArrayList arrayList = new ArrayList();
        // Builds the same pkg, userId and taskId records that stopAppStream parses; with nothing
        // open the result is [].
        for (AppTaskInfo appTaskInfo : (ArrayList<AppTaskInfo>) AppStreamManager.getInstance(this.mContext).getOpenedAppInfos()) {
            AppStreamApp appStreamApp = new AppStreamApp();
            appStreamApp.pkg = appTaskInfo.packageName;
            appStreamApp.userId = appTaskInfo.userId;
            appStreamApp.taskId = appTaskInfo.taskId;
            arrayList.add(appStreamApp);
        }
        String json = new Gson().toJson(arrayList);
        MotoDesktopLog.debug(TAG, "getAppStreamStartedList fsDeviceId:" + fsDeviceId + ", return json:" + json);
        return json;
    }

    @Override
    public void sendMessage(String remoteDeviceId, String msg) {
        MotoDesktopLog.debug(TAG, "sendMessage fsDeviceId:" + remoteDeviceId + ", msg:" + msg + ", mStartCallback:" + this.mStartCallback);
        // Messages that arrive before startAppStream, or after stopAppStream or unInit, are
        // dropped, since the callback is then null.
        StartCallback startCallback = this.mStartCallback;
        if (startCallback != null) {
            startCallback.onHandShake(remoteDeviceId, msg);
        }
    }

    @Override
    public void handleReadyForMessage(String remoteDeviceId, String remoteIp, String data) {
        LogFormatter.appendAndLog(new StringBuilder().append("handleReadyForMessage remoteDeviceId:").append(remoteDeviceId).append(", remoteIp:").append(remoteIp).append(", data:"), data, TAG);
        R4AccDelegate channel = R4AccDelegate.getInstance(this.mContext);
        MotoDesktopLog.debug("R4MqttChannel", "receive MQTT data - fsDeviceId:" + remoteDeviceId + ", remoteIp:" + remoteIp + ", msg:" + data);
        if (!TextUtils.isEmpty(data)) {
            // Flag 2 is Base64.NO_WRAP; malformed input makes decode throw
            // IllegalArgumentException, which is not caught here.
            byte[] decodeBase64 = Base64.decode(data, 2);
            // Shorter payloads cannot hold an encrypted message
            if (decodeBase64.length >= 17) {
                String str = DisplayConfigHolder.decryptGcmPayload(this.mContext, decodeBase64);
                MiscUtils.logDebug("decryptByGCM2 jsonStr:", str, "R4MqttChannel");
                // Decrypted JSON goes to the delegate with 6, the same value startAppStream sets
                // as the client source; with no delegate or an empty result the message is
                // dropped.
                if (channel.delegate != null && !TextUtils.isEmpty(str)) {
                    channel.delegate.handleReceived(str, 6, remoteDeviceId, true);
                }
            }
        }
    }
}
