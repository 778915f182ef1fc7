/*
 * Handles the app-stream channel of a device connection. Each inbound JSON message is parsed into
 * a StreamData command and routed to the attached AppStreamService, its AppStreamManager cache of
 * running apps, and the per-app view models. Outbound stream commands go back over the device's
 * WebSocket, and every one in this class passes through sendStreamMessage. A set-parameters
 * message starts a heartbeat: its period is stored per real device id, and sendHeartbeat schedules
 * a delayed message on a main-looper handler, which resumeHeartbeat re-arms after a resume. Many
 * handlers skip their work while appStreamService is null. Cache lookups match on the real device
 * id.
 */
package com.motorola.readyforassist.service;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.CodecCapabilityManager;
import com.motorola.mobiledesktop.EcosystemDeviceHelper;
import com.motorola.mobiledesktop.ResourceCache;
import org.greenrobot.eventbus.EventBus;
import com.motorola.mobiledesktop.RunningAppsListener;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.MultiTaskRunnable;
import com.motorola.mobiledesktop.AppStreamManager;
import com.motorola.mobiledesktop.AssistLog;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.ScanTask2;
import com.motorola.mobiledesktop.ServiceToastTask;
import com.motorola.mobiledesktop.ChildViewConsumer;
import com.motorola.mobiledesktop.CommonUtils;
import com.motorola.mobiledesktop.WebRtcClient;
import com.motorola.mobiledesktop.PeerConnectionClient;
import com.motorola.mobiledesktop.AppMatchPredicate;
import com.motorola.mobiledesktop.DeviceSessionEvent;
import org.java_websocket.WebSocket;
import com.motorola.mobiledesktop.AppStreamCheckInManager;
import com.motorola.mobiledesktop.AppStreamViewModel2;
import com.motorola.mobiledesktop.VideoQuality;
import com.motorola.mobiledesktop.StringUtils4;
import com.motorola.mobiledesktop.BaseViewModel2;
import com.motorola.mobiledesktop.RdpCallback;
import com.motorola.mobiledesktop.NotificationChannelHelper;
import com.motorola.mobiledesktop.AppStreamWebSocketHandler;
import com.motorola.mobiledesktop.ToolHelper;
import com.motorola.mobiledesktop.FloatSessionView;
import com.motorola.mobiledesktop.DispatchHandler;
import com.motorola.mobiledesktop.RemoteClientManager;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.DeviceCallback2;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;
import com.motorola.readyfor.view.VersionMatchingDialogActivity;
import com.motorola.readyforassist.appstream.AppStreamClientActivity;
import com.motorola.readyforassist.appstream.AppStreamManager$CacheRunningAppData;
import com.motorola.readyforassist.appstream.AppStreamService;
import com.motorola.readyforassist.appstream.beans.StreamData;
import com.motorola.readyforassist.beans.AppInfo;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.beans.InputData;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;
import com.motorola.readyforassist.rdpclient.presentation.SessionTextureView;

import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;

/**
 * ChannelHelper subclass for channel 15 (see getChannelId). One shared instance is reached through
 * getInstance, and its mutable fields are shared by every device that sends messages on this
 * channel.
 */
public final class AppStreamHelper extends ChannelHelper {
    /**
     * Set lazily by getInstance. It keeps whatever Context was passed on the first call, so later
     * calls with another Context still get the first one.
     */
    public static AppStreamHelper instance;
    /**
     * Used for system services, intents, the nonce device id and the singletons of the other
     * managers.
     */
    public final Context context;
    /**
     * Assigned from outside this class. While it is null, the onDeviceChanged handlers that need
     * the service skip their work, though a set-parameters message still starts the heartbeat.
     */
    public AppStreamService appStreamService;
    /**
     * Holds DeviceCallback2 listeners, which get onConnectionChanged on pause or resume and
     * onDeviceFound when a stream is ready. A copy-on-write set lets a callback add or remove
     * listeners while a notify loop is iterating, and it ignores duplicate registrations.
     */
    public final CopyOnWriteArraySet appStreamListeners;
    public final AppStreamWebSocketHandler listener;
    /**
     * Default heartbeat period in seconds, since sendHeartbeat multiplies by 1000. Every
     * set-parameters message overwrites it with the remote value, so it holds the most recently
     * configured device's period. getHeartbeatInterval falls back to it for ids missing from
     * deviceHeartbeats.
     */
    public int heartbeatInterval = 30;
    /**
     * Monotonic timestamp from SystemClock.elapsedRealtime. It is written when resumeHeartbeat
     * re-arms the heartbeat and when a command 10 message arrives.
     */
    public long lastHeartbeatTime;
    /**
     * Created on first use in sendHeartbeat and bound to the main looper, so heartbeat messages
     * are handled on the main thread whichever thread scheduled them.
     */
    public DispatchHandler heartbeatHandler;
    /**
     * Heartbeat period in seconds per real device id, filled from set-parameters messages. A
     * concurrent map, so reads and writes from different threads need no extra locking.
     */
    public final ConcurrentHashMap deviceHeartbeats;
    public DeviceBean device;
    public StreamData.SendStartData sendStartData;

    /**
     * Used by getInstance. An instance built directly gets its own maps, listener set and
     * heartbeat handler, separate from the shared instance.
     */
    public AppStreamHelper(Context context) {
        super(context, 2, (byte) 0);
        this.deviceHeartbeats = new ConcurrentHashMap();
        this.listener = new AppStreamWebSocketHandler(this);
        this.context = context;
        this.appStreamListeners = new CopyOnWriteArraySet();
    }

    /**
     * Static and synchronized, so callers are serialized on the class lock. The first call creates
     * the instance from its Context, and every later call returns that same object whatever its
     * argument.
     */
    public static synchronized AppStreamHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AppStreamHelper.class) {
                if (instance == null) {
                    instance = new AppStreamHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the stored period for the given real device id plus 2 seconds. The shared default is
     * used instead when the id is empty or has no entry. Example: default 30 gives 32, and an id
     * mapped to 10 gives 12. resumeHeartbeat uses this, so a re-armed heartbeat waits 2 seconds
     * longer than the first one, which set-parameters schedules with the raw period.
     */
    public final long getHeartbeatInterval(String str) {
        int i = this.heartbeatInterval;
        if (!TextUtils.isEmpty(str)) {
            ConcurrentHashMap concurrentHashMap = this.deviceHeartbeats;
            if (concurrentHashMap.get(str) != null) {
                i = ((Integer) concurrentHashMap.get(str)).intValue();
            }
        }
        return i + 2;
    }

    /**
     * Sets the paused flag on every cached running app whose session id matches, not just the
     * first, then calls onConnectionChanged(sessionId, paused) on every listener. When no cached
     * entry matches, the cache is untouched but the listeners are still notified.
     */
    public final void notifyAppPaused(DeviceBean deviceBean, long j, boolean z) {
        AssistLog.logInfo("AppStreamHelper", "notifyAppPaused, sessionId = " + j + ", paused:" + z);
        Iterator it = AppStreamManager.getInstance(this.context).runningApps.iterator();
        while (it.hasNext()) {
            AppStreamManager$CacheRunningAppData cacheRunningAppData = (AppStreamManager$CacheRunningAppData) it.next();
            if (cacheRunningAppData.appInfo.getSessionId() == j) {
                AssistLog.logInfo("AppStreamManager", "updateAppInfoPauseState sessionId:" + j + ",paused:" + z);
                cacheRunningAppData.appInfo.setPaused(z);
            }
        }
        Iterator it2 = this.appStreamListeners.iterator();
        while (it2.hasNext()) {
            ((DeviceCallback2) it2.next()).onConnectionChanged(j, z);
        }
    }

    /**
     * Runs when the remote reports a resumed session. When the device has an open socket, command
     * 9 is sent at once. The next heartbeat is then scheduled with the per-device period plus 2
     * seconds. The heartbeat is scheduled and lastHeartbeatTime reset even when no socket was
     * found.
     */
    public final void resumeHeartbeat(DeviceBean deviceBean) {
        AssistLog.logInfo("AppStreamHelper", "resumeHeartbeat");
        String realDeviceId = deviceBean.getRealDeviceId();
        // first is inherited from ChannelHelper and cast to MotoConnectivityManager. Here it maps
        // a real device id to an open WebSocket, or to null.
        WebSocket validWebSocket = ((MotoConnectivityManager) first).getValidWebSocket(realDeviceId);
        if (validWebSocket != null) {
            sendStreamMessage(validWebSocket, 9, null);
        } else {
            AssistLog.logError("AppStreamHelper", "resumeHeartbeat conn = null realDeviceid=" + deviceBean.getRealDeviceId());
        }
        long heartbeatInterval = getHeartbeatInterval(deviceBean.getRealDeviceId());
        AssistLog.logInfo("AppStreamHelper", "resumeHeartbeat heartbeatIntervalCheckTime=" + heartbeatInterval);
        sendHeartbeat(heartbeatInterval, deviceBean);
        this.lastHeartbeatTime = SystemClock.elapsedRealtime();
    }

    /**
     * Queues one message (what 100) on heartbeatHandler to run after j seconds. It carries j and
     * the device in a Bundle so the handler can tell which device and period it belongs to.
     * Earlier messages are not removed, so two calls for one device leave two pending. Example: j
     * = 15 gives a delay of 15000 ms.
     */
    public final void sendHeartbeat(long j, DeviceBean deviceBean) {
        Bundle bundle = new Bundle();
        bundle.putLong("device_heartbeat", j);
        bundle.putParcelable("device_bean", deviceBean);
        if (this.heartbeatHandler == null) {
            this.heartbeatHandler = new DispatchHandler(this, Looper.getMainLooper(), 0);
        }
        Message obtain = Message.obtain();
        obtain.what = 100;
        obtain.setData(bundle);
        // The period is read back from the bundle just written, so the delay always equals j
        // seconds.
        long j2 = bundle.getLong("device_heartbeat");
        AssistLog.logInfo("AppStreamHelper", "heartbeat sendMessageDelayed");
        this.heartbeatHandler.sendMessageDelayed(obtain, j2 * 1000);
    }

    /**
     * Sends command 4 with the session id to the device's socket. When no socket is open, only a
     * log line is written.
     */
    public final void sendPeerStreamSuccess(StreamData.SessionIdData sessionIdData, String str) {
        WebSocket validWebSocket = ((MotoConnectivityManager) first).getValidWebSocket(str);
        if (validWebSocket != null) {
            sendStreamMessage(validWebSocket, 4, sessionIdData);
            AssistLog.logInfo("AppStreamHelper", "sendPeerStreamSuccess serverSessionId:" + sessionIdData.getSessionId());
            return;
        }
        StringUtils4.logConcat("sendPeerStreamSuccess conn = null realdeviceid=", str, "AppStreamHelper");
    }

    /**
     * Sends command 7 carrying the given session id. The id string is used directly as the socket
     * lookup key. startAppStreamService2 passes deviceBean.getDeviceId() here with session id 0.
     */
    public final void sendStopSession(StreamData.SessionIdData sessionIdData, String str) {
        AssistLog.logInfo("AppStreamHelper", "sendStopSession begin");
        AssistLog.logInfo("AppStreamHelper", "sendStopSession serverSessionId:" + sessionIdData.getSessionId());
        WebSocket validWebSocket = ((MotoConnectivityManager) first).getValidWebSocket(str);
        if (validWebSocket != null) {
            sendStreamMessage(validWebSocket, 7, sessionIdData);
        } else {
            StringUtils4.logConcat("sendStopSession conn = null realdeviceid=", str, "AppStreamHelper");
        }
    }

    /**
     * A session id of 0 sends nothing and logs only the begin line. Any other id sends command 5
     * with an AppResumePauseData for that session.
     */
    public final void sendStreamPause(long j, String str) {
        AssistLog.logInfo("AppStreamHelper", "sendStreamPause begin");
        if (j != 0) {
            StreamData.AppResumePauseData appResumePauseData = new StreamData.AppResumePauseData(j);
            AssistLog.logInfo("AppStreamHelper", "sendStreamPause serverSessionId:" + j);
            WebSocket validWebSocket = ((MotoConnectivityManager) first).getValidWebSocket(str);
            if (validWebSocket != null) {
                sendStreamMessage(validWebSocket, 5, appResumePauseData);
            } else {
                StringUtils4.logConcat("sendStreamPause conn = null realdeviceid=", str, "AppStreamHelper");
            }
        }
    }

    /**
     * Mirrors sendStreamPause but sends command 6. A session id of 0 again sends nothing.
     */
    public final void sendStreamResume(long j, String str) {
        AssistLog.logInfo("AppStreamHelper", "sendStreamResume begin");
        if (j != 0) {
            StreamData.AppResumePauseData appResumePauseData = new StreamData.AppResumePauseData(j);
            AssistLog.logInfo("AppStreamHelper", "sendStreamResume serverSessionId:" + j);
            WebSocket validWebSocket = ((MotoConnectivityManager) first).getValidWebSocket(str);
            if (validWebSocket != null) {
                sendStreamMessage(validWebSocket, 6, appResumePauseData);
            } else {
                StringUtils4.logConcat("sendStreamResume conn = null realdeviceid=", str, "AppStreamHelper");
            }
        }
    }

    /**
     * Builds the wire message. StreamData carries the command and an optional payload; setData is
     * skipped for null, so commands such as 9 go out with no data. WsData wraps it with this
     * device's id from Utils.getNonceDeviceId and the same 15 that getChannelId returns. A null
     * socket makes the call a no-op after the objects are built.
     */
    public final void sendStreamMessage(WebSocket openSocketSession, int i, Object obj) {
        StreamData streamData = new StreamData("1", i);
        if (obj != null) {
            streamData.setData(obj);
        }
        WsData wsData = new WsData("17", Utils.getNonceDeviceId(this.context), 15, streamData);
        if (openSocketSession != null) {
            AssistLog.logInfo("AppStreamHelper", "webSocket exsist send WebSocket Message");
            MotoConnectivityManager.sendWsData(openSocketSession, wsData);
        }
    }

    /**
     * Starts AppStreamService to show an app from a device. i is stored as KEY_APP_SOURCE;
     * onDeviceChanged passes 1 for starts the phone requests. z is stored as
     * KEY_RDP_OVER_APPSTREAM. Three checks run in order: the cloud gate, the version match on
     * isQuestDevice builds, then the alert window permission. Any failing check returns without
     * starting the service.
     */
    public final void startAppStreamService2(int i, AppInfo appInfo, DeviceBean deviceBean, boolean z) {
        // Returns early when the device has an RDP WebSocket and Utils.shouldBlockCloudFeature
        // returns false for 15 and that socket's network type. When the device, its remote client
        // or that socket is null, this check is skipped.
        if (deviceBean != null && deviceBean.getRemoteClient() != null && deviceBean.getRemoteClient().getRdpWebSocket() != null && !Utils.shouldBlockCloudFeature(15, deviceBean.getRemoteClient().getRdpWebSocket().getNetworkType())) {
            AssistLog.logDebug("AppStreamHelper", "startAppStreamService() isCloudConnection, return");
            return;
        }
        Context context = this.context;
        // Only on isQuestDevice builds: when a RemoteClient is known for the device id and a
        // version-mismatch dialog is launched for it, the start is abandoned.
        if (CommonUtils.isQuestDevice()) {
            RemoteClient remoteClient = RemoteClientManager.getInstance().getRemoteClient2(deviceBean.getDeviceId());
            if (remoteClient != null && VersionMatchingDialogActivity.launchVersionMatchingDialogIfMismatch(context, remoteClient, false)) {
                AssistLog.logInfo("AppStreamHelper", "startAppStreamService version not matching");
                return;
            }
        }
        // Without the alert window permission, a notification asks for it and the request is wound
        // down. A phone-started request (source 1) gets a stop message with session id 0. An
        // RDP-over-app-stream request reports a disconnect with code 0 through RdpServiceHelper.
        if (!CommonUtils.checkAlertWindowPermission(context)) {
            AssistLog.logVerbose("AppStreamHelper", "checkAlertWindowPermission");
            NotificationChannelHelper.showOverlayPermissionNotification(context);
            if (i == 1) {
                StreamData.SessionIdData sessionIdData = new StreamData.SessionIdData();
                sessionIdData.setSessionId(0L);
                sendStopSession(sessionIdData, deviceBean.getDeviceId());
            }
            if (z) {
                RdpServiceHelper.getInstance(context).notifyDisconnected(deviceBean, 0);
            }
            return;
        }
        ((NotificationManager) context.getSystemService("notification")).cancel(2);
        AppStreamCheckInManager.getInstance().saveAppStreamDirection2(deviceBean.getRealDeviceId(), false);
        Intent intent = new Intent(context, AppStreamService.class);
        Bundle bundle = new Bundle();
        // Key and value are the same string. They go in a separate Bundle that putExtras merges
        // into the intent alongside the app, device, RDP flag and source extras.
        bundle.putString("KEY_START_APP_VIA_USER", "KEY_START_APP_VIA_USER");
        intent.putExtra("KEY_APP_INFO", appInfo);
        intent.putExtra("KEY_DEVICE", deviceBean);
        intent.putExtra("KEY_RDP_OVER_APPSTREAM", z);
        intent.putExtra("KEY_APP_SOURCE", i);
        intent.putExtras(bundle);
        AssistLog.logInfo("AppStreamHelper", "startAppStreamService device" + deviceBean.toString());
        CommonUtils.startServiceSafely(context, intent);
    }

    @Override // com.motorola.readyforassist.service.ChannelHelper
    public final int getChannelId() {
        return 15;
    }

    @Override // com.motorola.readyforassist.service.ChannelHelper
    public final void onDeviceChanged(DeviceBean deviceBean, WebSocket openSocketSession, String str) {
        AssistLog.logInfo("AppStreamHelper", "onWebSocketMessage jsonStr:" + str);
        // The anonymous TypeToken keeps the generic type WsData<StreamData>, so Gson builds a
        // StreamData for the data field instead of a generic map.
        StreamData streamData = (StreamData) ((WsData) new Gson().fromJson(str, new TypeToken<WsData<StreamData>>() {
        }.getType())).getData();
        Context context = this.context;
        // Cache lookups below compare against the real device id, so it is resolved through
        // DeviceHelper when missing. This changes the caller's DeviceBean.
        if (TextUtils.isEmpty(deviceBean.getRealDeviceId())) {
            AssistLog.logInfo("AppStreamHelper", "onWebSocketMessage set real deviceId");
            deviceBean.setRealDeviceId(DeviceHelper.getInstance().getRealDeviceId(deviceBean.getDeviceId()));
        }
        switch (streamData.getCmd()) {
            // Command 2: the phone asks for an app to be opened on this side. Both branches start
            // the service with source 1 and an empty icon path.
            case 2:
                AssistLog.logInfo("AppStreamHelper", "start app from phone side");
                StreamData.SetupData setupData = StreamData.getStreamDataFromWsDataStr(str, StreamData.SetupData.class);
                if (setupData != null) {
                    AssistLog.logInfo("AppStreamHelper", "start app setupData.deviceId=" + setupData.deviceId + "devicebinid = " + deviceBean.getDeviceId());
                    // When AppStreamManager.isValidDisplayType accepts the package, the start is
                    // flagged as RDP over app stream, with no component or shortcut. Otherwise the
                    // icon is cached and the component and shortcut id are kept for the launch.
                    if (AppStreamManager.isValidDisplayType(setupData.pkg)) {
                        AppInfo appInfo2 = new AppInfo();
                        appInfo2.pkg = setupData.pkg;
                        appInfo2.name = setupData.pkgName;
                        appInfo2.userId = setupData.userId;
                        appInfo2.iconPath = "";
                        startAppStreamService2(1, appInfo2, deviceBean, true);
                    } else {
                        AppStreamManager appStreamManager = AppStreamManager.getInstance(context);
                        if (!TextUtils.isEmpty(setupData.icon)) {
                            // The request's icon goes into viewModelsByDeviceId keyed by package.
                            // An empty icon leaves any earlier entry for that package in place.
                            appStreamManager.viewModelsByDeviceId.put(setupData.pkg, setupData.icon);
                        }
                        AppInfo appInfo3 = new AppInfo();
                        appInfo3.pkg = setupData.pkg;
                        appInfo3.name = setupData.pkgName;
                        appInfo3.userId = setupData.userId;
                        appInfo3.iconPath = "";
                        appInfo3.cmp = setupData.cmp;
                        appInfo3.shortcutId = setupData.shortcutId;
                        startAppStreamService2(1, appInfo3, deviceBean, false);
                    }
                }
                break;
            // Command 3: the remote sends stream parameters. A currentViewModel together with
            // display id -1 marks a new stream being set up. In every other case, with a service
            // present, the parameters go to the view model already on that display for this
            // device. The heartbeat setup at the end runs whenever the payload parses, even when
            // no service is attached.
            case 3:
                StreamData.ReceiveSetParametersData receiveSetParametersData = StreamData.getStreamDataFromWsDataStr(str, StreamData.ReceiveSetParametersData.class);
                if (receiveSetParametersData != null) {
                    if (this.appStreamService != null) {
                        AssistLog.logInfo("AppStreamHelper", " appStreamEventListener.onAppStreamStart");
                        AppStreamService appStreamService = this.appStreamService;
                        AssistLog.logInfo("AppStreamService", "onAppStreamStart device=" + deviceBean);
                        int displayId = receiveSetParametersData.getDisplayId();
                        AssistLog.logInfo("AppStreamService", "receiveSetParametersData.getDisplayId:" + displayId);
                        AssistLog.logInfo("AppStreamService", "onAppStreamStart CacheRunningApps size:" + appStreamService.appStreamCache.runningApps.size());
                        if (appStreamService.currentViewModel != null && receiveSetParametersData.getDisplayId() == -1) {
                            AppStreamViewModel2 appStreamViewModel2 = appStreamService.currentViewModel;
                            appStreamViewModel2.currentDevice = deviceBean;
                            appStreamViewModel2.updateFloatWindowTitleBar(appStreamViewModel2.sendStartData.getSource(), receiveSetParametersData.getPkg(), null);
                            // A WebRTC stream sets fullScreenMode and creates a new EGL context,
                            // and keeps the WebRTC data and session id in lastKeyText and
                            // lastStateTime. initWebRtcClient is called here only when
                            // startWithActivity is false.
                            if (receiveSetParametersData.isWebRTC()) {
                                AssistLog.logInfo("BaseViewModel", "handleReceiveParameters initWebRtcClient");
                                appStreamViewModel2.fullScreenMode = true;
                                appStreamViewModel2.eglBase = EglBase.create();
                                appStreamViewModel2.lastKeyText = receiveSetParametersData.getWebRTCData();
                                appStreamViewModel2.lastStateTime = receiveSetParametersData.getSessionId();
                                if (!appStreamViewModel2.startWithActivity) {
                                    appStreamViewModel2.initWebRtcClient(appStreamViewModel2.appStreamService, new VideoQuality(receiveSetParametersData.getWidth(), receiveSetParametersData.getHeight()), appStreamViewModel2.textureView, appStreamViewModel2.eglBase);
                                }
                            }
                            // For RDP over app stream, RdpServiceHelper moves to connect state 2
                            // and every RdpCallback gets onConnecting. A later state-1 message
                            // moves it to state 3 with onConnected.
                            if (appStreamViewModel2.isRdpOverAppStream) {
                                RdpServiceHelper rdpServiceHelper = appStreamViewModel2.connectionManager;
                                DeviceBean deviceBean2 = appStreamViewModel2.currentDevice;
                                AssistLog.logInfo("RdpServiceHelper", "notifyConnecting, device = " + deviceBean2);
                                rdpServiceHelper.setConnectState(2);
                                Iterator it = rdpServiceHelper.listeners.iterator();
                                while (it.hasNext()) {
                                    ((RdpCallback) it.next()).onConnecting(deviceBean2);
                                }
                            }
                            // fullScreenMode decides whether the stream is accepted; the WebRTC
                            // branch above sets it. When it is still false, the stream is stopped
                            // and the WebRTC-unsupported notice is shown.
                            if (appStreamService.currentViewModel.fullScreenMode) {
                                AppStreamManager appStreamManager2 = appStreamService.appStreamCache;
                                String pkg = receiveSetParametersData.getPkg();
                                int userId = receiveSetParametersData.getUserId();
                                String str2 = appStreamService.pendingDeviceId;
                                long sessionId = receiveSetParametersData.getSessionId();
                                AppStreamViewModel2 appStreamViewModel22 = appStreamService.currentViewModel;
                                AssistLog.logInfo("AppStreamManager", "CacheRunningAppData userId" + userId + ",pkg:" + pkg);
                                // The new cache entry ties together package, user, pending device
                                // id, view model and session id. It starts visible and takes the
                                // next priority.
                                AppStreamManager$CacheRunningAppData cacheRunningAppData2 = new AppStreamManager$CacheRunningAppData();
                                cacheRunningAppData2.setPkg(pkg);
                                cacheRunningAppData2.setUserId(userId);
                                cacheRunningAppData2.setDeviceId(str2);
                                cacheRunningAppData2.setAppStreamViewModel(appStreamViewModel22);
                                cacheRunningAppData2.setSessionId(sessionId);
                                cacheRunningAppData2.appInfo.setPkgName(pkg);
                                cacheRunningAppData2.appInfo.setVisible(true);
                                cacheRunningAppData2.appInfo.setSessionId(sessionId);
                                CopyOnWriteArrayList copyOnWriteArrayList = appStreamManager2.runningApps;
                                // Priority restarts at 1 when no app is cached, and otherwise
                                // keeps counting up. Example: an empty list resets topPriority to
                                // 0 and the entry gets 1; with topPriority at 4 the new entry gets
                                // 5. Entries removed while the list is non-empty leave gaps, and
                                // nothing here renumbers them.
                                if (copyOnWriteArrayList.isEmpty()) {
                                    appStreamManager2.topPriority = 0;
                                }
                                cacheRunningAppData2.appInfo.setPriority(++appStreamManager2.topPriority);
                                copyOnWriteArrayList.add(cacheRunningAppData2);
                                // Called after the add, so the new entry is part of the refresh.
                                appStreamManager2.refreshRunningApps(false);
                                // A recent app is saved only when the feature is enabled, the
                                // stream is not RDP over app stream, and a pending device id
                                // exists.
                                if (appStreamManager2.isFeatureEnabled && !appStreamViewModel22.isRdpOverAppStream) {
                                    if (!TextUtils.isEmpty(str2)) {
                                        // Save as a recent app, taking icon and name from the cached app list
                                        AppInfo recentApp = new AppInfo();
                                        recentApp.pkg = cacheRunningAppData2.pkg;
                                        recentApp.userId = cacheRunningAppData2.userId;
                                        RfaListServiceHelper rfaListServiceHelper = RfaListServiceHelper.getInstance(appStreamManager2.context);
                                        List cachedApps;
                                        // User 0 reads getCachedApList, and any other user reads
                                        // wpCache for the same device. The first package match
                                        // supplies the icon and name. A missing list, or no match,
                                        // leaves them unset.
                                        if (recentApp.userId == 0) {
                                            cachedApps = rfaListServiceHelper.getCachedApList(str2);
                                        } else {
                                            cachedApps = (List) rfaListServiceHelper.wpCache.get(str2);
                                        }
                                        if (cachedApps != null) {
                                            Iterator cachedIterator = cachedApps.iterator();
                                            while (cachedIterator.hasNext()) {
                                                AppInfo cachedApp = (AppInfo) cachedIterator.next();
                                                if (cachedApp.pkg.equals(recentApp.pkg)) {
                                                    recentApp.iconPath = cachedApp.iconPath;
                                                    recentApp.name = cachedApp.name;
                                                    break;
                                                }
                                            }
                                        }
                                        // The save is passed to the manager's executor with task
                                        // code 3 instead of being run inline.
                                        appStreamManager2.executor.submit(new MultiTaskRunnable(appStreamManager2, 3, str2, recentApp));
                                    } else {
                                        AssistLog.logDebug("AppStreamManager", "saveRecentApps save nothing");
                                    }
                                }
                                // The position is updated for every accepted stream. State
                                // listeners are told only on isQuestDevice builds, and only when
                                // the stream is not RDP over app stream.
                                appStreamManager2.updateAppViewModelPosition(str2);
                                if (CommonUtils.isQuestDevice() && !appStreamViewModel22.isRdpOverAppStream) {
                                    AssistLog.logInfo("AppStreamManager", "addCacheRunningApps updateAppViewModelPosition");
                                    if (CommonUtils.isQuestDevice()) {
                                        Iterator positionIterator = appStreamManager2.stateListeners.iterator();
                                        while (positionIterator.hasNext()) {
                                            ((RunningAppsListener) positionIterator.next()).onFloatWindowStateChanged(str2);
                                        }
                                    }
                                }
                                AppStreamViewModel2 appStreamViewModel23 = appStreamService.currentViewModel;
                                int width = receiveSetParametersData.getWidth();
                                int height = receiveSetParametersData.getHeight();
                                Log.d("BaseViewModel", "readyToShow width:" + width + ",height:" + height);
                                // Codec usage for 15 at the stream size is registered, and its id
                                // is kept in capabilityUsageId. Message 10 then carries the width
                                // in arg1 and the height in arg2 to the view model's handler.
                                // displayWidth and displayHeight are set before the send, so the
                                // handler sees them already updated.
                                appStreamViewModel23.capabilityUsageId = CodecCapabilityManager.addVideoCapabilityUsage(15, width, height, 30);
                                Message message = new Message();
                                message.what = 10;
                                message.arg1 = width;
                                message.arg2 = height;
                                appStreamViewModel23.displayWidth = width;
                                appStreamViewModel23.displayHeight = height;
                                appStreamViewModel23.handler.sendMessage(message);
                                // The view binding is keyed by the real id of the device that sent
                                // the parameters; a stream shown in its own activity has no float view.
                                if (appStreamViewModel23.viewBinding != null) {
                                    appStreamViewModel23.viewBinding.sessionKey = appStreamViewModel23.currentDevice.getRealDeviceId();
                                }
                                // Listeners get onDeviceFound with the device, although the log
                                // line says notifyConnected. getInstance returns the shared
                                // instance, which is this object only when this object came from
                                // getInstance.
                                AppStreamHelper appStreamHelper = getInstance(appStreamService);
                                long sessionId2 = receiveSetParametersData.getSessionId();
                                AssistLog.logInfo("AppStreamHelper", "notifyConnected, sessionId = " + sessionId2);
                                Iterator it2 = appStreamHelper.appStreamListeners.iterator();
                                while (it2.hasNext()) {
                                    ((DeviceCallback2) it2.next()).onDeviceFound(deviceBean);
                                }
                            } else {
                                AssistLog.logVerbose("AppStreamService", "onAppStreamStart: server side does not support webrtc!");
                                appStreamService.currentViewModel.stopStream();
                                ActionNoticeCommonDialogActivity.showWebRtcUnsupportedNotice();
                            }
                            // Runs for accepted and rejected streams alike: the pending device id
                            // is cleared and any queued message 100 on timeoutHandler is removed.
                            appStreamService.pendingDeviceId = null;
                            appStreamService.timeoutHandler.removeMessages(100);
                        } else {
                            // ChildViewConsumer with code 5 receives the view model found for this
                            // display and device. When none is found, nothing happens.
                            Optional.ofNullable(appStreamService.appStreamCache.getViewModelByDisplayId(displayId, deviceBean.getRealDeviceId())).ifPresent(new ChildViewConsumer(receiveSetParametersData, 5));
                        }
                        // On isQuestDevice builds, a broadcast goes out through
                        // EcosystemDeviceHelper after every set-parameters message handled with a
                        // service present.
                        if (CommonUtils.isQuestDevice()) {
                            EcosystemDeviceHelper.getInstance(appStreamService).sendBroadcast(new Intent("com.motorola.smartconnect.ACTION_HANDLED_REMOTE_CONFIRM_CONNECTION"));
                        }
                    }
                    // getHb replaces the shared default and is stored under the real device id
                    // when there is one. Command 9 goes out at once on the socket the message
                    // arrived on. The first heartbeat is then scheduled with the raw period,
                    // without the 2 seconds resumeHeartbeat adds. Example: hb 15 gives a first
                    // delay of 15 s, and 17 s after a resume.
                    this.heartbeatInterval = receiveSetParametersData.getHb();
                    if (!TextUtils.isEmpty(deviceBean.getRealDeviceId())) {
                        this.deviceHeartbeats.put(deviceBean.getRealDeviceId(), Integer.valueOf(this.heartbeatInterval));
                    }
                    ToolHelper.logIntMessage(new StringBuilder("HeartBeat"), this.heartbeatInterval, "AppStreamHelper");
                    sendStreamMessage(openSocketSession, 9, null);
                    AssistLog.logInfo("AppStreamHelper", "heartbeat send first time.");
                    sendHeartbeat(this.heartbeatInterval, deviceBean);
                }
                break;
            // Command 8: states 0, 1, 2 and 3 are stop, streaming, paused and resumed, as the log
            // lines name them. Any other state is ignored.
            case 8:
                StreamData.ReceiveStateChangeData receiveStateChangeData = StreamData.getStreamDataFromWsDataStr(str, StreamData.ReceiveStateChangeData.class);
                if (receiveStateChangeData != null) {
                    AssistLog.logInfo("AppStreamHelper", "stateChangeData getPkg:" + receiveStateChangeData.getPkg() + ", getDisplayId:" + receiveStateChangeData.getDisplayId() + ", getSessionId:" + receiveStateChangeData.getSessionId() + ",getState:" + receiveStateChangeData.getState());
                    if (receiveStateChangeData.getState() == 0) {
                        AssistLog.logInfo("AppStreamHelper", "stateChangeData AppStream stop");
                        AppStreamService appStreamService2 = this.appStreamService;
                        if (appStreamService2 != null) {
                            AssistLog.logInfo("AppStreamService", "onAppStreamFinished stateChangeData.getSessionId:" + receiveStateChangeData.getSessionId());
                            String appName;
                            // Session ids 0 and -1 mean the server stopped an invalid session: the
                            // pending start is dropped, and the current view model is released and
                            // cleared. Any other id stops the matching view model, and appName for
                            // the toast comes from its package name or else from the message. With
                            // no match, appName is empty.
                            if (receiveStateChangeData.getSessionId() != 0 && receiveStateChangeData.getSessionId() != -1) {
                                AppStreamManager appStreamManager3 = appStreamService2.appStreamCache;
                                String realDeviceId = deviceBean.getRealDeviceId();
                                AppStreamViewModel2 viewModelBySessionId = appStreamManager3.getViewModelBySessionId(receiveStateChangeData.getSessionId(), realDeviceId);
                                if (viewModelBySessionId != null) {
                                    viewModelBySessionId.stopStream();
                                    appName = TextUtils.isEmpty(viewModelBySessionId.pkgName) ? receiveStateChangeData.getPkg() : viewModelBySessionId.pkgName;
                                    MiscUtils.logConcat("onAppStreamFinished appName:", appName, "AppStreamService");
                                } else {
                                    appName = "";
                                }
                            } else {
                                AssistLog.logInfo("AppStreamService", "onAppStreamFinished: server stops the invalid session");
                                appStreamService2.pendingDeviceId = null;
                                AppStreamViewModel2 appStreamViewModel24 = appStreamService2.currentViewModel;
                                if (appStreamViewModel24 != null) {
                                    appStreamViewModel24.release();
                                    appStreamService2.currentViewModel = null;
                                }
                                appName = "";
                            }
                            // The reason picks the notice, as its log names it. 3859 shows the
                            // codec-limit dialog with the device's display name. 3858 shows the
                            // feature-in-use dialog. 3857 posts an app-closed toast on
                            // timeoutHandler. Any other reason removes message 100 from
                            // timeoutHandler.
                            if (receiveStateChangeData.getReason() == 3859) {
                                AssistLog.logInfo("AppStreamService", "onAppStreamFinished: server app stream codec scarce failed.");
                                ActionNoticeCommonDialogActivity.showRemoteCodecLimitedDialog(DeviceHelper.getInstance().getDisplayName(deviceBean.getDeviceId(), ""));
                            } else if (receiveStateChangeData.getReason() == 3858) {
                                AssistLog.logInfo("AppStreamService", "onAppStreamFinished: server app stream in use.");
                                ActionNoticeCommonDialogActivity.showFunctionAlreadyInUseDialog(R.string.main_service_app_streaming);
                            } else {
                                int reason = receiveStateChangeData.getReason();
                                Handler handler = appStreamService2.timeoutHandler;
                                if (reason == 3857) {
                                    MiscUtils.logConcat("onAppStreamFinished: ERROR_RUN_APP_FAILED, appName:", appName, "AppStreamService");
                                    handler.post(new ServiceToastTask(appStreamService2, String.format(appStreamService2.getString(R.string.app_has_been_closed), appName)));
                                } else {
                                    AssistLog.logInfo("AppStreamService", "onAppStreamFinished: default");
                                    handler.removeMessages(100);
                                }
                            }
                            // Posted after every stop handled with a service present, whatever the
                            // reason.
                            EventBus.getDefault().post(DeviceSessionEvent.create(deviceBean.getRealDeviceId()));
                        }
                    } else if (receiveStateChangeData.getState() == 1) {
                        AssistLog.logInfo("AppStreamHelper", "stateChangeData AppStreaming");
                        AppStreamService appStreamService3 = this.appStreamService;
                        if (appStreamService3 != null) {
                            AssistLog.logInfo("AppStreamService", "onAppStreamStateChanged device:" + deviceBean);
                            // Session id 0 ignores the update. Every cached app with this device,
                            // user and package is updated with the session and display ids. An
                            // RDP-over-app-stream entry also matches when the new package passes
                            // isValidDisplayType, and it then takes that package name.
                            if (receiveStateChangeData.getSessionId() != 0) {
                                AppStreamManager appStreamManager4 = appStreamService3.appStreamCache;
                                String realDeviceId2 = deviceBean.getRealDeviceId();
                                String pkg2 = receiveStateChangeData.getPkg();
                                int userId2 = receiveStateChangeData.getUserId();
                                AssistLog.logInfo("AppStreamManager", "updateRunningApps stateChangeData:" + receiveStateChangeData + " mCacheRunningApps:" + appStreamManager4.runningApps);
                                Iterator it3 = appStreamManager4.runningApps.iterator();
                                while (it3.hasNext()) {
                                    AppStreamManager$CacheRunningAppData cacheRunningAppData3 = (AppStreamManager$CacheRunningAppData) it3.next();
                                    boolean z = AppStreamManager.isValidDisplayType(pkg2) && cacheRunningAppData3.appStreamViewModel.isRdpOverAppStream;
                                    if (cacheRunningAppData3.getUserId() == userId2 && (cacheRunningAppData3.getPkg().equals(pkg2) || z) && TextUtils.equals(cacheRunningAppData3.deviceId, realDeviceId2)) {
                                        cacheRunningAppData3.setSessionId(receiveStateChangeData.getSessionId());
                                        cacheRunningAppData3.setDisplayId(receiveStateChangeData.getDisplayId());
                                        if (z) {
                                            cacheRunningAppData3.setPkg(pkg2);
                                        }
                                        AssistLog.logInfo("AppStreamManager", "updateRunningApps successfully runningAppData:" + cacheRunningAppData3);
                                        AppStreamViewModel2 appStreamViewModel26 = cacheRunningAppData3.getAppStreamViewModel();
                                        appStreamViewModel26.receiveStateChangeData = receiveStateChangeData;
                                        appStreamViewModel26.displayId = receiveStateChangeData.getDisplayId();
                                        boolean supportTouch = receiveStateChangeData.getSupportTouch();
                                        SessionTextureView textureView = appStreamViewModel26.textureView;
                                        if (textureView != null) {
                                            textureView.setSupportMultiTouch(supportTouch);
                                        }
                                        // A state update clears a requested resize: message 60 is
                                        // removed and the flag is reset.
                                        if (appStreamViewModel26.resizeRequested) {
                                            appStreamViewModel26.handler.removeMessages(60);
                                            appStreamViewModel26.resizeRequested = false;
                                        }
                                        // ensureConnection runs before the capability requests,
                                        // which read connection as the socket to send on.
                                        appStreamViewModel26.ensureConnection();
                                        InputServiceHelper inputServiceHelper = appStreamViewModel26.streamManager;
                                        DeviceBean deviceBean4 = appStreamViewModel26.currentDevice;
                                        String realDeviceId3 = deviceBean4.getRealDeviceId();
                                        WebSocket openSocketSession2 = appStreamViewModel26.connection;
                                        int displayId2 = receiveStateChangeData.getDisplayId();
                                        AssistLog.logInfo("InputServiceHelper", "sendInputMouseCap WebSocket Message displayId:" + displayId2);
                                        // Mouse capability (type 2 in RequestCap) is requested for
                                        // this display on every update. Keyboard capability (type
                                        // 1) is requested only in desktop mode, as the logs name
                                        // them.
                                        inputServiceHelper.sendInputData(realDeviceId3, openSocketSession2, 1, new InputData.RequestCap(1, displayId2, 2));
                                        if (appStreamViewModel26.isDesktopMode) {
                                            InputServiceHelper inputServiceHelper2 = appStreamViewModel26.streamManager;
                                            String realDeviceId4 = deviceBean4.getRealDeviceId();
                                            WebSocket openSocketSession3 = appStreamViewModel26.connection;
                                            int displayId3 = receiveStateChangeData.getDisplayId();
                                            AssistLog.logInfo("InputServiceHelper", "sendInputKeyboardCap WebSocket Message displayId:" + displayId3);
                                            inputServiceHelper2.sendInputData(realDeviceId4, openSocketSession3, 1, new InputData.RequestCap(1, displayId3, 1));
                                        }
                                        DeviceBean deviceBean3 = appStreamViewModel26.currentDevice;
                                        if (deviceBean3 != null) {
                                            // The device's service version 16 is kept in
                                            // keyRepeatCount and logged as remoteInputVersion.
                                            appStreamViewModel26.keyRepeatCount = deviceBean3.getServiceVersion(16);
                                            ToolHelper.logIntMessage(new StringBuilder("handleStateDataChanged remoteInputVersion:"), appStreamViewModel26.keyRepeatCount, "BaseViewModel");
                                        }
                                        boolean z2 = appStreamViewModel26.isRdpOverAppStream;
                                        if (z2) {
                                            String statePkg = receiveStateChangeData.getPkg();
                                            int displayMode;
                                            // The package names the RDP display mode: mirror 0,
                                            // desktop 1, mobile 2, anything else 3. Example:
                                            // package "desktop" sets currentDisplayMode to 1
                                            // before connect state 3, the ResourceCache timestamps
                                            // and onConnected for every RdpCallback.
                                            if ("mirror".equals(statePkg)) {
                                                displayMode = 0;
                                            } else if ("desktop".equals(statePkg)) {
                                                displayMode = 1;
                                            } else if ("mobile".equals(statePkg)) {
                                                displayMode = 2;
                                            } else {
                                                displayMode = 3;
                                            }
                                            RdpServiceHelper rdpServiceHelper2 = appStreamViewModel26.connectionManager;
                                            AssistLog.logInfo("RdpServiceHelper", "notifyConnected, device = " + deviceBean4 + " displayMode:" + displayMode);
                                            rdpServiceHelper2.currentDisplayMode = displayMode;
                                            AssistLog.logInfo("RdpServiceHelper", "notifyConnected, device = " + deviceBean4);
                                            rdpServiceHelper2.setConnectState(3);
                                            ResourceCache resourceCache = ResourceCache.getInstance();
                                            resourceCache.connectTime = ResourceCache.now();
                                            resourceCache.activeTime = ResourceCache.now();
                                            Iterator rdpIterator = rdpServiceHelper2.listeners.iterator();
                                            while (rdpIterator.hasNext()) {
                                                ((RdpCallback) rdpIterator.next()).onConnected(deviceBean4);
                                            }
                                        }
                                        // The foreground app is reported first. Then the float
                                        // view, if there is one, takes this view model as its
                                        // visibility listener.
                                        appStreamViewModel26.reportForegroundApp();
                                        FloatSessionView floatSessionView = appStreamViewModel26.viewBinding;
                                        if (floatSessionView != null) {
                                            floatSessionView.visibilityListener = appStreamViewModel26;
                                        }
                                        // With animation disabled for RDP and a first frame
                                        // already rendered, the float view gets message 300 at
                                        // once and message 400 after 2400 ms. Removing 400 first
                                        // leaves a single pending one, so repeated updates restart
                                        // the 2400 ms wait.
                                        if (floatSessionView != null && z2 && receiveStateChangeData.getAnimationDisabled()) {
                                            FloatSessionView floatSessionView2 = appStreamViewModel26.viewBinding;
                                            if (floatSessionView2.isFirstFrameRendered) {
                                                Handler handler2 = floatSessionView2.handler;
                                                handler2.sendEmptyMessage(300);
                                                handler2.removeMessages(400);
                                                handler2.sendEmptyMessageDelayed(400, 2400L);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else if (receiveStateChangeData.getState() == 2) {
                        // Paused and resumed only update the cache and the listeners. Resumed also
                        // calls resumeHeartbeat, which sends command 9 and schedules the next
                        // heartbeat.
                        AssistLog.logInfo("AppStreamHelper", "stateChangeData paused.");
                        notifyAppPaused(deviceBean, receiveStateChangeData.getSessionId(), true);
                    } else if (receiveStateChangeData.getState() == 3) {
                        AssistLog.logInfo("AppStreamHelper", "stateChangeData resumed.");
                        notifyAppPaused(deviceBean, receiveStateChangeData.getSessionId(), false);
                        resumeHeartbeat(deviceBean);
                    }
                }
                break;
            case 10:
                // Command 10 only records the arrival time. elapsedRealtime keeps counting during
                // sleep and ignores wall-clock changes.
                this.lastHeartbeatTime = SystemClock.elapsedRealtime();
                break;
            case 12:
                // Command 12, merge: the pending start is cleared. Every cached app of this device
                // on the merged display then takes the new package and user, refreshes with true
                // and requests audio focus sync. The title bar and task description change (source
                // 0) only when the package is found in the device's cached app list.
                StreamData.AppMergeData appMergeData = StreamData.getStreamDataFromWsDataStr(str, StreamData.AppMergeData.class);
                AppStreamService appStreamService4 = this.appStreamService;
                if (appStreamService4 != null) {
                    AssistLog.logInfo("AppStreamService", "onAppStreamMerge device:" + deviceBean);
                    appStreamService4.pendingDeviceId = null;
                    appStreamService4.timeoutHandler.removeMessages(100);
                    AppStreamManager appStreamManager5 = appStreamService4.appStreamCache;
                    String realDeviceId5 = deviceBean.getRealDeviceId();
                    AssistLog.logInfo("AppStreamManager", "updatePkgInfo from mergeData:" + appMergeData + " mCacheRunningApps:" + appStreamManager5.runningApps);
                    Iterator it4 = appStreamManager5.runningApps.iterator();
                    while (it4.hasNext()) {
                        AppStreamManager$CacheRunningAppData cacheRunningAppData4 = (AppStreamManager$CacheRunningAppData) it4.next();
                        if (cacheRunningAppData4.getDisplayId() == appMergeData.getDisplayId() && TextUtils.equals(cacheRunningAppData4.getDeviceId(), realDeviceId5)) {
                            AppStreamViewModel2 appStreamViewModel27 = cacheRunningAppData4.appStreamViewModel;
                            RfaListServiceHelper rfaListServiceHelper = RfaListServiceHelper.getInstance(appStreamViewModel27.appStreamService);
                            String realDeviceId6 = appStreamViewModel27.currentDevice.getRealDeviceId();
                            List cachedApList = rfaListServiceHelper.getCachedApList(realDeviceId6);
                            if (cachedApList != null) {
                                Iterator it5 = cachedApList.iterator();
                                while (it5.hasNext()) {
                                    AppInfo next = (AppInfo) it5.next();
                                    if (next.pkg.equals(appMergeData.getPkg())) {
                                        MiscUtils.logAppended(new StringBuilder("handleMergeAppData:").append(next).append(" path:"), next.iconPath, "AppStreamViewModel");
                                        appStreamViewModel27.updateFloatWindowTitleBar(0, next.name, next.iconPath);
                                        AppStreamClientActivity appStreamClientActivity = appStreamViewModel27.streamActivity;
                                        if (appStreamClientActivity != null) {
                                            String str3 = next.iconPath;
                                            String str4 = next.name;
                                            AssistLog.logInfo("AppStreamClientActivity", "onAppIconUpdated source:0");
                                            appStreamClientActivity.updateTaskDescription(0, str3, str4);
                                        }
                                        break;
                                    }
                                }
                            }
                            cacheRunningAppData4.setPkg(appMergeData.getPkg());
                            cacheRunningAppData4.setUserId(appMergeData.getUserId());
                            AssistLog.logInfo("AppStreamManager", " updatePkgInfo success from mergeData:" + cacheRunningAppData4);
                            appStreamManager5.refreshRunningApps(true);
                            appStreamManager5.requestSyncAudioFocus(cacheRunningAppData4.getDeviceId(), cacheRunningAppData4.getPkg());
                        }
                    }
                }
                // Posted even when no service is attached.
                EventBus.getDefault().post(DeviceSessionEvent.create(deviceBean.getRealDeviceId()));
                break;
            case 13:
            case 14:
                // Commands 13 and 14 share this parse. 14 clears the pending start; on
                // isQuestDevice builds it also refreshes when a running app matches
                // AppMatchPredicate for this device. 13 updates every cached app on the top app's
                // display, using the name and icon from the message with source 1.
                StreamData.AppTopData appTopData = StreamData.getStreamDataFromWsDataStr(str, StreamData.AppTopData.class);
                AppStreamService appStreamService5 = this.appStreamService;
                if (appStreamService5 != null) {
                    if (streamData.getCmd() == 14) {
                        AssistLog.logInfo("AppStreamService", "onAppStreamToTop");
                        if (CommonUtils.isQuestDevice()) {
                            AppStreamManager appStreamManager10 = appStreamService5.appStreamCache;
                            if (appStreamManager10 != null) {
                                String realDeviceId10 = deviceBean.getRealDeviceId();
                                if (!((List) appStreamManager10.runningApps.stream().filter(new AppMatchPredicate(realDeviceId10, 0)).collect(Collectors.toList())).isEmpty()) {
                                    AssistLog.logInfo("AppStreamService", "onAppStreamToTop remote click opened app,show it when this app invisible.");
                                    appStreamService5.refreshRunningApps(deviceBean.getRealDeviceId());
                                }
                            }
                        }
                        appStreamService5.pendingDeviceId = null;
                        appStreamService5.timeoutHandler.removeMessages(100);
                    } else {
                        AppStreamManager appStreamManager6 = appStreamService5.appStreamCache;
                        String realDeviceId7 = deviceBean.getRealDeviceId();
                        AssistLog.logInfo("AppStreamManager", "updatePkgInfo from topAppData:" + appTopData + " mCacheRunningApps:" + appStreamManager6.runningApps);
                        Iterator it6 = appStreamManager6.runningApps.iterator();
                        while (it6.hasNext()) {
                            AppStreamManager$CacheRunningAppData cacheRunningAppData5 = (AppStreamManager$CacheRunningAppData) it6.next();
                            if (cacheRunningAppData5.getDisplayId() == appTopData.getDisplayId() && TextUtils.equals(cacheRunningAppData5.getDeviceId(), realDeviceId7)) {
                                AppStreamViewModel2 appStreamViewModel28 = cacheRunningAppData5.appStreamViewModel;
                                AssistLog.logInfo("AppStreamViewModel", "handleTopAppData getIcon:" + appTopData.getIcon());
                                appStreamViewModel28.updateFloatWindowTitleBar(1, appTopData.getAppName(), appTopData.getIcon());
                                AppStreamClientActivity appStreamClientActivity2 = appStreamViewModel28.streamActivity;
                                if (appStreamClientActivity2 != null) {
                                    String icon = appTopData.getIcon();
                                    String appName = appTopData.getAppName();
                                    AssistLog.logInfo("AppStreamClientActivity", "onAppIconUpdated source:1");
                                    appStreamClientActivity2.updateTaskDescription(1, icon, appName);
                                }
                                cacheRunningAppData5.setPkg(appTopData.getPkg());
                                cacheRunningAppData5.setUserId(appTopData.getUserId());
                                AssistLog.logInfo("AppStreamManager", " updatePkgInfo success from topAppData:" + cacheRunningAppData5);
                                appStreamManager6.refreshRunningApps(true);
                                appStreamManager6.requestSyncAudioFocus(cacheRunningAppData5.getDeviceId(), cacheRunningAppData5.getPkg());
                            }
                        }
                    }
                }
                break;
            case 16:
                // Rotation: calibrationEnabled is set on the matched view model even when the
                // angle is unchanged. orientation is updated before the viewBinding check, so a
                // change with no view is still recorded, and a later message with the same angle
                // sends nothing. Message 40 carries the new orientation in arg1.
                StreamData.RotationData rotationData = StreamData.getStreamDataFromWsDataStr(str, StreamData.RotationData.class);
                ToolHelper.logIntMessage(new StringBuilder("rotationData displayId:").append(rotationData.displayId).append(", rotation:"), rotationData.rotation, "AppStreamHelper");
                AppStreamService appStreamService6 = this.appStreamService;
                if (appStreamService6 != null) {
                    ToolHelper.logIntMessage(new StringBuilder("onAppStreamRotationChanged appRotation:"), rotationData.rotation, "AppStreamService");
                    AppStreamManager appStreamManager7 = appStreamService6.appStreamCache;
                    String realDeviceId8 = deviceBean.getRealDeviceId();
                    BaseViewModel2 viewModelByDisplayId = appStreamManager7.getViewModelByDisplayId(rotationData.displayId, realDeviceId8);
                    if (viewModelByDisplayId != null) {
                        int i = rotationData.rotation;
                        LogUtil.logInt(i, "onRotationChanged appRotation:", "BaseViewModel");
                        viewModelByDisplayId.calibrationEnabled = true;
                        if (i != viewModelByDisplayId.orientation) {
                            viewModelByDisplayId.orientation = i;
                            LogUtil.logIntDetail(i, "handle OnRotationChanged rotation:", "BaseViewModel");
                            if (viewModelByDisplayId.viewBinding != null) {
                                Message message2 = new Message();
                                message2.what = 40;
                                message2.arg1 = viewModelByDisplayId.orientation;
                                viewModelByDisplayId.handler.sendMessage(message2);
                            }
                        }
                    }
                }
                break;
            case 20:
                // Command 20, remote ICE candidate. The JSON fields id, label and candidate map to
                // IceCandidate's sdpMid, sdpMLineIndex and sdp. The candidate is added on
                // PeerConnectionClient.EXECUTOR through ScanTask2 only when the view model has a
                // WebRtcClient in overlayState with a peer connection manager. Otherwise it is
                // dropped.
                StreamData.WebRTCData webRTCData = StreamData.getStreamDataFromWsDataStr(str, StreamData.WebRTCData.class);
                if (webRTCData != null) {
                    AssistLog.logInfo("AppStreamHelper", "CMD_RECEIVE_WEBRTC_CANDIDATE SessionId:" + webRTCData.getSessionId());
                    AppStreamService appStreamService7 = this.appStreamService;
                    if (appStreamService7 != null) {
                        AssistLog.logInfo("AppStreamService", "onAppStreamIceCandidate sessionId:" + webRTCData.getSessionId());
                        AppStreamManager appStreamManager8 = appStreamService7.appStreamCache;
                        String realDeviceId9 = deviceBean.getRealDeviceId();
                        BaseViewModel2 viewModelBySessionId2 = appStreamManager8.getViewModelBySessionId(webRTCData.getSessionId(), realDeviceId9);
                        if (viewModelBySessionId2 != null) {
                            String data = webRTCData.getData();
                            MiscUtils.logConcat("handleRemoteCandidate candidate = ", data, "BaseViewModel");
                            try {
                                JSONObject jSONObject = new JSONObject(data);
                                String string = jSONObject.getString("id");
                                IceCandidate iceCandidate = new IceCandidate(string, jSONObject.getInt("label"), jSONObject.getString("candidate"));
                                WebRtcClient webRtcClient = viewModelBySessionId2.overlayState;
                                if (webRtcClient != null) {
                                    AssistLog.logInfo("WebRtcClient", "addRemoteCandidate");
                                    PeerConnectionClient peerSession = webRtcClient.mPeerConnectionManager;
                                    if (peerSession != null) {
                                        PeerConnectionClient.EXECUTOR.execute(new ScanTask2(peerSession, iceCandidate, 10));
                                    }
                                }
                            } catch (JSONException e) {
                                // Malformed candidate JSON is rethrown unchecked, so it propagates
                                // out of onDeviceChanged rather than being logged and skipped.
                                throw new RuntimeException(e);
                            }
                        }
                    }
                }
                break;
            case 21:
                // Command 21: the syncable audio app list is passed, with the device, to the
                // manager's executor as task code 1.
                StreamData.WebRTCSyncableAudioData webRTCSyncableAudioData = StreamData.getStreamDataFromWsDataStr(str, StreamData.WebRTCSyncableAudioData.class);
                if (webRTCSyncableAudioData != null) {
                    AssistLog.logInfo("AppStreamHelper", "CMD_WEBRTC_SYNCABLE_AUDIO" + webRTCSyncableAudioData.getAudioAppList());
                    AppStreamService appStreamService8 = this.appStreamService;
                    if (appStreamService8 != null) {
                        AppStreamManager appStreamManager9 = appStreamService8.appStreamCache;
                        appStreamManager9.executor.submit(new MultiTaskRunnable(appStreamManager9, 1, deviceBean, webRTCSyncableAudioData));
                    }
                }
                break;
            // Unknown commands are ignored, including 9, which this class only sends.
            default:
                break;
        }
    }

    @Override // com.motorola.readyforassist.service.ChannelHelper
    public final void onDeviceRemoved(DeviceBean deviceBean) {
        AppStreamService appStreamService = this.appStreamService;
        if (appStreamService != null) {
            appStreamService.appStreamCache.resetViewModels(deviceBean.getRealDeviceId());
        }
    }

    @Override // com.motorola.readyforassist.service.ChannelHelper
    public final void onStatusChanged(DeviceBean deviceBean, int i, int i2, String str) {
    }
}
