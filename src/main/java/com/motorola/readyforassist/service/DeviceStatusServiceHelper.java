/*
 * Keeps this device's status for channel 25 and exchanges it with paired peers over WebSockets.
 * The constructor fills a capability map in deviceStatus, starts a worker thread, registers
 * broadcast receivers and reloads each peer's last-known capabilities from shared preferences.
 * When a peer connects, onDeviceUpdated queues a bulk update on the worker thread, pushes local AI
 * capabilities through sendDeviceStatus and, on isQuestDevice builds, sends a headset picture.
 * onDeviceChanged decodes incoming messages by cmd and updates the per-device maps, preferences
 * and EventBus listeners, while onDeviceRemoved drops a peer's live entries. Callers reach the
 * single shared object through getInstance.
 */
package com.motorola.readyforassist.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alvonor.smartconnect.plugin.PluginAIController;
import com.motorola.mobiledesktop.AccessAllFilesChangedEvent;
import com.motorola.mobiledesktop.ActionConsumer3;
import com.motorola.mobiledesktop.AssistLog;
import com.motorola.mobiledesktop.CommonUtils;
import com.motorola.mobiledesktop.CommonUtils2;
import com.motorola.mobiledesktop.ConnectNotificationManager;
import org.java_websocket.WebSocket;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.BulkUpdateTask;
import com.motorola.mobiledesktop.EcosystemDeviceHelper;
import org.greenrobot.eventbus.EventBus;
import com.motorola.mobiledesktop.EventDispatchReceiver;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.ReadyForCapabilityManager;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.DeviceFeatures;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.PairedDevice;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ReceiverCompat;
import com.motorola.mobiledesktop.RemoteCapChangedEvent;
import com.motorola.mobiledesktop.RemoteConnectionManager;
import com.motorola.mobiledesktop.CallbackNotifier;
import com.motorola.mobiledesktop.RemoteWallpaperChangeEvent;
import com.motorola.mobiledesktop.SharedPrefsHelper;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.service.beans.DeviceStatusData;
import com.motorola.mobiledesktop.service.beans.DeviceStatusWallpaperData;
import com.motorola.mobiledesktop.service.beans.DndStatusData;
import com.motorola.mobiledesktop.service.beans.PowerSavingData;
import com.motorola.mobiledesktop.service.beans.ShareHubUntrustedDeviceData;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide singleton for channel 25; the per-device maps below are keyed by
 * DeviceBean.getRealDeviceId() and are only written when that id is non-empty.
 */
public final class DeviceStatusServiceHelper extends ChannelHelper {
    /**
     * Set once by getInstance and never reset here.
     */
    public static DeviceStatusServiceHelper instance;
    public final Context context;
    /**
     * Local capability map; the constructor stores value 2 or 3 per key depending on the checks
     * below.
     */
    public final DeviceStatusData deviceStatus = new DeviceStatusData();
    /**
     * Runnables posted here run one at a time on the worker thread started in the constructor, off
     * the caller's thread.
     */
    public final Handler handler;
    /**
     * Real device id to the accessAllFiles value from the peer's last cmd 1 message; the entry is
     * removed in onDeviceRemoved.
     */
    public final ConcurrentHashMap accessAllFilesMap = new ConcurrentHashMap<>();
    /**
     * Capabilities received from each peer during this process's life; used to detect changes and
     * cleared per device on removal.
     */
    public final ConcurrentHashMap remoteCaps = new ConcurrentHashMap<>();
    /**
     * Same shape as remoteCaps but persisted as JSON and reloaded on start, and not cleared on
     * removal, so a peer's last capabilities survive restarts and disconnects.
     */
    public final ConcurrentHashMap latestRemoteCaps = new ConcurrentHashMap<>();

    /**
     * Wraps the preferences file "rfa_sp_latest_device_cap", which also uses that name as the key
     * of the JSON it holds.
     */
    public final SharedPrefsHelper prefs;

    public DeviceStatusServiceHelper(Context context) {
        super(context, 2, (byte) 0);
        // One receiver instance handles both the device-name action and the battery broadcast
        // registered below.
        EventDispatchReceiver receiver = new EventDispatchReceiver(this, 12);
        this.context = context;
        // The worker thread lives as long as this singleton, since the handler holds its looper.
        HandlerThread worker = new HandlerThread("RfaDeviceStatusServiceHelper");
        worker.start();
        handler = new Handler(worker.getLooper());

        // These caps are advertised only on non-Quest devices. The caps below also depend on the
        // form factor and on the capabilities ReadyForCapabilityManager reports.
        if (!CommonUtils.isQuestDevice()) {
            this.deviceStatus.setCap(13, 2);
            this.deviceStatus.setCap(2, 2);
            this.deviceStatus.setCap(20, 2);
            this.deviceStatus.setCap(9, 2);
        }
        if (DeviceFeatures.getFormFactor(context) != 1) {
            this.deviceStatus.setCap(15, 2);
            this.deviceStatus.setCap(1, 2);
        }

        if (ReadyForCapabilityManager.getInstance(context).hasCapability(205)) {
            this.deviceStatus.setCap(205, 3);
        }
        if (ReadyForCapabilityManager.getInstance(context).hasCapability(206)) {
            this.deviceStatus.setCap(206, 3);
        }

        // Built from the application instance rather than the passed context, and before
        // initLatestCap, which reads through it.
        prefs = new SharedPrefsHelper(MobileDesktopApplication.instance, "rfa_sp_latest_device_cap");

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.motorola.mobiledesktop.action.DEVICE_NAME_CHANGE");
        // The device-name action is registered through EcosystemDeviceHelper, while the battery
        // action uses ReceiverCompat directly.
        EcosystemDeviceHelper.getInstance(context).registerReceiver(receiver,
                filter);

        IntentFilter filter1 = new IntentFilter();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver can get the current
        // battery state right after registering.
        filter1.addAction(Intent.ACTION_BATTERY_CHANGED);
        ReceiverCompat.registerReceiver(context, receiver,
                filter1, Context.RECEIVER_EXPORTED);

        // Runs last, after prefs is assigned, so latestRemoteCaps holds stored data as soon as the
        // constructor returns.
        initLatestCap();
    }

    /**
     * Double-checked locking: only the first caller's context builds the instance, and contexts
     * passed on later calls are ignored.
     */
    public static DeviceStatusServiceHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceStatusServiceHelper.class) {
                if (instance == null) {
                    instance = new DeviceStatusServiceHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns -1 when the id is empty or absent from the map, 0 when the device is known but has
     * no value for the key, and the stored value otherwise. With map {"A": {205=3}}, ("A", 205)
     * gives 3, ("A", 206) gives 0 and ("B", 205) gives -1.
     */
    public static int getCapValue(String deviceid, int key, ConcurrentHashMap map) {
        if (!TextUtils.isEmpty(deviceid) && map.containsKey(deviceid)) {
            Map map1 = (Map) map.get(deviceid);

            return map1 != null && map1.get(key) != null ? (Integer) map1.get(key) : 0;
        }
        return -1;
    }

    /**
     * Restores latestRemoteCaps from the stored JSON; an empty string means nothing was saved.
     */
    private void initLatestCap() {
        try {
            String cap = prefs.prefs.getString("rfa_sp_latest_device_cap", "");
            if (!TextUtils.isEmpty(cap)) {
                // The TypeToken keeps the inner keys and values as Integer, where a raw Map would
                // leave Gson producing String keys and Double values, and getCapValue's lookups
                // would then miss.
                Map map = (Map) (new Gson()).fromJson(cap, (new TypeToken<Map<String, Map<Integer, Integer>>>() {
                }).getType());
                if (map != null && !map.isEmpty()) {
                    this.latestRemoteCaps.putAll(map);
                }
            }
        } catch (Exception e) {
            // On any parse failure, clears both memory and the stored string, so the same bad data
            // is not read again on the next start.
            this.latestRemoteCaps.clear();
            prefs.putString("rfa_sp_latest_device_cap", "");
            AssistLog.logWarning("RfaDeviceStatusServiceHelper", "initLatestCap() " + e);
        }
        AssistLog.logInfo("RfaDeviceStatusServiceHelper",
                "initRemoteLatestCap:" + this.latestRemoteCaps);
    }

    @Override
    public final void onDeviceUpdated(DeviceBean deviceBean, final WebSocket webSocket, boolean wsStatus) {
        // The bulk update runs later on the worker thread, so it can finish after the status sent
        // on the next line.
        handler.post(new BulkUpdateTask(this, webSocket, 10));
        // A non-null socket limits the status message to this one peer.
        sendDeviceStatus(webSocket);
        if (CommonUtils.isQuestDevice()) {
            AssistLog.logInfo("RfaDeviceStatusServiceHelper", "syncVRWallpaper start");
            DeviceStatusWallpaperData statusWallpaperData = new DeviceStatusWallpaperData();
            // Pick the headset picture that matches the connected model
            int resId = !TextUtils.isEmpty(CommonUtils.getDeviceModel())
                    && CommonUtils.getDeviceModel().equalsIgnoreCase(CommonUtils.quest3SModel)
                    ? R.drawable.ic_sc2_meta_quest3s
                    : !TextUtils.isEmpty(CommonUtils.getDeviceModel())
                    && CommonUtils.getDeviceModel().equalsIgnoreCase(CommonUtils.quest3Model)
                    ? R.drawable.ic_sc2_meta_quest3
                    : R.drawable.ic_sc2_meta_quest3;
            // decodeResource returns null if the image can't be decoded; that case only logs, and
            // no wallpaper is sent.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            if (bitmap != null) {
                ByteArrayOutputStream os = null;
                try {
                    os = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value 100 has no effect; the md5 and the
                    // Base64 text below are taken from the same byte array, so the peer can check
                    // one against the other.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                    byte[] byteArray = os.toByteArray();
                    com.motorola.mobiledesktop.service.DeviceStatusServiceHelper.getInstance(context);
                    statusWallpaperData.setMd5(com.motorola.mobiledesktop.service.DeviceStatusServiceHelper.md5Hex(byteArray));
                    statusWallpaperData.setWallpaper(Base64.encodeToString(byteArray, Base64.NO_WRAP));

                    // Envelope version "1", this device's nonce id and service id 25, the same
                    // channel getChannelId returns.
                    WsData wsData =
                            new WsData<>("1", Utils.getNonceDeviceId(context), 25, statusWallpaperData);
                    MotoConnectivityManager.sendWsData(webSocket, wsData);
                } catch (Exception e) {
                    AssistLog.logThrowable(e, "RfaDeviceStatusServiceHelper", "syncVRWallpaper failed");
                } finally {
                    AssistLog.logInfo("RfaDeviceStatusServiceHelper", "syncVRWallpaper end");
                    // Runs after success or failure, closing the stream and recycling the bitmap,
                    // which must not be used afterwards.
                    try {
                        if (os != null) {
                            os.flush();
                            os.close();
                        }
                        bitmap.recycle();
                    } catch (Exception e) {
                        AssistLog.logThrowable(e, "RfaDeviceStatusServiceHelper", "syncVRWallpaper close failed");
                    }
                }
            } else {
                AssistLog.logVerbose("RfaDeviceStatusServiceHelper", "syncVRWallpaper bitmap is null");
            }
        }
    }

    @Override
    public final int getChannelId() {
        // Also the serviceId that onDeviceChanged requires and that every outgoing WsData here
        // carries.
        return 25;
    }

    @Override
    public final void onDeviceChanged(DeviceBean deviceBean, WebSocket webSocket, String msg) {
        SharedPrefsHelper prefs = this.prefs;
        AssistLog.logInfo("RfaDeviceStatusServiceHelper", "onWebSocketMessage = " + msg);
        WsData wsData =
                (WsData) (new Gson()).fromJson(msg, (new TypeToken<WsData<DeviceStatusData>>() {
                }).getType());
        // A wrong serviceId or a missing payload only logs an error, and nothing changes.
        if (wsData != null && wsData.getData() != null && wsData.getServiceId() == 25) {
            DeviceStatusData deviceStatusData = (DeviceStatusData) wsData.getData();
            int cmd = deviceStatusData.getCmd();
            if (cmd != 1) {
                if (cmd == 2) {
                    AssistLog.logInfo("RfaDeviceStatusServiceHelper", "sync remote wallpaper");
                    WsData statusWallpaperData =
                            (WsData) (new Gson()).fromJson(msg, (new TypeToken<WsData<DeviceStatusWallpaperData>>() {
                            }).getType());
                    if (statusWallpaperData != null && statusWallpaperData.getData() != null) {
                        // Saves the wallpaper text under the sender's real device id before
                        // posting the event, so listeners read the new image.
                        CommonUtils.saveRemoteWallpaper(((DeviceStatusWallpaperData) statusWallpaperData.getData()).getWallpaper(), deviceBean.getRealDeviceId());
                        EventBus.getDefault().post(new RemoteWallpaperChangeEvent());
                    }
                } else if (cmd == 5) {
                    AssistLog.logInfo("RfaDeviceStatusServiceHelper", "sync WFD_POWER_SAVING");
                    WsData powerSavingData =
                            (WsData) (new Gson()).fromJson(msg, (new TypeToken<WsData<PowerSavingData>>() {
                            }).getType());
                    if (powerSavingData != null && powerSavingData.getData() != null) {
                        PowerSavingData psData = (PowerSavingData) powerSavingData.getData();
                        // The stored value is "time,changeTimestamp": index 0 is the time and
                        // index 1 the timestamp of the last change.
                        String[] str = Utils.getWfdPowerSavingTime();
                        // Takes the remote value only when it differs and its timestamp is newer.
                        // With a stored "30,1000", a remote time 60 at timestamp 2000 is stored as
                        // "60,2000" and broadcast, while time 60 at timestamp 900 is ignored.
                        if (psData.time != Integer.parseInt(str[0])) {
                            long time = Long.parseLong(str[1]);
                            if (psData.changeTimestamp > time) {
                                String value = psData.time + "," + psData.changeTimestamp;
                                SharedPreferences.Editor editor = MobileDesktopApplication.instance
                                        .getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
                                editor.putString("WFD_POWER_SAVING_TIME", value);
                                editor.apply();
                                Intent changeIntent = new Intent("com.motorola.smartconnect.action.WFD_POWER_SAVING_CHANGE");
                                EcosystemDeviceHelper.getInstance(MobileDesktopApplication.instance).sendBroadcast(changeIntent);
                            }
                        }
                        // showTip 1 shows the dialog at most once, because WFD_POWER_SAVING_TIP
                        // defaults to true and is set to false before the dialog opens.
                        if (psData.showTip == 1
                                && MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("WFD_POWER_SAVING_TIP", true)) {
                            CommonUtils2.putBooleanPreference(MobileDesktopApplication.instance, "mobile_desktop", 0, "WFD_POWER_SAVING_TIP", false);
                            LogUtil.logValue(psData.time,
                                    "showTipForWfdPowerSavingDialog time:",
                                    "ActionNoticeCommonDialogActivity");
                            Context appContext = MobileDesktopApplication.instance;
                            Intent intent = new Intent(MobileDesktopApplication.instance,
                                    ActionNoticeCommonDialogActivity.class);
                            intent.putExtra("dialog_title",
                                    appContext.getString(R.string.unlock_for_reconnect));
                            intent.putExtra("dialog_des",
                                    appContext.getString(R.string.unlock_for_reconnect_warn));
                            intent.putExtra(
                                    "dialog_style",
                                    9);
                            intent.putExtra(
                                    "dialog_event",
                                    8);
                            // NEW_TASK is required to start an activity from the application
                            // context; CLEAR_TASK removes any task the dialog activity already
                            // has.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            // The dialog opens on the display returned by getR4RunningDisplayId2
                            // instead of the default one.
                            int displayId = Utils.getR4RunningDisplayId2(MobileDesktopApplication.instance);
                            MotoDesktopCoreManager.getInstance(appContext).startActivityWithDisplayId(intent, displayId);
                        } else if (psData.showTip == 2) {
                            ConnectNotificationManager.getInstance(context).cancelNotification(9998);
                            Intent intent = new Intent(
                                    "com.motorola.smartconnect.ACTION_HANDLED_POWER_SAVING_SETTINGS");
                            EcosystemDeviceHelper.getInstance(context).sendBroadcast(intent);
                        }
                    }
                } else if (cmd == 6) {
                    // Only isQuestDevice builds act on DND sync; state 1 turns DND on for that
                    // device and any other value turns it off.
                    if (CommonUtils.isQuestDevice()) {
                        WsData data1 = (new Gson()).fromJson(msg, (new TypeToken<WsData<DndStatusData>>() {
                        }).getType());
                        if (data1 != null && data1.getData() != null) {
                            AssistLog.logInfo("RfaDeviceStatusServiceHelper",
                                    "client CMD_SYNC_DND_STATUS:" + ((DndStatusData) data1.getData()).getState());
                            CommonUtils.setDndMode(context, deviceBean.getRealDeviceId(),
                                    ((DndStatusData) data1.getData()).getState() == 1);
                        }
                    }
                } else if (cmd == 22) {
                    WsData untrustedData =
                            (new Gson()).fromJson(msg, (new TypeToken<WsData<ShareHubUntrustedDeviceData>>() {
                            }).getType());
                    if (untrustedData != null && untrustedData.getData() != null) {
                        String deviceId = deviceBean.getRealDeviceId();
                        // Adds the sender's id to the stored untrusted set or removes it; the
                        // HashSet keeps any id from being listed twice.
                        boolean isUntrusted = ((ShareHubUntrustedDeviceData) untrustedData.getData()).isUnTrusted();
                        AssistLog.logInfo("RfaDeviceStatusServiceHelper",
                                "client CMD_SYNC_SHARE_HUB_UNTRUSTED_DEVICE_ID_LIST, remote deviceId: "
                                        + deviceId + "; is untrusted: " + isUntrusted);
                        HashSet<String> untrustedDeviceIds =
                                Utils.getShareHubRemoteUntrustedDeviceIdList();
                        if (isUntrusted) {
                            untrustedDeviceIds.add(deviceId);
                        } else {
                            untrustedDeviceIds.remove(deviceId);
                        }
                        MotoDesktopLog.logInfo("Utils", "saveShareHubRemoteUntrustedDeviceIdList: " + untrustedDeviceIds);
                        // The set is copied into an ArrayList so Gson writes it as a JSON array of
                        // ids.
                        String json = new Gson().toJson(new ArrayList(untrustedDeviceIds));
                        SharedPreferences.Editor editor = MobileDesktopApplication.instance
                                .getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
                        editor.putString("preference_key_share_hub_sync_untrusted_device_id", json);
                        editor.apply();
                    }
                }
            } else {
                // cmd 1 carries the peer's screen state, access-all-files flag and capabilities;
                // screen 1 means on and any other value means off.
                boolean screenOn;
                if (deviceStatusData.getScreen() == 1) {
                    AssistLog.logInfo("RfaDeviceStatusServiceHelper", "remote screen on");
                    screenOn = true;
                } else {
                    AssistLog.logInfo("RfaDeviceStatusServiceHelper", "remote screen off");
                    screenOn = false;
                }
                String deviceId = deviceBean.getRealDeviceId();
                int accessAllFiles = deviceStatusData.getAccessAllFiles();

                if (!TextUtils.isEmpty(deviceId)) {
                    accessAllFilesMap.put(deviceId, accessAllFiles);
                    // The event is posted only when the id is non-empty, right after the map is
                    // updated.
                    EventBus.getDefault().post(new AccessAllFilesChangedEvent());
                }
                MotoConnectivityManager connectivityManager = (MotoConnectivityManager) this.first;
                // Changes the ping-pong state of this socket according to the peer's reported
                // screen state.
                connectivityManager.wsServerManager.changePingPongState(false, screenOn, webSocket);
                // Mirrors the screen state into the other package's helper; a client registered in
                // remoteClients is notified on RemoteConnectionManager's executor, not on this
                // thread.
                com.motorola.mobiledesktop.service.DeviceStatusServiceHelper clientHelper =
                        com.motorola.mobiledesktop.service.DeviceStatusServiceHelper.getInstance(connectivityManager.context);
                String clientDeviceId = deviceBean.getRealDeviceId();
                if (!TextUtils.isEmpty(clientDeviceId)) {
                    clientHelper.clientScreenStates.put(clientDeviceId, screenOn);
                    ConcurrentHashMap remoteClients = clientHelper.remoteClients;
                    if (remoteClients.containsKey(clientDeviceId)) {
                        // 30 only when both the local and the remote screen are on
                        int screenValue = clientHelper.deviceStatus.getScreen() == 1 && screenOn ? 30 : 0;
                        RemoteClient client = (RemoteClient) remoteClients.get(clientDeviceId);
                        RemoteConnectionManager clientManager = RemoteConnectionManager.getInstance(connectivityManager.context);
                        clientManager.executor.execute(new CallbackNotifier(clientManager, client, screenValue, 15));
                    }
                }
                // Only a non-empty cap map counts, so an empty or missing one never clears what is
                // stored.
                Map<Integer, Integer> cap = deviceStatusData.getCap();
                if (!TextUtils.isEmpty(deviceBean.getRealDeviceId()) && cap != null && !cap.isEmpty()) {
                    Map cap1 = (Map) this.remoteCaps.get(deviceBean.getRealDeviceId());
                    // Map.equals compares entries, so the same capabilities in a different order
                    // do not count as a change; a device with no earlier entry always does.
                    if (cap1 == null ||!cap.equals(cap1)) {
                        AssistLog.logInfo("RfaDeviceStatusServiceHelper",
                                "remote cap change");
                        String deviceid = deviceBean.getRealDeviceId();
                        Map map = this.latestRemoteCaps;

                        try {
                            // Writes the whole latestRemoteCaps map, not just this device, so
                            // every peer's entry is in the JSON.
                            if (!TextUtils.isEmpty(deviceid) && !cap.isEmpty()) {
                                map.put(deviceid, cap);
                                prefs.putString("rfa_sp_latest_device_cap",
                                        (new Gson()).toJson(map));
                            } else {
                                AssistLog.logDebug("RfaDeviceStatusServiceHelper", "saveRemoteLatestCap() save nothing");
                            }
                        } catch (Exception e) {
                            // A failed save clears memory and the stored string; remoteCaps is
                            // still updated below and the event still posted.
                            map.clear();
                            prefs.putString("rfa_sp_latest_device_cap",
                                    "");
                            AssistLog.logWarning("RfaDeviceStatusServiceHelper", "saveRemoteLatestCap() " + e);
                        }
                        this.remoteCaps.put(deviceBean.getRealDeviceId(), cap);
                        EventBus.getDefault().post(new RemoteCapChangedEvent());
                    }
                }
            }

            // Each handled cmd returns here; only the error branch below logs.
            return;
        } else {
            AssistLog.logInfo("RfaDeviceStatusServiceHelper", "onMessage, get device status error");
        }
    }

    /**
     * Connection status changes need no work on this channel.
     */
    @Override
    public final void onStatusChanged(DeviceBean deviceBean, int latestStatus, int closeCode, String
            closeReason) {

    }

    /**
     * Iterates a copy of the paired list, and for each device with a valid socket queues one bulk
     * update on the helper's worker thread; devices without one are skipped.
     */
    public static void refreshAllClients(DeviceStatusServiceHelper helper) {
        DeviceHelper deviceHelper = DeviceHelper.getInstance();
        ArrayList arrayList = new ArrayList(deviceHelper.getServerPairedDevices());

        for (Iterator it2 = arrayList.iterator(); it2.hasNext(); ) {
            PairedDevice pairedDevice = (PairedDevice) it2.next();
            WebSocket webSocket =
                    MotoConnectivityManager.getSingleInstance().getValidWebSocket(pairedDevice.deviceId);
            if (webSocket != null) {
                helper.handler.post(new BulkUpdateTask(helper, webSocket, 10));
            }
        }
    }

    /**
     * Drops the device's live caps and access flag but keeps latestRemoteCaps, so its last
     * capabilities can still be read after it leaves; RemoteCapChangedEvent is posted even when
     * the id is empty.
     */
    @Override
    public final void onDeviceRemoved(DeviceBean deviceBean) {

        if (!TextUtils.isEmpty(deviceBean.getRealDeviceId())) {
            this.remoteCaps.remove(deviceBean.getRealDeviceId());

            String realDeviceId = deviceBean.getRealDeviceId();
            if (!TextUtils.isEmpty(realDeviceId)) {
                this.accessAllFilesMap.remove(realDeviceId);
                EventBus.getDefault().post(new AccessAllFilesChangedEvent());
            }

        }
        EventBus.getDefault().post(new RemoteCapChangedEvent());
    }

    /**
     * Sends a fresh DeviceStatusData with cmd 20 and the local AI capability list only, not the
     * capability map in deviceStatus.
     */
    public final void sendDeviceStatus(WebSocket webSocket) {
        PluginAIController.getInstance();
        final ArrayList localAICapabilityData2 = PluginAIController.getLocalAICapabilityData2();
        // Each entry goes through ActionConsumer3(11) before the list is attached to the message.
        localAICapabilityData2.forEach(new ActionConsumer3(11));
        DeviceStatusData deviceStatusData = new DeviceStatusData();
        deviceStatusData.setCmd(20);
        deviceStatusData.setAiCapabilities(localAICapabilityData2);

        Context context = this.context;

        // A null socket sends to every paired device that has a valid socket, iterating a copy of
        // the paired list; otherwise only the given socket gets the message.
        if (webSocket == null) {

            final ArrayList arrayList = new ArrayList(DeviceHelper.getInstance().getServerPairedDevices());

            for (Iterator it2 = arrayList.iterator(); it2.hasNext(); ) {
                PairedDevice pairedDevice = (PairedDevice) it2.next();
                WebSocket webSocket2 = MotoConnectivityManager.getSingleInstance().getValidWebSocket(pairedDevice.deviceId);
                if (webSocket2 != null) {
                    WsData wsData =
                            new WsData<DeviceStatusData>(DeviceStatusData.ver,
                                    Utils.getNonceDeviceId(
                                            context), 25, deviceStatusData);
                    MotoConnectivityManager.sendWsData(webSocket2, wsData);
                }
            }
        } else {
            WsData wsData =
                    new WsData<DeviceStatusData>(DeviceStatusData.ver, Utils.getNonceDeviceId(context), 25, deviceStatusData);
            MotoConnectivityManager.sendWsData(webSocket, wsData);
        }
    }

}
