/*
 * Keeps per-device app lists received over service channel 17 and passes results to registered
 * widget callbacks and waiting feature services. inviteConnect either serves cached lists, when
 * the icon folder holds one file per cached entry, or starts a single fetch over WebSocket with a
 * BLE fallback, guarded by fetchingDeviceId and a one-minute handler message. Replies arrive in
 * onDeviceChanged, which sorts them by cmd: icon work goes to the single-thread executor,
 * running-app lists go to waiting services, and recent apps are cached. Every fetch outcome passes
 * through notifyCachedListeners or notifyListenersFailed, which clear both the guard and the
 * timeout.
 */
package com.motorola.readyforassist.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.AssistLog;
import com.motorola.mobiledesktop.CallbackDispatcher3;
import com.motorola.mobiledesktop.CommonUtils;
import org.java_websocket.WebSocket;
import com.motorola.mobiledesktop.DispatchHandler;
import com.motorola.mobiledesktop.DispatchRunnable4;
import com.motorola.mobiledesktop.FileViewModel;
import com.motorola.mobiledesktop.LogUtils;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.MultiTaskRunnable;
import com.motorola.mobiledesktop.ScanResultTask;
import com.motorola.mobiledesktop.ServiceHolder;
import com.motorola.mobiledesktop.WidgetCallback;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.readyforassist.beans.AppInfo;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;
import com.motorola.readyforassist.connectivity.bean.AIRecentAppListData;
import com.motorola.readyforassist.connectivity.bean.AppStreamListQueryData;
import com.motorola.readyforassist.connectivity.bean.AppStreamListTriggerData;
import com.motorola.readyforassist.connectivity.bean.RunningAppListData;
import com.motorola.smartconnect.connectivity.services.FeaturesServiceHelper;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reached through getInstance, but the constructor is public, so callers that build their own
 * instance get separate caches and listener sets.
 */
public final class RfaListServiceHelper extends ChannelHelper {

    private static final String TAG = "RFAListServiceHelper";
    private static final int CHANNEL_ID = 17;
    private static final int MSG_LIST_FETCH_TIMEOUT = 1;
    private static final int MSG_REMOTE_APP_REQUEST_TIMEOUT = 2;

    /**
     * Keyed by real device id with a List<AppInfo> per device. inviteConnect and
     * notifyCachedListeners pick the local or the remote (external) pair of maps as one unit.
     */
    public final ConcurrentHashMap apCache = new ConcurrentHashMap<String, List<AppInfo>>();
    public final ConcurrentHashMap wpCache = new ConcurrentHashMap<String, List<AppInfo>>();
    public final ConcurrentHashMap remoteApCache = new ConcurrentHashMap<String, List<AppInfo>>();
    public final ConcurrentHashMap remoteWpCache = new ConcurrentHashMap<String, List<AppInfo>>();
    public final ConcurrentHashMap recentAppsCache = new ConcurrentHashMap<String, List<AppInfo>>();

    public final HashSet<WidgetCallback> apListeners = new HashSet<WidgetCallback>();

    public final HashSet<WidgetCallback> remoteListeners = new HashSet<WidgetCallback>();

    /**
     * The field is volatile so the double-checked locking in getInstance never hands out a
     * half-built object to another thread.
     */
    public static volatile RfaListServiceHelper instance = null;
    /**
     * Non-null while a fetch is in flight; inviteConnect refuses new fetches until one of the
     * notify methods resets it.
     */
    public String fetchingDeviceId = null;

    public CallbackDispatcher3 listener;

    public final Handler timeoutHandler = new DispatchHandler(this, Looper.getMainLooper(), 1);

    /**
     * One-shot waiters for a running-app list, keyed by real device id. The whole entry is
     * answered and removed when a cmd 6 reply arrives.
     */
    public final HashMap<String, HashSet<ServiceHolder>> runningAppListeners = new HashMap<>();
    /**
     * A device id is dropped from this set once its cmd 6 reply is handled; onDeviceUpdated checks
     * it when a socket opens.
     */
    public final HashSet<String> pendingRequestDevices = new HashSet<>();
    /**
     * A single worker thread, so icon jobs and socket-triggered tasks run one at a time in
     * submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static RfaListServiceHelper getInstance(final Context appContext) {
        if (instance == null) {
            synchronized (RfaListServiceHelper.class) {
                if (instance == null) {
                    instance = new RfaListServiceHelper(appContext);
                }
            }
        }
        return instance;
    }

    public RfaListServiceHelper(Context ctx) {
        super(ctx, 2, (byte) 0);
        if (!CommonUtils.isQuestDevice()) {
            // Queues a startup task on the worker thread, so it runs after construction has
            // finished, and only when CommonUtils.isQuestDevice() returns false.
            executor.submit(new DispatchRunnable4(this, 3));
        }
    }

    public final void fetchRunningAppListViaWs(WebSocket action) {
        AssistLog.logInfo(TAG, "fetchRunningAppListViaWs");
        // The literal 17 is the same value as CHANNEL_ID; the trigger value 5 differs from the 2
        // that inviteConnect sends.
        WsData wsData = new WsData("1", Utils.getNonceDeviceId((Context) second),
                17, new AppStreamListTriggerData(5));
        MotoConnectivityManager.sendWsData(action, wsData);
    }

    /**
     * Reads only the local map, so lists for external devices are never returned here; gives null
     * when nothing is cached for the id.
     */
    public final List<AppInfo> getCachedApList(final String deviceId) {
        return  (List<AppInfo>) apCache.get(deviceId);
    }

    public final void inviteConnect(DeviceBean bean, boolean external) {
        AssistLog.logInfo(TAG, "inviteConnect:" + bean);
        String deviceId = bean.getRealDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            AssistLog.logWarning(TAG, "inviteConnect failed realId is empty return");
            return;
        }

        // A fetch for any device blocks a fetch for every other device, not only the same one.
        if (fetchingDeviceId != null) {
            LogUtils.appendAndLog(new StringBuilder("There is already a fetching device:"), fetchingDeviceId, TAG);
            return;
        }
        File iconDir;
        if (external) {
            iconDir = new File(CommonUtils.getExternalAppIconPath(deviceId));
        } else {
            iconDir = new File(CommonUtils.getAppStreamIconPath((Context) second, deviceId));
        }

        // Example: ap holds 10 entries, wp holds 3, and the icon folder has 13 files, so the cache
        // is reused; with 12 files a new fetch starts. When ap is 0, a fetch always starts, even
        // if wp has entries.
        ConcurrentHashMap apCache = external ? remoteApCache : this.apCache;
        ConcurrentHashMap wpCache = external ? remoteWpCache : this.wpCache;
        int ap = 0;
        int wp = 0;
        List<AppInfo> apList = (List<AppInfo>) apCache.get(deviceId);
        List<AppInfo> wpList = (List<AppInfo>) wpCache.get(deviceId);
        if (apList != null) {
            ap = apList.size();
        }
        if (wpList != null) {
            wp = wpList.size();
        }
        // Icons already downloaded for every cached entry: reuse the cache
        if (ap != 0 && iconDir.exists()) {
            if (iconDir.listFiles().length == (ap + wp)) {
                AssistLog.logInfo(TAG, "cache exists ap:" + ap);
                AssistLog.logInfo(TAG, "cache exists wp:" + wp);
                notifyCachedListeners();
                return;
            }
        }
        // Removing the message first keeps only one pending timeout and restarts the 60 000 ms
        // window.
        timeoutHandler.removeMessages(MSG_LIST_FETCH_TIMEOUT);
        timeoutHandler.sendEmptyMessageDelayed(MSG_LIST_FETCH_TIMEOUT,
                1 * 60 * 1000L);
        // Set before any request is sent, so a second call made during the send already sees the
        // guard.
        fetchingDeviceId = deviceId;

        // The socket lookup uses getDeviceId, while the caches, the guard and the icon folder use
        // getRealDeviceId.
        String targetDeviceId = bean.getDeviceId();
        MotoConnectivityManager mcm = (MotoConnectivityManager) first;
        WebSocket action = mcm.getValidWebSocket(targetDeviceId);
        // Prefers an open WebSocket and falls back to BLE only when getValidWebSocket returns
        // null.
        if (action != null) {
            AssistLog.logInfo(TAG, "fetchAppStreamListViaWs");
            WsData wsData = new WsData("1", Utils.getNonceDeviceId((Context) second),
                    CHANNEL_ID, new AppStreamListTriggerData(2));
            MotoConnectivityManager.sendWsData(action, wsData);
        } else {
            mcm.fetchAppStreamListViaBle(bean);
        }
    }

    /**
     * Also used on the cache-hit path, where the guard was never set. Each listener receives the
     * whole map pair, not only the device that was asked for.
     */
    public final void notifyCachedListeners() {
        timeoutHandler.removeMessages(MSG_LIST_FETCH_TIMEOUT);
        fetchingDeviceId = null;
        for (WidgetCallback l : apListeners) {
            l.onMapsUpdated(apCache, wpCache);
        }
        for (WidgetCallback l : remoteListeners) {
            l.onMapsUpdated(remoteApCache, remoteWpCache);
        }
    }

    /**
     * Local and remote listeners both receive the same error code and device id.
     */
    public final void notifyListenersFailed(int error, String deviceId) {
        timeoutHandler.removeMessages(MSG_LIST_FETCH_TIMEOUT);
        fetchingDeviceId = null;
        for (WidgetCallback l : apListeners) {
            l.onStatusChanged(error, deviceId);
        }
        for (WidgetCallback l : remoteListeners) {
            l.onStatusChanged(error, deviceId);
        }
    }

    /**
     * Changes the given AppInfo objects in place. Example: with folder P and iconName "a.png",
     * iconPath becomes P followed by the separator and "a.png".
     */
    public final void setIconPaths(String deviceId, List<AppInfo> list, boolean external) {
        if (list == null) {
            return;
        }
        String path = "";
        if (external) {
            ((Context) second).getApplicationContext();
            path = CommonUtils.getExternalAppIconPath(deviceId);
        } else {
            path = CommonUtils.getAppStreamIconPath(
                    ((Context) second).getApplicationContext(), deviceId);
        }
        for (AppInfo appInfo : list) {
            appInfo.iconPath = path + File.separator + appInfo.iconName;
        }
    }

    @Override
    public final int getChannelId() {
        return CHANNEL_ID;
    }

    // Device listener
    @Override
    public final void onStatusChanged(DeviceBean device, int newState, int errorCode,
                                String errorMsg) {
        // Messages for other service ids are ignored, so one device listener can be shared across
        // channels.
        if (device.getServiceId() != CHANNEL_ID) {
            AssistLog.logInfo(TAG, "onGattResponse, not AppStream list");
            return;
        }
        // Any of these three states ends the current fetch through notifyListenersFailed, which
        // also clears the guard and the timeout.
        if ((newState == -1) ||
            (newState == 3) ||
            (newState == 2)) {
            AssistLog.logVerbose(TAG, "onGattResponse failed:" + newState);
            notifyListenersFailed(errorCode, device.getRealDeviceId());
        }
    }

    @Override
    public final void onDeviceUpdated(DeviceBean bean, WebSocket action, boolean keepAlive) {
        // Runs when a device socket becomes available. Only devices still listed in
        // pendingRequestDevices get a follow-up task, queued on the worker thread with the new
        // socket.
        boolean pending = pendingRequestDevices.contains(bean.getRealDeviceId());
        AssistLog.logInfo(TAG, "onWebSocketOpen: hasPendingRequest = "
                + pending + ", " + bean);

        if (pending) {
            AssistLog.logInfo(TAG, "fetchRunningAppListViaWs after ws connected");
            executor.execute(new ScanResultTask(this, action, 14));
        }
    }

    @Override
    public final void onDeviceRemoved(DeviceBean bean) {
        AssistLog.logInfo(TAG, "onWebSocketClose" + bean);
        // The recent-app list is tied to the live socket; after removing it, the view model is
        // told to refresh so it stops showing stale entries.
        recentAppsCache.remove(bean.getRealDeviceId());
        if (listener != null) {
            ((FileViewModel) listener.target).refreshRecentAppsLiveData.postValue(Boolean.TRUE);
        }
    }

    @Override
    public final void onDeviceChanged(DeviceBean bean, WebSocket action, String jsonStr) {
        AssistLog.logInfo(TAG, "onWebSocketMessage:" + bean);
        // The anonymous TypeToken subclass keeps the generic type WsData<AppStreamListQueryData>
        // for Gson. This first parse reads only the cmd; cmds 6 and 10 parse the same JSON again
        // with their own types.
        Type type = new AppStreamListServiceHelper$2().getType();
        WsData<AppStreamListQueryData> data = new Gson().fromJson(jsonStr, type);
        // check valid
        if (data == null || data.getData() == null
                || data.getServiceId() != CHANNEL_ID) {
            AssistLog.logVerbose(TAG, "onMessage, getAppStream list error: " + jsonStr);
            return;
        }

        AppStreamListQueryData queryData = data.getData();
        String ip = "";
        // The remote host name is stored as the ip; it stays an empty string when there is no
        // socket or address.
        if (action != null && action.getRemoteSocketAddress() != null) {
            ip = action.getRemoteSocketAddress().getHostName();
        } else {
            AssistLog.logVerbose(TAG, "getRemoteIp error");
        }
        queryData.setIp(ip);

        AssistLog.logInfo(TAG, "onWebSocketMessage:" + queryData);
        if (queryData.getCmd() == 1) {
            AssistLog.logInfo(TAG, "download AppStream icon");
            // The reply is handed to the single worker thread, so this callback returns without
            // waiting for icon work.
            executor.submit(new MultiTaskRunnable(this, 0,
                    bean, queryData));
        } else if (queryData.getCmd() == 6) {
            AssistLog.logInfo(TAG, "Receive running app list");
            WsData<RunningAppListData> wsData = new Gson().fromJson(jsonStr,
                    new AppStreamListServiceHelper$3().getType());
            if (wsData == null || wsData.getData() == null) {
                AssistLog.logVerbose(TAG, "get running app list error, null data.");
                // Error code 101 goes to every widget listener, while the running-app waiters for
                // this device stay registered.
                notifyListenersFailed(101,
                        bean.getRealDeviceId());
                return;
            }
            RunningAppListData appListData = wsData.getData();
            String deviceId = bean.getRealDeviceId();
            List runningApps = appListData.getAppList();
            // Handler.removeMessages(what, object) removes only the timeout whose obj is this
            // device id, so other devices' pending timeouts stay in place.
            timeoutHandler.removeMessages(MSG_REMOTE_APP_REQUEST_TIMEOUT, deviceId);
            pendingRequestDevices.remove(deviceId);
            HashSet<ServiceHolder> holders = runningAppListeners.get(deviceId);
            if (holders != null) {
                for (ServiceHolder sh : holders) {
                    MotoDesktopLog.logInfo("FeaturesServiceHelper",
                            "onRunningAppListChanged: " + deviceId + ", list = " + runningApps);
                    // Each holder gets a fresh bean and a cmd 7 payload that wraps the list
                    // received for this device.
                    DeviceBean target = new DeviceBean(deviceId);
                    target.setRealDeviceId(deviceId);
                    RunningAppListData changedData = new RunningAppListData();
                    changedData.setCmd(7);
                    changedData.setApps(runningApps);
                    FeaturesServiceHelper featuresHelper = sh.connectionService;
                    WsData changedWsData = new WsData<>(deviceId, featuresHelper.serviceId, -1, changedData);
                    // Answer every service that asked for the running app list
                    HashSet<Integer> serviceIds = featuresHelper.runningAppRequestIds;
                    for (Integer serviceId : serviceIds) {
                        int id = serviceId;
                        // One WsData object is reused, so the service id has to be set before each
                        // toJson call; otherwise several replies would carry the same id.
                        changedWsData.setServiceId(id);
                        String json = new Gson().toJson(changedWsData);
                        MotoConnectivityManager.getInstance(featuresHelper.context)
                                .notifyRemoteMsg(id, target, null, json);
                    }
                    // Clearing the ids stops a later list from answering requests that were
                    // already served.
                    serviceIds.clear();
                }
                // The holders are cleared and the map entry removed, so each registration is
                // answered once at most.
                holders.clear();
            }
            runningAppListeners.remove(deviceId);
        } else if (queryData.getCmd() == 10) {
            AssistLog.logInfo(TAG, "CMD_RECEIVE_RECENTLY_USED, jsonStr " + jsonStr);
            WsData<AIRecentAppListData> wsData = new Gson().fromJson(jsonStr,
                    new AppStreamListServiceHelper$4().getType());
            AIRecentAppListData appListData = wsData.getData();
            List<AppInfo> apps = appListData.getRecentApps();
            // Icon paths use the local AppStream folder (external false) before caching. A null
            // list is not cached, but the refresh below is still posted.
            setIconPaths(bean.getRealDeviceId(), apps, false);
            if (apps != null) {
                // Replaces any earlier recent-app list for this device instead of merging with it.
                recentAppsCache.put(bean.getRealDeviceId(), apps);
            }
            if (listener != null) {
                ((FileViewModel) listener.target).refreshRecentAppsLiveData.postValue(Boolean.TRUE);
            }
        }
    }
}
