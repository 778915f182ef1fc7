package com.motorola.mobiledesktop.appstream;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.UserHandle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Display;
import android.view.Surface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.Action2;
import com.motorola.mobiledesktop.AppTaskInfo;
import org.greenrobot.eventbus.EventBus;
import com.motorola.mobiledesktop.AppIcons;
import com.motorola.mobiledesktop.AudioAppCollector;
import com.motorola.mobiledesktop.AppStartTask;
import com.motorola.mobiledesktop.AppStreamAppInfo;
import com.motorola.mobiledesktop.AppStreamCallback3;
import com.motorola.mobiledesktop.AppStreamDisplayUtils;
import com.motorola.mobiledesktop.AppStreamEventHandler;
import com.motorola.mobiledesktop.ActivityListenerStub;
import com.motorola.mobiledesktop.AppStreamInfo;
import com.motorola.mobiledesktop.AsRemoteClient;
import com.motorola.mobiledesktop.AppStreamRequest;
import com.motorola.mobiledesktop.AppStreamTaskManager;
import com.motorola.mobiledesktop.AudioPbPkgNameCallback;
import com.motorola.mobiledesktop.AudioStream;
import com.motorola.mobiledesktop.CodecCapabilityManager;
import com.motorola.mobiledesktop.ConnectivityManager2;
import com.motorola.mobiledesktop.AssociationStore;
import com.motorola.mobiledesktop.DispatchHandler;
import com.motorola.mobiledesktop.DisplayEventDispatcher2;
import com.motorola.mobiledesktop.DisplayListenerEntry;
import com.motorola.mobiledesktop.DisplayModeComparator;
import com.motorola.mobiledesktop.DisplayUtils4;
import com.motorola.mobiledesktop.EmptyHolder2;
import com.motorola.mobiledesktop.EncoderConfig;
import com.motorola.mobiledesktop.EventDispatchReceiver;
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.FeatureFlags2;
import com.motorola.mobiledesktop.IndexedBiConsumer;
import com.motorola.mobiledesktop.LogAppender;
import com.motorola.mobiledesktop.LogHelper;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.MonitorInfo;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.MotorolaSettingsCompat;
import com.motorola.mobiledesktop.MultiPurposeHolder;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.ConnectSettingsProvider;
import com.motorola.mobiledesktop.ReceiverCompat;
import com.motorola.mobiledesktop.ResolutionSize;
import com.motorola.mobiledesktop.ResolutionMatcher;
import com.motorola.mobiledesktop.RotationUpdateTask;
import com.motorola.mobiledesktop.VideoQuality;
import com.motorola.mobiledesktop.ServiceCallbackDispatcher;
import com.motorola.mobiledesktop.RemoteVersionHelper;
import com.motorola.mobiledesktop.SessionStreamListener;
import com.motorola.mobiledesktop.HeartbeatHandler;
import com.motorola.mobiledesktop.SmartConnectDebug;
import com.motorola.mobiledesktop.SrtpSessionBuilder;
import com.motorola.mobiledesktop.StateHandler;
import com.motorola.mobiledesktop.StreamDisplayInfo;
import com.motorola.mobiledesktop.StreamSession;
import com.motorola.mobiledesktop.StringConcat;
import com.motorola.mobiledesktop.StringHelper;
import com.motorola.mobiledesktop.SwitchComparator;
import com.motorola.mobiledesktop.ListFactory2;
import com.motorola.mobiledesktop.DispatchRunnable6;
import com.motorola.mobiledesktop.TaskStackListenerStub;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.VdmWrapper;
import com.motorola.mobiledesktop.VirtualDisplayConfig2;
import com.motorola.mobiledesktop.VirtualDisplayManager;
import com.motorola.mobiledesktop.VirtualPhoneSession;
import com.motorola.mobiledesktop.connectivity.bean.RdpWebSocket;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.core.IMotoDesktopManager;
import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;
import com.motorola.mobiledesktop.core.bean.MotoRunningTaskInfo;
import com.motorola.mobiledesktop.core.bean.MotoRunningTaskInfoNew;
import com.motorola.mobiledesktop.service.AppStreamHelper;
import com.motorola.mobiledesktop.service.beans.AppStreamData;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.readyfor.appstream.AppStreamPendingIntentActivity;
import com.motorola.smartconnect.core.companion.virtual.IVdm;

import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public final class AppStreamManager {

    /**
     * Application context taken in the constructor, so the manager does not keep the caller's
     * activity or service alive.
     */
    public final Context context;
    /**
     * Real density of display 0, read once in the constructor; being final, it keeps that value
     * even if the phone's density changes later. It serves as the fallback and mirror density and
     * is sent as screenDensity in set-parameters data.
     */
    public final int screenDensity;
    public final MotoDesktopCoreManager desktopManager;
    public final DisplayManager displayManager;
    public final PackageManager packageManager;
    public final ConnectSettingsProvider displayController;
    public final VirtualDisplayManager virtualDisplayManager;
    public final ConnectivityManager2 connectionManager;
    /**
     * Single-thread executor; scheduleUpdate runs its debounced task on it, so two updates never
     * run at the same time.
     */
    public final ScheduledExecutorService scheduler;

    /**
     * Live stream sessions by session id. The pause, resume, release and codec-freeing paths all
     * look sessions up here and do nothing for an id that has no entry.
     */
    public final ConcurrentHashMap<Long, StreamSession> sessions = new ConcurrentHashMap<>();
    /**
     * Virtual display id of each session, written by startApp once the display exists.
     * sendSetParameters treats a missing entry and -1 the same, and getDisplayId turns a missing
     * entry into -1.
     */
    public final ConcurrentHashMap<Long, Integer> sessionDisplayIds = new ConcurrentHashMap<>();
    // 会话流显示信息
    public final HashMap<Long, StreamDisplayInfo> streamDisplayInfos = new HashMap<>();
    /**
     * Stream bookkeeping keyed by display id. Its size decides setup and teardown: startApp does
     * the one-time registration when it reaches 1, and releaseDisplay2 undoes it when it drops to
     * 0.
     */
    public final HashMap<Integer, AppStreamInfo> appStreamInfos = new HashMap<>();
    /**
     * Package (or stream keyword) to display id, filled by startApp and cleared as a whole when
     * the last stream goes.
     */
    public final ConcurrentHashMap<String, Integer> pkgDisplayIds = new ConcurrentHashMap<>();
    /**
     * Callbacks run by notifyListeners after task and focus changes; added through addListener
     * under lock.
     */
    public final CopyOnWriteArraySet<Action2> listeners = new CopyOnWriteArraySet<>();

    /**
     * Guards pause/resume decisions, the walks over appInfos that pause sessions to free codecs,
     * and listener notification, so two paths never pause or resume the same session at once.
     */
    public final Object lock = new Object();
    /**
     * Guarded by synchronizing on displayListener, so register and unregister stay paired even
     * when startApp and releaseDisplay2 race.
     */
    public boolean displayListenerRegistered = false;
    public final ArrayList<String> pendingApps = new ArrayList<>();
    /**
     * The audio app list last sent to clients; updateAudioAppList compares the new list with it
     * and sends only when they differ.
     */
    public ArrayList<AppStreamData.AppInfo> audioAppList = new ArrayList<>();
    // 应用信息
    public final ArrayList<AppStreamData.AppInfo> appInfos = new ArrayList<>();

    public final CopyOnWriteArraySet<Integer> trackedSessions = new CopyOnWriteArraySet<>();
    /**
     * Handler on the main looper; startApp posts the RotationUpdateTask for a new display through
     * it.
     */
    public final DispatchHandler handler = new DispatchHandler(this, Looper.getMainLooper(), 2);

    /**
     * True when the system navigation mode is not gesture mode (value 2); sendDeviceInfo sends it
     * inverted, as 1 when the bar is hidden.
     */
    public boolean navBarShown = false;

    /**
     * Overwritten by every startStream from the peer's request and echoed back in each resize
     * request built by sendAppResize.
     */
    public double displayScale = DEFAULT_DISPLAY_SCALE;

    /**
     * Future of the most recently scheduled update; read and replaced only under scheduleLock.
     */
    public ScheduledFuture pendingUpdate;
    /**
     * Sessions paused because their display stopped working (see onDisplayStateChanged).
     * tryResumeVisibleSessions skips them, so only the display coming back resumes them. Access
     * synchronizes on the set itself.
     */
    public final HashSet<Long> pausedSessionIds = new HashSet<>();

    private static final double DEFAULT_DISPLAY_SCALE = 0.75;

    /**
     * With the virtual tablet enabled, the session on the mode-4 display (main) and the one on a
     * phone-mode display (secondary); 0 means none. releaseSession2 clears the matching one and
     * updateDifTestState compares their priorities.
     */
    public long mainSessionId = 0L;
    public long secondarySessionId = 0L;
    /**
     * Last value written to the dif_test_device_state setting and when it was written; used to
     * skip repeat writes and to throttle them to one per 5 seconds.
     */
    public boolean difTestState = true;
    public long lastDifTestPutTime = 0L;

    public static AppStreamManager instance;

    public long lastTimestamp;
    /**
     * Display whose app is being restarted. While it matches, onDisplayTaskRemoved keeps the
     * session. updateRunningApp sets it back to 0.
     */
    public int restartDisplayId;
    public final HashMap<Integer, Boolean> pendingStreamInfos = new HashMap<>();
    /**
     * One-shot pending intent; sendPendingIntent launches it on the next focus change of a stream
     * display and then clears it.
     */
    public PendingIntent pendingIntent;

    /**
     * The listener objects below are created once and reused, so every unregister call removes the
     * same instance that was registered.
     */
    public final TaskStackListenerStub activityTaskListener = new TaskStackListenerStub(this, 0);
    public final DisplayEventDispatcher2 displayListener = new DisplayEventDispatcher2(this, 0);
    // 定时任务锁
    public final Object scheduleLock = new Object();
    /**
     * Registered by startApp for the first stream and unregistered in releaseDisplay2 after the
     * last one.
     */
    public final EventDispatchReceiver screenReceiver = new EventDispatchReceiver(this, 4);
    public final AudioPbPkgNameCallback appStreamCallback = new AudioPbPkgNameCallback(this);

    /**
     * Frame-rate cap for streams that are neither desktop nor in virtual-tablet mode, which are
     * capped at 30 instead.
     */
    public static int defaultFrameRate = 60;

    public final DisplayListenerEntry displayCallback = new DisplayListenerEntry(this, 0);

    public final AppStreamEventHandler activityListener = new AppStreamEventHandler(this);

    /**
     * Virtual-phone sessions by request. startApp sends message 4 and onAppStopped sends message 5
     * to a matching session's state handler.
     */
    public final ConcurrentHashMap<AppStreamRequest, VirtualPhoneSession> virtualPhoneSessions = new ConcurrentHashMap<>();

    /**
     * Creates the single instance on the first call; later calls ignore their context argument and
     * return the same object.
     */
    public static synchronized AppStreamManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AppStreamManager.class) {
                if (instance == null) {
                    instance = new AppStreamManager(context);
                }
            }
        }

        return instance;
    }

    /**
     * Tells the session's remote client the stream parameters (message type 3): projection size
     * and density, package, host, user, display id when known, and the phone's own screen size and
     * density. It also records the session on that client and starts the client's heartbeat. A
     * session that is already gone only logs a warning.
     */
    public static void sendSetParameters(AppStreamManager appStreamManager, long sessionId) {
        StreamSession streamSession = appStreamManager.sessions.get(Long.valueOf(sessionId));
        if (streamSession == null) {
            MotoDesktopLog.warnNoDetail("AppStreamManager", "session has been removed, sessionId:" + sessionId);
            return;
        }
        StreamDisplayInfo streamDisplayInfo = appStreamManager.streamDisplayInfos.get(Long.valueOf(sessionId));
        Integer num = appStreamManager.sessionDisplayIds.get(Long.valueOf(sessionId));
        AppStreamData.SendSetParametersData sendSetParametersData = new AppStreamData.SendSetParametersData();
        sendSetParametersData.setSessionId(sessionId);
        sendSetParametersData.setWidth(streamDisplayInfo.projectionWidth);
        sendSetParametersData.setHeight(streamDisplayInfo.projectionHeight);
        sendSetParametersData.setPkg(streamDisplayInfo.packageName);
        sendSetParametersData.setIp(streamSession.host);
        sendSetParametersData.setError(0);
        sendSetParametersData.setHb(30);
        sendSetParametersData.setUserId(streamDisplayInfo.userId);
        // For WebRTC sessions the local SDP is included only while no display id is recorded yet
        // (no entry, or -1); once a display exists, the id goes out instead.
        if (streamSession.isWebRtc()) {
            sendSetParametersData.setWebRTC(true);
            AudioStream audioStream = streamSession.stream;
            if (audioStream != null && (num == null || num.intValue() == -1)) {
                sendSetParametersData.setWebRTCData(audioStream.localSdp);
            }
            sendSetParametersData.setVideoDump(MotoDesktopLog.enableDump);
        }
        if (num != null && num.intValue() != -1) {
            sendSetParametersData.setDisplayId(num);
        }
        // The phone's own size and density, separate from the projection density above, so the
        // peer knows both the stream and the device.
        Point screenSize = AppStreamDisplayUtils.getScreenSize(0, appStreamManager.context);
        sendSetParametersData.setDensity(streamDisplayInfo.projectionDensity);
        sendSetParametersData.setScreenWidth(screenSize.x);
        sendSetParametersData.setScreenHeight(screenSize.y);
        sendSetParametersData.setScreenDensity(appStreamManager.screenDensity);
        sendSetParametersData.setCmp(streamDisplayInfo.cmp);
        sendSetParametersData.setShortcutId(streamDisplayInfo.shortcutId);

        AppStreamHelper appStreamHelper = AppStreamHelper.getInstance(appStreamManager.context);
        // The client that already owns this session wins. Without one, a non-empty package picks
        // the virtual-phone client for stream keywords and the in-use client otherwise, matching
        // how the rest of the class chooses.
        AsRemoteClient remoteClient =
                appStreamHelper.findClientBySession(sendSetParametersData.getSessionId());
        if (remoteClient == null && !TextUtils.isEmpty(sendSetParametersData.getPkg())) {
            remoteClient = isStreamMode(sendSetParametersData.getPkg())
                    ? appStreamHelper.getVirtualPhoneClient()
                    : appStreamHelper.getInUseClient();
        }
        if (remoteClient == null) {
            MotoDesktopLog.warn("AppStreamHelper", "sendSetParameters asRemoteClient is null for " + sendSetParametersData);
            return;
        }
        MotoDesktopLog.debug("AppStreamHelper", "sendSetParameters sessionId: " + sendSetParametersData.getSessionId());
        long addedSessionId = sendSetParametersData.getSessionId();
        MotoDesktopLog.debug("AppStreamHelper", "addSession: " + addedSessionId);
        // The client's session set is shared, so adding to it is done under its monitor;
        // sessionCount below depends on this add.
        synchronized (remoteClient.sessionIds) {
            remoteClient.sessionIds.add(addedSessionId);
        }
        remoteClient.setDisplayMode(getStreamType(sendSetParametersData.getPkg()), sendSetParametersData.getSessionId());
        AppStreamData appData = new AppStreamData<>("1", 3);
        appData.setData(sendSetParametersData);
        remoteClient.sendData(appData);
        // One heartbeat handler per client, created on the calling thread's looper and reused for
        // later sessions.
        if (remoteClient.handler == null) {
            remoteClient.handler = new HeartbeatHandler(remoteClient, Looper.myLooper(), sendSetParametersData);
        }
        // The delayed message 1 (35000 ms) is queued only when this is the client's only session,
        // so a second session on the same client does not queue another.
        if (remoteClient.sessionCount() == 1) {
            remoteClient.handler.sendEmptyMessageDelayed(1, 35000L);
        }
    }

    /**
     * Counterpart of the end of startApp: for a stream-keyword request with a virtual-phone
     * session, message 5 with the stream type goes to its state handler. App packages (type 3)
     * send nothing.
     */
    public static void onAppStopped(AppStreamManager appStreamManager, AppStreamRequest appStreamRequest) {
        VirtualPhoneSession virtualPhoneSession = appStreamManager.virtualPhoneSessions.get(appStreamRequest);
        if (virtualPhoneSession != null) {
            MotoDesktopLog.info("VirtualPhoneManager", "onStopped errorCode 0 " + appStreamRequest.packageName);
            if (isStreamMode(appStreamRequest.packageName)) {
                int streamType = getStreamType(appStreamRequest.packageName);
                StateHandler stateHandler = virtualPhoneSession.controller.stateHandler;
                if (stateHandler != null) {
                    stateHandler.sendMessage(Message.obtain(stateHandler, 5, streamType, 0));
                }
            }
        }
    }

    /**
     * Handles a stream display switching on or off. It tells every client (message type 23),
     * records the session in pausedSessionIds, pauses or resumes it, and broadcasts the result.
     */
    public static void onDisplayStateChanged(AppStreamManager appStreamManager, int displayId, boolean isWorking) {
        AppStreamHelper appStreamHelper = AppStreamHelper.getInstance(appStreamManager.context);
        // isWorking true is sent as state 0 and false as 1.
        AppStreamData.DisplayStateData displayStateData = new AppStreamData.DisplayStateData(displayId, !isWorking ? 1 : 0);
        for (AsRemoteClient client
                : appStreamHelper.getAllClients()) {
            if (client != null) {
                AppStreamData appData = new AppStreamData<>("1", 23);
                appData.setData(displayStateData);
                client.sendData(appData);
            }
        }
        AppStreamInfo appStreamInfo = appStreamManager.appStreamInfos.get(displayId);
        if (appStreamInfo != null) {
            // Recorded before the pause or resume, so tryResumeVisibleSessions leaves a session
            // alone while its display is off; resumeSession itself does not read this set.
            synchronized (appStreamManager.pausedSessionIds) {
                if (isWorking) {
                    appStreamManager.pausedSessionIds.remove(Long.valueOf(appStreamInfo.sessionId));
                } else {
                    appStreamManager.pausedSessionIds.add(Long.valueOf(appStreamInfo.sessionId));
                }
            }
            // Broadcasts happen only when the pause or resume actually took place, so a session in
            // the wrong state produces no broadcast.
            if (isWorking) {
                if (appStreamManager.resumeSession(appStreamInfo.sessionId)) {
                    AppStreamHelper.getInstance(appStreamManager.context).broadcastSessionStop(appStreamInfo.sessionId);
                }
            } else if (appStreamManager.pauseSession(appStreamInfo.sessionId)) {
                AppStreamHelper.getInstance(appStreamManager.context).broadcastDisplayState(0, appStreamInfo.sessionId);
            }
            return;
        }
        MotoDesktopLog.warnNoDetail("AppStreamManager", "no stream info found when display " + displayId + "state changed");
    }

    /**
     * Pauses a session only in state 2 with a ready stream and a known display. A session that is
     * not streaming yet gets running set to true and false is returned; resumeSession clears that
     * flag again.
     */
    public final boolean pauseSession(long sessionId) {
        synchronized (lock) {
            StreamSession streamSession = sessions.get(Long.valueOf(sessionId));
            if (streamSession == null) {
                MotoDesktopLog.warn("AppStreamManager", "session " + sessionId + "not found to pause");
                return false;
            } else if (streamSession.state != 2) {
                MotoDesktopLog.warn("AppStreamManager", "session " + sessionId + " wrong state " + streamSession.state + " to pause");
                return false;
            } else {
                AudioStream audioStream = streamSession.stream;
                // A null stream counts as not ready.
                if (audioStream == null ? false : audioStream.ready) {
                    Integer displayId = sessionDisplayIds.get(Long.valueOf(sessionId));
                    if (displayId == null) {
                        MotoDesktopLog.warn("AppStreamManager", "display id not found for session " + sessionId);
                        return false;
                    }
                    streamSession.pause();
                    MotoDesktopLog.debug("AppStreamManager", "pause session id " + sessionId + " display id " + displayId);
                    return true;
                } else {
                    MotoDesktopLog.warnNoDetail("AppStreamManager", "session " + sessionId + " session is not streaming yet, can not paused, pending!");
                    streamSession.running = true;
                    return false;
                }
            }
        }
    }

    /**
     * Ends one session: it forgets main/secondary ids, detaches the session from its client,
     * releases the session (or its display when no session object is left), then lets paused
     * visible sessions try to reuse the freed codec.
     */
    public final void releaseSession2(long sessionId) {
        ConcurrentHashMap<Long, StreamSession> concurrentHashMap = sessions;
        if (sessionId == -1 || sessionId == 0) {
            MotoDesktopLog.warnNoDetail("AppStreamManager", "releaseSession() sessionId is initial value -1 or 0!");
            // -1 and 0 are the unset ids; instead of one session, every entry in sessions is
            // handed to IndexedBiConsumer(0).
            concurrentHashMap.forEach(new IndexedBiConsumer(0));
            return;
        }
        MotoDesktopLog.debug("AppStreamManager", "releaseSession() sessionId=" + sessionId);
        if (sessionId == mainSessionId) {
            mainSessionId = 0L;
        } else if (sessionId == secondarySessionId) {
            secondarySessionId = 0L;
        }
        StreamSession streamSession = concurrentHashMap.get(Long.valueOf(sessionId));
        // Removing the id from its client keeps that client's session count in step, which
        // sendSetParameters uses to decide on the heartbeat.
        AsRemoteClient aingAppStreamHelper =
                AppStreamHelper.getInstance(context).findClientBySession(sessionId);
        if (aingAppStreamHelper != null) {
            aingAppStreamHelper.removeSession(sessionId);
        }

        // With a live session the session object does the release; without one the display
        // bookkeeping is cleaned directly, so a display never stays behind for a vanished session.
        if (streamSession != null) {
            streamSession.release();
        } else {
            releaseDisplay2(sessionId);
        }
        // Runs after the release, so the codec capacity just freed is counted by the capability
        // check there.
        tryResumeVisibleSessions();
    }

    /**
     * Removes the display state of one session and, when no stream info is left, undoes the
     * one-time setup from startApp and createVirtualDisplay: activity listeners, keyboard state,
     * display listener, screen receiver, helper clients and the audio listener.
     */
    public final void releaseDisplay2(long sessionId) {
        if (sessionId == -1 || sessionId == 0) {
            MotoDesktopLog.warnNoDetail("AppStreamManager", "release() sessionId is initial value -1 or 0!");
            return;
        }
        MotoDesktopLog.debug("AppStreamManager", "releaseDisplay() sessionId=" + sessionId);
        synchronized (pausedSessionIds) {
            pausedSessionIds.remove(Long.valueOf(sessionId));
        }

        // Without a display mapping, only the paused-set entry above is removed.
        Integer displayIdObject = sessionDisplayIds.get(Long.valueOf(sessionId));
        if (displayIdObject != null) {
            // 获取显示ID
            int displayId = displayIdObject.intValue();
            // 获取流显示信息
            StreamDisplayInfo streamDisplayInfo = streamDisplayInfos.get(Long.valueOf(sessionId));
            // 获取真实设备ID
            String realDeviceId = virtualDisplayManager.getDeviceId(displayId);
            // realDeviceId is looked up before cleanupDisplay releases the display and is reused
            // below for the per-device listener removal.
            cleanupDisplay(displayId, realDeviceId);
            // 移除会话显示ID
            sessionDisplayIds.remove(Long.valueOf(sessionId));

            AppStreamHelper instance = AppStreamHelper.getInstance(context);
            // cleanupDisplay has just removed this display's info, so size 0 means this was the
            // last stream.
            if (appStreamInfos.size() == 0) {
                VirtualDisplayManager manager = this.virtualDisplayManager;
                AppStreamEventHandler listener = activityListener;
                // Reverse of the registration in createVirtualDisplay: the activity listener
                // leaves the global set and the device's set. When the device's set empties, the
                // VDM listener for that device is removed as well.
                synchronized (manager.listenerSet) {
                    manager.listenerSet.remove(listener);
                    if (FeatureFlags2.VDM_ACTIVITY_LISTENER && !TextUtils.isEmpty(realDeviceId)) {
                        HashSet deviceListeners = (HashSet) manager.deviceActivityListeners.get(realDeviceId);
                        if (deviceListeners != null && deviceListeners.remove(listener) && deviceListeners.isEmpty()) {
                            manager.deviceActivityListeners.remove(realDeviceId);
                            MotoDesktopLog.debug("VirtualDisplayManager", "removeActivityListener realDeviceId=".concat(realDeviceId));
                            MotoDesktopCoreManager coreManager = manager.motoDesktopCore;
                            ActivityListenerStub vdmListener = manager.stateCallback;
                            if (FeatureFlags2.VDM_ACTIVITY_LISTENER) {
                                IVdm vdm = coreManager.getVdmProxy();
                                boolean vdmDebug = VdmWrapper.initialized;
                                try {
                                    if (vdm != null) {
                                        vdm.removeActivityListener(AssociationStore.getAssociationId(realDeviceId), AssociationStore.getVirtualDeviceId(realDeviceId), vdmListener);
                                    } else {
                                        MotoDesktopLog.debug("VdmWrapper", "removeActivityListener iVdm is null");
                                    }
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            }
                            // The notify thread is stopped only inside this branch, that is, when
                            // a device set was just emptied and no global listener remains;
                            // quitSafely lets queued messages finish.
                            if (manager.listenerSet.isEmpty()) {
                                Handler notifyHandler = manager.notifyHandler;
                                if (notifyHandler != null) {
                                    notifyHandler.removeCallbacksAndMessages(null);
                                }
                                if (manager.handlerThread != null) {
                                    MotoDesktopLog.debug("VirtualDisplayManager", "teardown notify thread");
                                    manager.handlerThread.quitSafely();
                                }
                                manager.notifyHandler = null;
                                manager.handlerThread = null;
                            }
                        }
                    }
                }
                // 清空包显示ID
                pkgDisplayIds.clear();
                // Reverses the hard-keyboard state that startApp turned on for phone clients with
                // the first stream.
                if (isPhoneClient()) {
                    ConnectSettingsProvider.getInstance(context).setHardKeyboardState(false);
                }
                // The flag keeps unregister from running twice and stays paired with the register
                // in startApp under the same monitor.
                synchronized (displayListener) {
                    if (displayListenerRegistered) {
                        displayListenerRegistered = false;
                        displayManager.unregisterDisplayListener(displayListener);
                    }
                }
                // unregisterReceiver throws when the receiver is not registered, so a failure here
                // is ignored.
                try {
                    context.unregisterReceiver(screenReceiver);
                } catch (Exception ignored) {
                }
                // Here instance is the local AppStreamHelper, not the static field; its in-use and
                // virtual-phone clients and the tracked connection are reset under its monitor.
                synchronized (instance) {
                    MotoDesktopLog.debug("AppStreamHelper", "resetClient");
                    instance.setInUseClient(null);
                    instance.setVirtualPhoneClient(null);
                    instance.connectionTracker.update(instance.serviceId, null);
                }
                MotoDesktopCoreManager.getInstance(context).unregisterAudioPbPkgNameListChangeListener(appStreamCallback);
                appStreamCallback.release();
                pendingApps.clear();
                audioAppList.clear();
                trackedSessions.clear();

                // With no stream left, the animation setting goes back to "1", the value
                // createVirtualDisplay writes when mirror rotation is off.
                if (FeatureFlags2.VD_ANIMATION) {
                    desktopManager.putMotoSettingString("ready_for_vd_animation", "1");
                }
            }
        } else {
            MotoDesktopLog.warnNoDetail("AppStreamManager", "release() displayIdObject is null");
        }
    }

    /**
     * The three keywords name whole-screen streams; any other value, including null, is treated as
     * an app package.
     */
    public static boolean isStreamMode(String appStreamType) {
        return "mirror".equals(appStreamType) || "desktop".equals(appStreamType) || "mobile".equals(appStreamType);
    }

    /**
     * Maps the request keyword to the stream type used for virtual displays and state messages,
     * e.g. "desktop" gives 1 and "com.example.app" gives 3.
     */
    public static int getStreamType(String appStreamType) {
        if ("mirror".equals(appStreamType)) {
            // 镜像流类型
            return 0;
        } else if ("desktop".equals(appStreamType)) {
            // 桌面流类型
            return 1;
        } else if ("mobile".equals(appStreamType)) {
            // 手机流类型
            return 2;
        } else {
            // 应用流类型，默认
            return 3;
        }
    }

    /**
     * True when the given client's service 15 reports version 15 or higher; null gives false.
     * isClientSupported applies the same threshold but picks the client itself.
     */
    public static boolean isVersionSupported(RemoteClient remoteClient) {
        return remoteClient != null &&
                RemoteVersionHelper.versionManager.getServiceVersion(15, remoteClient.getRealDeviceId()) >= 15;
    }

    /**
     * Frees one virtual display: clears its projection, releases it, drops the task manager's
     * entries for it, and stops its touch screen.
     */
    public final void cleanupDisplay(int displayId, String deviceId) {
        virtualDisplayManager.setProjectionRect(displayId, null);
        virtualDisplayManager.releaseVirtualDisplay(displayId, deviceId);
        AppStreamTaskManager instance = AppStreamTaskManager.getInstance(context);
        // Entries are copied before removal so the loop never iterates the set it modifies; all of
        // it runs under the task manager's state lock.
        synchronized (instance.state) {
            AppStreamManager manager = AppStreamManager.getInstance((Context) instance.context);
            HashSet<AppStreamAppInfo> hashSet = new HashSet<>();
            hashSet.addAll((HashSet) instance.entries);
            for (AppStreamAppInfo appStreamAppInfo : hashSet) {
                if (appStreamAppInfo.displayId == displayId) {
                    ((HashSet) instance.items).remove(appStreamAppInfo.userKey);
                    ((HashSet) instance.entries).remove(appStreamAppInfo);
                }
            }
            // The map still holds displayId here, since it is removed only on the last line, so
            // this full clear happens only when the display had no stream info.
            if (manager.appStreamInfos.size() == 0) {
                ((HashSet) instance.items).clear();
                ((HashSet) instance.entries).clear();
            }
        }
        // The removed info (or null) decides whether a touch screen must be stopped.
        sendDisplayStop(appStreamInfos.remove(Integer.valueOf(displayId)));
    }

    /**
     * Debounces updates: each call cancels the pending one without interrupting a running one and
     * schedules a new one 200 ms out. Calls at 0, 100 and 250 ms lead to one run at about 450 ms.
     */
    public final void scheduleUpdate() {
        synchronized (scheduleLock) {
            Future future = pendingUpdate;
            if (future != null) {
                future.cancel(false);
            }
            pendingUpdate = scheduler.schedule(new DispatchRunnable6(this, 10), 200L, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Builds a resize request from the monitor size last stored for the display's session, so the
     * stream is re-fitted to the same monitor, e.g. after codec capacity changes. Both lookups
     * must succeed or nothing happens.
     */
    public final void sendAppResize(int displayId) {
        AppStreamInfo appStreamInfo = this.appStreamInfos.get(displayId);
        if (appStreamInfo == null) {
            MotoDesktopLog.debug("AppStreamManager", "failed to find app stream info");
            return;
        }
        StreamDisplayInfo streamDisplayInfo = this.streamDisplayInfos.get(appStreamInfo.sessionId);
        if (streamDisplayInfo == null) {
            MotoDesktopLog.debug("AppStreamManager", "failed to find stream display info");
            return;
        }
        String packageName = appStreamInfo.packageName;
        int userId = appStreamInfo.userId;
        String componentName = appStreamInfo.cmp;
        AppStreamData.AppResizeData appResizeData = new AppStreamData.AppResizeData();
        appResizeData.setPkg(packageName);
        appResizeData.setUserId(userId);
        appResizeData.setCmp(componentName);
        // shortcutId is cleared and WebRTC is marked as supported; displayScale is the value from
        // the last startStream.
        appResizeData.setShortcutId(null);
        appResizeData.setWidth(streamDisplayInfo.monitorInfo.width);
        appResizeData.setHeight(streamDisplayInfo.monitorInfo.height);
        appResizeData.setPhyWidth(streamDisplayInfo.monitorInfo.phyWidth);
        appResizeData.setPhyHeight(streamDisplayInfo.monitorInfo.phyHeight);
        appResizeData.setDisplayId(displayId);
        appResizeData.setDisplayScale(this.displayScale);
        appResizeData.setSupportWebRTC(true);
        resizeAppStream(appResizeData);
    }

    /**
     * Resizes a running stream. A new display info is computed; if codecs are short, other
     * power-save sessions in state 2 are paused one at a time until it fits. If the size is
     * unchanged, only desktop modes are refreshed. Otherwise the stored info, the virtual display
     * and the capture format are updated. Returns true only when the capture format was changed.
     */
    public final boolean resizeAppStream(AppStreamData.AppResizeData receiveResizeData) {
        MotoDesktopLog.debug("AppStreamManager", "resizeAppStream: " + receiveResizeData);

        int displayId = receiveResizeData.getDisplayId();
        AppStreamInfo appStreamInfo = this.appStreamInfos.get(displayId);
        if (appStreamInfo == null) {
            MotoDesktopLog.warn("AppStreamManager", "failed to find app stream info");
            return false;
        }
        long sessionId = appStreamInfo.sessionId;
        StreamDisplayInfo streamDisplayInfo;
        boolean sessionPaused = false;
        synchronized (lock) {
            // false is passed as the last argument, unlike updateStreamDisplayInfo, which passes
            // the client's support flag.
            streamDisplayInfo = createStreamDisplayInfo(receiveResizeData, receiveResizeData.getDisplayId(), false);
            if (streamDisplayInfo == null) {
                // Each pause is broadcast with 3861 and followed by a retry; sessionPaused becomes
                // true after the first pause even if no retry succeeds.
                for (AppStreamData.AppInfo appInfo : appInfos) {
                    StreamSession streamSession = this.sessions.get(appInfo.getSessionId());
                    if (streamSession != null && streamSession.getSessionId() != sessionId
                            && streamSession.powerSaveEnabled && streamSession.state == 2) {
                        streamSession.pause();
                        AppStreamHelper.getInstance(this.context).broadcastDisplayState(3861, appInfo.getSessionId());
                        streamDisplayInfo = createStreamDisplayInfo(receiveResizeData, receiveResizeData.getDisplayId(), false);
                        sessionPaused = true;
                        if (streamDisplayInfo != null) {
                            break;
                        }
                    }
                }
            }
        }

        Pair<StreamDisplayInfo, Boolean> resolutionUpdate = new Pair<StreamDisplayInfo, Boolean>(streamDisplayInfo, sessionPaused);
        if (resolutionUpdate.first == null) {
            MotoDesktopLog.debug("AppStreamManager",
                    MiscUtils.buildIntString(displayId, "no enough codec to resize display ", " session paused: ")
                            .append(resolutionUpdate.second).toString());
            // On failure, tryResumeVisibleSessions is used to bring back the sessions just paused,
            // as far as the codec check allows.
            if (resolutionUpdate.second) {
                tryResumeVisibleSessions();
            }
            return false;
        }
        StreamDisplayInfo streamDisplayInfoNew = resolutionUpdate.first;
        // The target equals the size already recorded for the display, so nothing is resized; a
        // desktop display still gets its mode list refreshed.
        if (streamDisplayInfoNew.projectionWidth == appStreamInfo.width && streamDisplayInfoNew.projectionHeight == appStreamInfo.height) {
            if (virtualDisplayManager.isDesktopMode(displayId) && resolutionUpdate.first.supportedModes != null) {
                RemoteClient remoteClient = AppStreamHelper.getInstance(context).getVirtualPhoneClientCopy();
                if (remoteClient != null) {
                    MotoDesktopLog.debug("AppStreamManager", "update desktop resolution list");
                    virtualDisplayManager.setSupportedModes(displayId, remoteClient.getRealDeviceId(), resolutionUpdate.first.supportedModes);
                }
            }

            MotoDesktopLog.warn("AppStreamManager", "abort same target sizing <" + resolutionUpdate.first.projectionWidth + ", " + resolutionUpdate.first.projectionHeight + ">");
            return false;
        }
        StreamSession streamSession = this.sessions.get(sessionId);
        // updateStreamDisplayInfo recomputes and stores the info; a false result leaves everything
        // as it was.
        if (streamSession != null && updateStreamDisplayInfo(sessionId, receiveResizeData)) {
            StreamDisplayInfo streamDisplayInfoNew2 = this.streamDisplayInfos.get(sessionId);
            if (streamDisplayInfoNew2 != null) {
                // The resize request becomes the session's start data, so later work on the
                // session uses the new size.
                streamSession.receivePeerStartData = receiveResizeData;
                updateVirtualDisplay(displayId);
                // A session in state 3 is resumed here, since the new size has already been
                // accepted.
                if (streamSession.state == 3) {
                    streamSession.resume();
                    AppStreamHelper.getInstance(this.context).broadcastSessionStop(appStreamInfo.sessionId);
                }
                streamSession.changeCaptureFormat(streamDisplayInfoNew2.projectionWidth, streamDisplayInfoNew2.projectionHeight);
                return true;
            }
        }
        return false;
    }

    /**
     * Applies the stored display info to the virtual display: it picks a density, resizes and
     * rebuilds touch input when the size changed, updates desktop modes and the projection rect,
     * and tells the input side the size in use. Exceptions are only logged.
     */
    private void updateVirtualDisplay(int displayId) {
        Integer displayIdObject = displayId;
        Context context = this.context;
        AppStreamInfo appStreamInfo = this.appStreamInfos.get(displayIdObject);
        try {
            if (appStreamInfo == null) {
                MotoDesktopLog.warnNoDetail("AppStreamManager", "resizeVirtualDisplay appStreamInfo is null for displayId=" + displayIdObject);
                return;
            }
            if (this.sessions.get(Long.valueOf(appStreamInfo.sessionId)) == null) {
                MotoDesktopLog.warnNoDetail("AppStreamManager", "resizeVirtualDisplay session is null! sessionId=" + appStreamInfo.sessionId);
                return;
            }
            StreamDisplayInfo streamDisplayInfo2 = this.streamDisplayInfos.get(Long.valueOf(appStreamInfo.sessionId));
            // With USE_DEFAULT_DISPLAY_SIZE set, the phone's display 0 is measured instead of the
            // stream display.
            Point screenSize = AppStreamDisplayUtils.getDisplaySize(FeatureFlags.USE_DEFAULT_DISPLAY_SIZE ? 0 : displayId, context);
            if (streamDisplayInfo2 == null || screenSize == null) {
                MotoDesktopLog.warn("AppStreamManager", "failed to find display info to resize for " + displayIdObject);
                return;
            }
            boolean projectionSupported = streamDisplayInfo2.projectionSupported;
            int density;
            // Desktop and fold-aware streams use the computed density, apps without projection
            // keep their own, and mirror or projected streams use the phone's density.
            if ("desktop".equals(appStreamInfo.packageName) || streamDisplayInfo2.foldSupported) {
                density = streamDisplayInfo2.density;
            } else if (!"mirror".equals(appStreamInfo.packageName) && !projectionSupported) {
                density = appStreamInfo.density;
            } else {
                density = this.screenDensity;
            }
            int width = streamDisplayInfo2.width;
            int height = streamDisplayInfo2.height;
            // A density of 0 falls back to the phone's density when projected, else to the
            // computed one.
            if (density == 0) {
                density = projectionSupported ? this.screenDensity : streamDisplayInfo2.density;
            }
            boolean changed;
            // The display is resized only when its current size differs from the target width and
            // height.
            if (screenSize.x == width && screenSize.y == height) {
                changed = false;
            } else {
                this.virtualDisplayManager.setVirtualDisplaySurface(displayId, null);
                this.virtualDisplayManager.resizeVirtualDisplay(displayId, width, height, density);
                // Non-mirror displays get their touch screen stopped and recreated at the new
                // size, and the new token replaces the old one.
                if (!"mirror".equals(appStreamInfo.packageName)) {
                    sendDisplayStop(appStreamInfo);
                    String deviceId = VirtualDisplayManager.getInstance(context).getDeviceId(displayId);
                    appStreamInfo.touchScreenToken = setupDisplay(streamDisplayInfo2.projectionSupported, displayId, width, deviceId, height);
                } else if (streamDisplayInfo2.respondFoldEvent) {
                    Point point = AppStreamDisplayUtils.getDisplaySize(0, context);
                    if (point != null) {
                        this.displayController.setMirrorDisplay(point, displayId);
                    }
                    MotoDisplayMode defaultMode = DisplayUtils4.getDefaultDisplayMode(context);
                    if (defaultMode != null) {
                        sendDisplayStop(appStreamInfo);
                        String deviceId = VirtualDisplayManager.getInstance(context).getDeviceId(displayId);
                        appStreamInfo.touchScreenToken = setupDisplay(streamDisplayInfo2.projectionSupported, 0, defaultMode.width, deviceId, defaultMode.height);
                    } else {
                        MotoDesktopLog.warnNoDetail("AppStreamManager", "failed to get default display size");
                    }
                }
                MotoDesktopLog.debug("AppStreamManager", "display resize to <" + width + ", " + height + "> density: " + density);
                changed = true;
            }

            // Desktop displays get their mode list refreshed through the virtual-phone client,
            // which counts as a change.
            if (this.virtualDisplayManager.isDesktopMode(displayId) && streamDisplayInfo2.supportedModes != null) {
                RemoteClient phoneClientCopy2 = AppStreamHelper.getInstance(context).getVirtualPhoneClientCopy();
                if (phoneClientCopy2 != null) {
                    MotoDesktopLog.debug("AppStreamManager", "update desktop resolution list");
                    this.virtualDisplayManager.setSupportedModes(displayId, phoneClientCopy2.getRealDeviceId(), streamDisplayInfo2.supportedModes);
                    changed = true;
                }
            }

            int projectionHeight = streamDisplayInfo2.projectionHeight;
            int projectionWidth = streamDisplayInfo2.projectionWidth;
            // With projection, the rect covers the projection size when projection is needed and
            // is cleared otherwise; message 18 tells the input side the projection size. Without
            // projection, the rect is cleared and the full display size is sent.
            if (projectionSupported) {
                if (!streamDisplayInfo2.needProjection) {
                    this.virtualDisplayManager.setProjectionRect(displayId, null);
                } else {
                    this.virtualDisplayManager.setProjectionRect(displayId, new Rect(0, 0, projectionWidth, projectionHeight));
                }
                Point projectionSize = new Point(projectionWidth, projectionHeight);
                Handler inputHandler = this.displayController.handler;
                inputHandler.sendMessage(inputHandler.obtainMessage(18, displayId, 0, projectionSize));
                MotoDesktopLog.debug("AppStreamManager", "projection size: " + projectionWidth + ", " + projectionHeight);
                changed = true;
            } else {
                this.virtualDisplayManager.setProjectionRect(displayId, null);
                Point displaySize = new Point(width, height);
                Handler inputHandler = this.displayController.handler;
                inputHandler.sendMessage(inputHandler.obtainMessage(18, displayId, 0, displaySize));
            }

            if (!changed) {
                MotoDesktopLog.warnNoDetail("AppStreamManager", "no change after resize");
            }

            // The recorded size becomes the projection size, the same values resizeAppStream
            // compares against next time.
            appStreamInfo.width = projectionWidth;
            appStreamInfo.height = projectionHeight;
            // A mirror is marked pending again after the resize.
            if ("mirror".equals(appStreamInfo.packageName)) {
                this.displayController.setMirrorPending(displayId, true);
            }
        } catch (Exception exception) {
            MotoDesktopLog.warnWithThrowable("AppStreamManager", "resizeVirtualDisplay error!", exception);
        }
    }

    /**
     * Recomputes and stores the display info for a session from a resize request and syncs the app
     * stream info's size. Returns false when the session's display has no stream info or no
     * configuration fits.
     */
    public final boolean updateStreamDisplayInfo(long sessionId, AppStreamData.AppResizeData appResizeData) {
        Integer displayIdObject = this.sessionDisplayIds.get(Long.valueOf(sessionId));
        int displayId = displayIdObject;
        HashMap<Integer, AppStreamInfo> appStreamInfoMap = this.appStreamInfos;
        AppStreamInfo appStreamInfo = appStreamInfoMap.get(displayIdObject);
        if (appStreamInfo == null) {
            MotoDesktopLog.warn("AppStreamManager", "updateAPPStreamDisplayData: failed to get app stream info");
            return false;
        }
        // The last argument is whether the matching client's service 15 is at version 15 or
        // higher.
        StreamDisplayInfo streamDisplayInfo = createStreamDisplayInfo(appResizeData, displayId, isClientSupported(isStreamMode(appStreamInfo.packageName)));
        if (streamDisplayInfo == null) {
            MotoDesktopLog.warn("AppStreamManager", "updateAPPStreamDisplayData: failed to create stream display info");
            return false;
        }
        // The projection density is kept from the existing stream, and the package is replaced
        // only by a non-empty one, so a resize without a package keeps the current app.
        streamDisplayInfo.projectionDensity = appStreamInfo.density;
        if (!TextUtils.isEmpty(appResizeData.getPkg())) {
            streamDisplayInfo.packageName = appResizeData.getPkg();
        }
        streamDisplayInfo.userId = appResizeData.getUserId();
        streamDisplayInfo.cmp = appResizeData.cmp;
        streamDisplayInfo.shortcutId = appResizeData.shortcutId;
        // Both maps are updated together, so the display and the session agree on the projection
        // size.
        this.streamDisplayInfos.put(sessionId, streamDisplayInfo);
        appStreamInfo.width = streamDisplayInfo.projectionWidth;
        appStreamInfo.height = streamDisplayInfo.projectionHeight;
        appStreamInfoMap.put(displayIdObject, appStreamInfo);
        return true;
    }

    /**
     * Works out the display and projection size, density, frame rate and, for desktop, the mode
     * list for a request. Desktop uses encoder configs and monitor size; other streams go to
     * AppStreamDisplayUtils. A session that already holds codec capacity passes its current size.
     * Returns null when no configuration fits.
     */
    public final StreamDisplayInfo createStreamDisplayInfo(AppStreamData.ReceivePeerStartData receivePeerStartData, int displayId, boolean z) {
        Context context = this.context;
        boolean isDesktop = "desktop".equals(receivePeerStartData.getPkg());
        // Desktop and virtual-tablet streams are capped at 30 fps; others at defaultFrameRate.
        int maxFps = 30;
        if (!isDesktop && !SmartConnectDebug.isVirtualTabletEnabled(context)) {
            maxFps = defaultFrameRate;
        }
        boolean isMirror = "mirror".equals(receivePeerStartData.getPkg());
        boolean supported;
        // Projection counts as supported only with the feature flag and a client whose service 15
        // is at version 9 or higher.
        if (FeatureFlags2.PROJECTION) {
            RemoteClient client = isStreamMode(receivePeerStartData.getPkg()) ? AppStreamHelper.getInstance(this.context).getVirtualPhoneClientCopy() : AppStreamHelper.getInstance(this.context).getInUseClientCopy();
            supported = client != null && RemoteVersionHelper.versionManager.getServiceVersion(15, client.getRealDeviceId()) >= 9;
        } else {
            supported = false;
        }

        RemoteClient client;
        if (isStreamMode(receivePeerStartData.getPkg())) {
            client = AppStreamHelper.getInstance(this.context).getVirtualPhoneClientCopy();
        } else {
            client = AppStreamHelper.getInstance(this.context).getInUseClientCopy();
        }
        // A client of scType 4 means a fold-aware peer; unless it supports the unfolded screen
        // (and for mirror), the stream is sized for a smaller built-in display.
        boolean isFoldClient = client != null && client.getScType() == 4;
        boolean isFoldDevice = Utils.isFoldDeviceOrSimulated(this.context);
        Point remoteDisplaySize;
        if (isFoldClient && !receivePeerStartData.isVrSupportUnfolded() && !isMirror) {
            Context context2 = this.context;
            remoteDisplaySize = AppStreamDisplayUtils.getScreenSize(0, context2);
            DisplayManager systemService = (DisplayManager) context2.getSystemService("display");
            if (systemService != null) {
                Display[] displays = systemService.getDisplays("android.hardware.display.category.ALL_INCLUDING_DISABLED");
                if (displays != null) {
                    Point smallestSize = remoteDisplaySize;
                    for (Display display : displays) {
                        int id = display.getDisplayId();
                        // Displays 0 and 1 are skipped; only type 1 displays are candidates.
                        if (id != 0 && id != 1 && display.getType() == 1) {
                            Point size = AppStreamDisplayUtils.getScreenSize(id, context2);
                            int x = size.x;
                            int y = size.y;
                            int x1 = remoteDisplaySize.x;
                            int y1 = remoteDisplaySize.y;
                            // Each candidate is compared with display 0's area, not with the best
                            // so far, so when several are smaller the last one in the array is
                            // kept. A 2640x1080 candidate against a 1080x2400 default becomes
                            // 1080x2640.
                            if (x * y < x1 * y1) {
                                // keep the orientation of the default display
                                smallestSize = (x > y) != (x1 > y1) ? new Point(size.y, size.x) : size;
                            }
                        }
                    }
                    remoteDisplaySize = smallestSize;
                }
            }
            MotoDesktopLog.info("AppStreamDisplayUtils", "getFoldableSmallScreenSize " + remoteDisplaySize);
            // The fold handling is done here, so it is turned off for AppStreamDisplayUtils below.
            isFoldDevice = false;
        } else {
            remoteDisplaySize = AppStreamDisplayUtils.getScreenSize(0, this.context);
        }
        MotoDesktopLog.debug("AppStreamManager", "createStreamDisplayInfo startData.isSupportCustomDisplay():" + receivePeerStartData.isSupportCustomDisplay() + ",supportProjection:" + supported + " screenSize: " + remoteDisplaySize);
        // Display id 0 means a new stream with no display yet; only then is the custom-display
        // retry below allowed.
        boolean hasDisplayId = displayId != 0;

        AppStreamInfo appStreamInfo;
        synchronized (this.appStreamInfos) {
            appStreamInfo = this.appStreamInfos.get(Integer.valueOf(displayId));
        }
        StreamSession streamSession;
        boolean capabilityUsageId;
        // Only a session that already holds codec capacity passes its current width and height to
        // the encoder check; otherwise 0, 0 is passed.
        if (appStreamInfo != null && (streamSession = this.sessions.get(Long.valueOf(appStreamInfo.sessionId))) != null
                && streamSession.capabilityUsageId != 0) {
            capabilityUsageId = true;
        } else {
            capabilityUsageId = false;
        }
        StreamDisplayInfo rm4;
        if ("desktop".equals(receivePeerStartData.getPkg())) {
            Context context3 = this.context;
            int i2;
            if (capabilityUsageId) {
                i2 = appStreamInfo.width;
            } else {
                i2 = 0;
            }
            int i3;
            if (capabilityUsageId) {
                i3 = appStreamInfo.height;
            } else {
                i3 = 0;
            }
            int width = receivePeerStartData.getWidth();
            int height = receivePeerStartData.getHeight();
            // millimetres to inches
            float f_3 = receivePeerStartData.getPhyWidth() * 0.0393701f;
            float f_4 = receivePeerStartData.getPhyHeight() * 0.0393701f;
            // Density from pixels per inch of the monitor diagonal, defaulting to 160. For
            // 1920x1080 on 527x296 mm: about 2203 px over 23.8 in gives 92 px/in; the ratio 1.78
            // and size under 35 in enter the first branch, 1080 is under 1440, and 1080 is at most
            // 1200 with 23.8 in at least 21, so density stays 160.
            int i4 = 160;
            if (!(f_3 <= 0.0f) && !(f_4 <= 0.0f)) {
                double sqrt = Math.sqrt(height * height + width * width);
                double sqrt2 = Math.sqrt(f_4 * f_4 + f_3 * f_3);
                int i5 = (int) (sqrt / sqrt2);
                // Very wide screens (ratio over 2.2) and screens under 35 in use rounded px/in;
                // others multiply it by 3.45. A 40 in 3840x2160 monitor gives 110 px/in and
                // density 379.
                if ((height < width ? (float) width : height) / (height < width ? (float) height : width) > 2.2f
                        || !(sqrt2 >= 35.0d)) {
                    // Rounds px/in to the nearest multiple of 40: 92 gives 80, and 127 gives 120.
                    int i6 = (i5 + 20) / 40 * 40;
                    float f2 = height < width ? height : width;
                    if (i5 <= 300) {
                        if (f2 >= 1440.0f) {
                            i4 = i5 > 105 ? (int) (i6 * 1.15f) : 120;
                        } else if (!(sqrt2 <= 16.0d) && (!(f2 <= 1200.0f) || !(sqrt2 >= 21.0d))) {
                            i4 = i5 > 120 ? i6 : 120;
                        }
                    } else {
                        i4 = i6;
                    }
                } else {
                    i4 = (int) (i5 * 3.45f);
                }
            }
            // A remote display mode saved in settings is used when it fits inside the requested
            // size side by side (long with long, short with short); otherwise the requested size
            // is used.
            MotoDisplayMode remoteDisplayMode = MotoSettingsUtils.getRemoteDisplayMode(context3.getContentResolver());
            EncoderConfig encoderConfig;
            if (remoteDisplayMode != null) {
                int i7 = remoteDisplayMode.width;
                int i8 = remoteDisplayMode.height;
                int max = Math.max(width, height);
                int min = Math.min(width, height);
                int max2 = Math.max(i7, i8);
                int min2 = Math.min(i7, i8);
                if (max2 <= max && min2 <= min) {
                    encoderConfig = EncoderConfig.getMaxCapConfig(i2, i3, remoteDisplayMode.width, remoteDisplayMode.height, 30.0d, true, z);
                } else {
                    encoderConfig = EncoderConfig.getMaxCapConfig(i2, i3, width, height, 30.0d, true, z);
                }
            } else {
                encoderConfig = EncoderConfig.getMaxCapConfig(i2, i3, width, height, 30.0d, true, z);
            }

            if (encoderConfig != null) {
                int configWidth = encoderConfig.width;
                int configHeight = encoderConfig.height;
                // Display and projection share the encoder's size, so desktop streams are not
                // scaled between the two.
                rm4 = new StreamDisplayInfo(receivePeerStartData.getPkg(), receivePeerStartData.getCmp(), configWidth, configHeight, i4, configWidth, configHeight, false, false, false);
                // The encoder's frame rate is capped at maxFps, e.g. 60 from the encoder with a
                // cap of 30 gives 30.
                rm4.fps = Math.min((int) encoderConfig.frameRate, maxFps);
            } else {
                rm4 = null;
            }

            if (rm4 != null) {
                rm4.monitorInfo = new MonitorInfo(width, height, receivePeerStartData.getPhyWidth(), receivePeerStartData.getPhyHeight());
                MiscUtils.logWithNumbers(width, height, "getSupportedConfigs, width: ", " ,height: ", "EncoderConfig");
                // width is reused as the short side from here on, so both sides are in landscape
                // order for the mode list.
                int longSide;
                if (height > width) {
                    longSide = height;
                } else {
                    longSide = width;
                    width = height;
                }
                // Two largest configs are asked for, differing only in the sixth argument; the
                // true one picks the resolution table to walk below.
                EncoderConfig encoderConfig3 = EncoderConfig.getMaxCapConfig(i2, i3, longSide, width, 30.0d, false, z);
                EncoderConfig encoderConfig4 = EncoderConfig.getMaxCapConfig(i2, i3, longSide, width, 30.0d, true, z);
                HashSet<EncoderConfig> hashSet = new HashSet<>();
                ArrayList<EncoderConfig> arrayList2 = new ArrayList<>();
                if (encoderConfig3 != null) {
                    hashSet.add(encoderConfig3);
                }
                if (encoderConfig4 != null) {
                    MotoDesktopLog.debug("EncoderConfig", "maxConfig: " + encoderConfig4.toString());
                    ResolutionMatcher resolutionMatcher = (ResolutionMatcher) EncoderConfig.resolutionMatchers.get(ResolutionSize.indexFor(encoderConfig4.width, encoderConfig4.height));
                    if (resolutionMatcher != null) {
                        ArrayList arrayList3 = new ArrayList<>();
                        arrayList3.addAll(resolutionMatcher.entries);
                        MotoDesktopLog.debug("EncoderConfig", "getSupportedConfigs,resolutionList: " + arrayList3.toString());
                        for (ResolutionSize resolution : (ArrayList<ResolutionSize>) arrayList3) {
                            // Resolutions from the table are kept only when they fit within the
                            // monitor's long and short sides.
                            if (resolution.width <= longSide && resolution.height <= width) {
                                EncoderConfig encoderConfig5 = EncoderConfig.getMaxCapConfig(i2, i3, resolution.width, resolution.height, 30.0d, true, false);
                                if (encoderConfig5 != null) {
                                    hashSet.add(encoderConfig5);
                                }
                            }
                        }
                    } else {
                        MotoDesktopLog.warnNoDetail("EncoderConfig", "matcher null");
                    }
                } else {
                    MotoDesktopLog.debug("EncoderConfig", "maxConfig null");
                }
                MotoDesktopLog.debug("EncoderConfig", "configs: " + hashSet);
                arrayList2.addAll(hashSet);
                arrayList2.sort(new SwitchComparator(16));
                // The mode list starts with the chosen size in landscape at 60 Hz; the configs
                // follow without that size and the list is then sorted.
                if (arrayList2.size() > 0) {
                    rm4.supportedModes = new ArrayList<>();
                    int i9 = rm4.width;
                    int i10 = rm4.height;
                    if (i9 < i10) {
                        int swap = i10;
                        i10 = i9;
                        i9 = swap;
                    }
                    rm4.supportedModes.add(new MotoDisplayMode(i9, i10, 60.0f));
                    for (EncoderConfig encoderConfig6 : arrayList2) {
                        if (encoderConfig6.width == i9 && encoderConfig6.height == i10) {
                            continue;
                        }
                        rm4.supportedModes.add(new MotoDisplayMode(encoderConfig6.width, encoderConfig6.height, 60.0f));
                    }
                    rm4.supportedModes.sort(new DisplayModeComparator());
                }
            }
            MotoDesktopLog.debug("AppStreamDisplayUtils", "createDesktopStreamDisplayInfo: " + rm4);
        } else {
            // Mirror streams always take the projection path, even when the client does not
            // support projection.
            boolean useProjection = supported | isMirror;
            rm4 = AppStreamDisplayUtils.createStreamDisplayInfo(this.context, receivePeerStartData, remoteDisplaySize, useProjection, displayId, capabilityUsageId ? appStreamInfo.width : 0, capabilityUsageId ? appStreamInfo.height : 0, maxFps, isFoldDevice);
            // For a new stream only, a failed custom-display request is retried without it. The
            // request object itself is changed, so the caller sees the flag cleared.
            if (rm4 == null && !hasDisplayId && receivePeerStartData.isSupportCustomDisplay()) {
                receivePeerStartData.setSupportCustomDisplay(false);
                rm4 = AppStreamDisplayUtils.createStreamDisplayInfo(this.context, receivePeerStartData, remoteDisplaySize, useProjection, displayId, appStreamInfo != null ? appStreamInfo.width : 0, appStreamInfo != null ? appStreamInfo.height : 0, maxFps, isFoldDevice);
            }
        }

        // A mirror never uses a projection rect: its display is made the projection size.
        if (rm4 != null && isMirror) {
            rm4.needProjection = false;
            rm4.width = rm4.projectionWidth;
            rm4.height = rm4.projectionHeight;
        }

        return rm4;
    }

    /**
     * Second step of a stream: it creates the virtual display on the session's capture surface,
     * registers touch input and the maps for it, does the one-time setup for the first stream,
     * starts the app, and reports success or cancels. It ends by notifying a matching
     * virtual-phone session.
     */
    public final void startApp(Context context, long sessionId) {
        MotoDesktopLog.debug("AppStreamManager", "startApp sessionId=" + sessionId);
        StreamDisplayInfo streamDisplayInfo = this.streamDisplayInfos.get(Long.valueOf(sessionId));
        AppStreamHelper appStreamHelper = AppStreamHelper.getInstance(this.context);
        MotoDesktopLog.debug("AppStreamManager", "startApp streamDisplayInfo=" + streamDisplayInfo);
        // Without display info, the state change is cancelled and nothing else runs.
        if (streamDisplayInfo == null) {
            MotoDesktopLog.warn("AppStreamManager", "startApp streamDisplayInfo should not be null!");
            AppStreamData.SendStateChangeData sendStateChangeData = new AppStreamData.SendStateChangeData();
            sendStateChangeData.setSessionId(sessionId);
            appStreamHelper.cancelStateChange(sendStateChangeData);
            return;
        }
        String packageName = streamDisplayInfo.packageName;
        StreamSession streamSession = this.sessions.get(Long.valueOf(sessionId));
        RemoteClient remoteClient;
        if (isStreamMode(packageName)) {
            remoteClient = AppStreamHelper.getInstance(this.context).getVirtualPhoneClientCopy();
        } else {
            remoteClient = AppStreamHelper.getInstance(this.context).getInUseClientCopy();
        }
        LogUtil.appendIntAndLog("remoteClient=", remoteClient, "AppStreamManager");
        // Mirror rotation needs the animation feature and a client whose service 15 is at version
        // 16 or higher.
        boolean vdAnimation = FeatureFlags2.VD_ANIMATION;
        boolean enableMirrorRotate = vdAnimation && remoteClient != null
                && RemoteVersionHelper.versionManager.getServiceVersion(15, remoteClient.getRealDeviceId()) >= 16;

        boolean readWriteEnabled = false;
        int newDisplayId = -1;
        try {
            // A missing session leaves newDisplayId at -1, so the code after the try cancels the
            // session. A non-WebRTC session returns without cancelling.
            if (streamSession == null) {
                MotoDesktopLog.warnNoDetail("AppStreamManager", "startApp session is null for sessionId=" + sessionId);
            } else if (!streamSession.isWebRtc()) {
                MotoDesktopLog.warn("AppStreamManager", "failed to find session track sessionId:" + streamSession.getSessionId());
                return;
            } else {
                Surface newSurface = streamSession.stream.capture.createSurface();

                // 创建虚拟显示
                newDisplayId = createVirtualDisplay(remoteClient, streamDisplayInfo, newSurface, enableMirrorRotate);
                // On the virtual tablet, the session on the mode-4 display becomes main and the
                // one on a phone-mode display secondary, for updateDifTestState.
                if (SmartConnectDebug.isVirtualTabletEnabled(this.context)) {
                    if (virtualDisplayManager.getDisplayMode(newDisplayId) == 4) {
                        mainSessionId = sessionId;
                    } else if (virtualDisplayManager.isPhoneMode(newDisplayId)) {
                        secondarySessionId = sessionId;
                    }
                }

                MotoDesktopLog.warnNoDetail("AppStreamManager", "startApp create display " + newDisplayId + ", packageName=" + packageName);
                AppInfo appInfo = new AppInfo();
                appInfo.pkg = packageName;
                int userId = appInfo.userId = streamDisplayInfo.userId;
                String cmp = appInfo.cmp = streamDisplayInfo.cmp;
                appInfo.shortcutId = streamDisplayInfo.shortcutId;
                // One record per display: its app list starts with the launched app, and the size
                // is the projection size that resizes compare against.
                AppStreamInfo appStreamInfo = new AppStreamInfo(packageName, userId, cmp);
                appStreamInfo.sessionId = sessionId;
                appStreamInfo.displayId = newDisplayId;
                appStreamInfo.pkgList.add(appInfo);
                appStreamInfo.density = streamDisplayInfo.projectionDensity;
                appStreamInfo.width = streamDisplayInfo.projectionWidth;
                appStreamInfo.height = streamDisplayInfo.projectionHeight;
                appStreamInfo.userId = streamDisplayInfo.userId;
                appStreamInfo.shortcutId = streamDisplayInfo.shortcutId;

                // A mirror reports display 0's size to the mirror controller and puts touch input
                // on display 0 at the default mode size, since input goes to the phone's own
                // screen.
                if ("mirror".equals(packageName)) {
                    Point mirrorScreenSize = AppStreamDisplayUtils.getDisplaySize(0, context);
                    if (mirrorScreenSize == null) {
                        MotoDesktopLog.warn("AppStreamManager", "failed to get default display size");
                    } else {
                        if (SmartConnectDebug.isVirtualTabletEnabled(this.context)) {
                            Display display = DisplayUtils4.getDisplayForWindowContext(context, 0);
                            if (display != null) {
                                int displayFlags = display.getFlags();
                                // On the virtual tablet, display 0 with the inward-fold flag and
                                // none of the other three flags is mirrored at half its short
                                // side: 1080x2400 becomes 540x2400 and 2400x1080 becomes 2400x540.
                                if ((displayFlags & 0x10) == 0
                                        && (DisplayUtils4.getDisplayFlag(context, "VIRTUAL_DISPLAY_FLAG_WINDOWING_MODE_FREEFORM") & displayFlags) == 0
                                        && (DisplayUtils4.getDisplayFlag(context, "VIRTUAL_DISPLAY_FLAG_MOT_APP_STREAM") & displayFlags) == 0
                                        && (DisplayUtils4.getDisplayFlag(context, "VIRTUAL_DISPLAY_FLAG_MOT_DOUBLE_INWARD_FOLD") & displayFlags) != 0) {
                                    int x = mirrorScreenSize.x;
                                    int y = mirrorScreenSize.y;
                                    if (x < y) {
                                        mirrorScreenSize.x = x / 2;
                                    } else {
                                        mirrorScreenSize.y = y / 2;
                                    }
                                }
                            }
                        }
                        this.displayController.setMirrorDisplay(mirrorScreenSize, newDisplayId);
                    }
                    MotoDisplayMode defaultDisplayMode = DisplayUtils4.getDefaultDisplayMode(this.context);
                    if (defaultDisplayMode != null) {
                        String deviceId = VirtualDisplayManager.getInstance(this.context).getDeviceId(newDisplayId);
                        int width = defaultDisplayMode.width;
                        int height = defaultDisplayMode.height;
                        boolean needProjection = streamDisplayInfo.projectionSupported;
                        appStreamInfo.touchScreenToken = setupDisplay(needProjection, 0, width, deviceId, height);
                    }
                } else {
                    // App and other streams get touch input on their own new display at the
                    // display info's size.
                    String deviceId2 = VirtualDisplayManager.getInstance(this.context).getDeviceId(newDisplayId);
                    int width2 = streamDisplayInfo.width;
                    int height2 = streamDisplayInfo.height;
                    appStreamInfo.touchScreenToken = setupDisplay(streamDisplayInfo.projectionSupported, newDisplayId, width2, deviceId2, height2);
                }
                appStreamInfo.mirrorRotate = enableMirrorRotate;
                // A touch token of 0 means no touch screen was created, so the peer is told input
                // is not enabled.
                readWriteEnabled = appStreamInfo.touchScreenToken != 0;

                if (streamDisplayInfo.needProjection) {
                    Point projectionSize = new Point(streamDisplayInfo.projectionWidth, streamDisplayInfo.projectionHeight);
                    Handler inputHandler = this.displayController.handler;
                    inputHandler.sendMessage(inputHandler.obtainMessage(18, newDisplayId, 0, projectionSize));
                }
                // The three maps are filled before the size check below, so a size of 1 means this
                // is the first stream.
                this.appStreamInfos.put(Integer.valueOf(newDisplayId), appStreamInfo);
                this.pkgDisplayIds.put(packageName, Integer.valueOf(newDisplayId));
                this.sessionDisplayIds.put(Long.valueOf(sessionId), Integer.valueOf(newDisplayId));
                // Everything done here is undone by releaseDisplay2 when the last stream info
                // goes.
                if (this.appStreamInfos.size() == 1) {
                    if (isPhoneClient()) {
                        ConnectSettingsProvider.getInstance(this.context).setHardKeyboardState(true);
                    }
                    synchronized (this.displayListener) {
                        if (!this.displayListenerRegistered) {
                            this.displayListenerRegistered = true;
                            this.displayManager.registerDisplayListener(this.displayListener, null);
                        }
                    }
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("android.intent.action.SCREEN_ON");
                    intentFilter.addAction("android.intent.action.SCREEN_OFF");
                    intentFilter.addAction("android.intent.action.CONFIGURATION_CHANGED");
                    intentFilter.addAction("com.syteza.intent.action.THEME_CHANGED");
                    EventDispatchReceiver eventDispatchReceiver = screenReceiver;
                    ReceiverCompat.registerReceiver(this.context, eventDispatchReceiver, intentFilter, Context.RECEIVER_EXPORTED);
                    // The navigation state is refreshed before sendDeviceInfo, which sends it.
                    updateNavBarState();
                    sendDeviceInfo();
                }
            }
        } catch (Exception exception) {
            MotoDesktopLog.warnWithThrowable("AppStreamManager", "startApp createVirtualDisplay", exception);
        }

        // Runs even after a failure; startAppAfterDisplayAdded returns early when no info exists
        // for the display, such as -1.
        startAppAfterDisplayAdded(newDisplayId, streamDisplayInfo.userId);
        if (newDisplayId < 0) {
            appStreamHelper.cancelSession(streamDisplayInfo.userId, sessionId, packageName, "");
        } else {
            appStreamHelper.sendConnectedStateChange(newDisplayId, sessionId, packageName, streamDisplayInfo, readWriteEnabled, enableMirrorRotate);
            // The rotation update runs 100 ms later on the main thread, after the connected state
            // has been sent.
            this.handler.postDelayed(new RotationUpdateTask(this, newDisplayId, sessionId), 100L);
        }

        // Counterpart of onAppStopped: message 4 with the stream type and display id goes to a
        // matching virtual-phone session's state handler for stream keywords.
        int appStreamDisplayId = getDisplayId(sessionId);
        if (appStreamDisplayId == -1) {
            MotoDesktopLog.warn("AppStreamManager", "no display id found for session " + sessionId);
            return;
        }
        StreamDisplayInfo retval = this.streamDisplayInfos.get(Long.valueOf(sessionId));
        if (retval == null) {
            MotoDesktopLog.warn("AppStreamManager", "no info found for session " + sessionId);
            return;
        }
        AppStreamRequest appStreamRequest = new AppStreamRequest(retval.packageName, retval.userId, retval.cmp, retval.shortcutId, 0);
        VirtualPhoneSession virtualPhoneSession = this.virtualPhoneSessions.get(appStreamRequest);
        if (virtualPhoneSession != null) {
            MotoDesktopLog.info("VirtualPhoneManager",
                    MiscUtils.buildIntString(appStreamDisplayId, "onStarted displayId ", " ").append(appStreamRequest.packageName).toString());
            if (isStreamMode(appStreamRequest.packageName)) {
                int streamType = getStreamType(appStreamRequest.packageName);
                StateHandler stateHandler = virtualPhoneSession.controller.stateHandler;
                if (stateHandler != null) {
                    stateHandler.sendMessage(Message.obtain(stateHandler, 4, streamType, appStreamDisplayId));
                }
            }
        }
    }

    /**
     * Creates touch input for a display and returns its token, or 0 when projection touch is
     * disabled for a projected stream. The first argument is whether the stream uses projection,
     * and str is the device id. Phone clients are first sent display state 1.
     */
    public final int setupDisplay(boolean z, int displayId, int width, String str, int height) {
        if (z && !FeatureFlags2.PROJECTION_TOUCH) {
            MotoDesktopLog.warnNoDetail("AppStreamManager", "touch screen disabled");
            return 0;
        }
        boolean phoneClient = isPhoneClient();
        ConnectSettingsProvider displayController = this.displayController;
        if (phoneClient) {
            displayController.sendDisplayState(1, false);
        }
        return displayController.createTouchScreen(displayId, width, height, str);
    }

    /**
     * Stops a display's touch screen when it has a non-zero token: state 0 goes out, then message
     * 14 with the token is posted to the input handler. A null info or token 0 does nothing.
     */
    public final void sendDisplayStop(AppStreamInfo appStreamInfo) {
        if (appStreamInfo != null && appStreamInfo.touchScreenToken != 0) {
            ConnectSettingsProvider displayController = this.displayController;
            displayController.sendDisplayState(0, false);
            int touchScreenId = appStreamInfo.touchScreenToken;
            Handler inputHandler = displayController.handler;
            inputHandler.sendMessage(inputHandler.obtainMessage(14, Integer.valueOf(touchScreenId)));
        }
    }

    /**
     * Sends each connected client (message type 22) the phone's screen size, real density, and 1
     * when the navigation bar is hidden, 0 when shown.
     */
    public final void sendDeviceInfo() {
        Context context = this.context;
        Point compatRealScreenSize = AppStreamDisplayUtils.getScreenSize(0, context);
        int realDensityDpi = AppStreamDisplayUtils.getRealDensityDpi(context);
        AppStreamHelper appStreamHelper = AppStreamHelper.getInstance(context);
        AppStreamData.DeviceInfoData deviceInfoData = new AppStreamData.DeviceInfoData(compatRealScreenSize.x, compatRealScreenSize.y, realDensityDpi, !this.navBarShown ? 1 : 0);
        for (AsRemoteClient next
                : appStreamHelper.getAllClients()) {
            if (next != null) {
                AppStreamData appData = new AppStreamData<>("1", 22);
                appData.setData(deviceInfoData);
                next.sendData(appData);
            }
        }
    }

    /**
     * The session's display id, or -1 when none is recorded.
     */
    public final int getDisplayId(long j) {
        Integer num = this.sessionDisplayIds.get(Long.valueOf(j));
        if (num == null) {
            return -1;
        }
        return num.intValue();
    }

    /**
     * True only for an in-use client of type 1 or 2; no in-use client gives false.
     */
    public final boolean isPhoneClient() {
        RemoteClient inUseClientCopy = AppStreamHelper.getInstance(this.context).getInUseClientCopy();
        if (inUseClientCopy != null) {
            int type = inUseClientCopy.getType();
            return type == 2 || type == 1;
        }
        return false;
    }

    /**
     * Works on copies because releaseSession2 removes entries from the live maps during the loop.
     * Only displays in tertiary mode are handled; each session mapped to one is stopped at the
     * helper and then released.
     */
    public final void stopAllOpenedApps2() {
        // 获取应用流信息映射的副本
        HashMap<Integer, AppStreamInfo> appStreamInfoList = new HashMap<>(this.appStreamInfos);
        // 获取会话显示ID映射的副本
        HashMap<Long, Integer> sessionDisplayIdMap = new HashMap<>(this.sessionDisplayIds);
        Set<Integer> allDisplayIds = appStreamInfoList.keySet();
        MotoDesktopLog.debug("AppStreamManager",
                "stopAllOpenedApps() openDisplayIds: " + allDisplayIds);
        Iterator<Integer> iterator = allDisplayIds.iterator();
        while (iterator.hasNext()) {
            Integer displayId = iterator.next();
            if (displayId != null &&
                    VirtualDisplayManager.getInstance(context).isTertiaryMode(displayId)) {
                Iterator<Map.Entry<Long, Integer>> iterator2 = sessionDisplayIdMap.entrySet().iterator();
                while (iterator2.hasNext()) {
                    Map.Entry<Long, Integer> entry = iterator2.next();
                    if (displayId.equals(entry.getValue())) {
                        AppStreamHelper.getInstance(MobileDesktopApplication.instance)
                                .stopSession(entry.getKey());
                        releaseSession2(entry.getKey());
                    }
                }
            }
        }
    }

    // 获取指定sessionId的会话流信息的优先级
    public final int getSessionPriority(long sessionId) {
        synchronized (lock) {
            Iterator<AppStreamData.AppInfo> iterator = appInfos.iterator();
            while (iterator.hasNext()) {
                AppStreamData.AppInfo next = iterator.next();
                if (next.getSessionId() == sessionId) {
                    return next.getPriority();
                }
            }
            // 0 when the session is not in appInfos, the same as an explicit priority of 0.
            return 0;
        }
    }

    /**
     * With both main and secondary sessions set, dif_test_device_state is written as 1 when
     * secondary's priority is lower than main's, else 0. The write happens only when that value
     * changes and at least 5 seconds have passed since the last write; a change within 5 seconds
     * is dropped until a later call.
     */
    public final void updateDifTestState() {
        boolean mainSessionPriority;
        if (secondarySessionId != 0 && mainSessionId != 0 && this.difTestState != (mainSessionPriority = getSessionPriority(this.secondarySessionId) < getSessionPriority(mainSessionId))) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - this.lastDifTestPutTime > 5000) {
                this.lastDifTestPutTime = currentTimeMillis;
                this.difTestState = mainSessionPriority;
                MotoDesktopLog.debug("AppStreamManager", "put dif_test_device_state " + (mainSessionPriority ? 1 : 0));
                // The key is set to -1 before the new value, so it always passes through a
                // different value before the final one.
                this.desktopManager.putIntToMotorolaSettings("dif_test_device_state", -1);
                this.desktopManager.putIntToMotorolaSettings("dif_test_device_state", this.difTestState ? 1 : 0);
            }
        }
    }

    /**
     * Walks appInfos from the end and resumes visible power-save sessions in state 3 whose clients
     * support WebRTC streaming, unless their display paused them. Their codec needs are checked
     * first.
     */
    public final void tryResumeVisibleSessions() {
        synchronized (lock) {
            for (int i2 = this.appInfos.size() - 1; i2 >= 0; i2--) {
                AppStreamData.AppInfo appInfo = this.appInfos.get(i2);
                if (isClientSupported(isStreamMode(appInfo.getPkgName())) && appInfo.isVisible()) {
                    long sessionId = appInfo.getSessionId();
                    StreamSession streamSession = this.sessions.get(Long.valueOf(sessionId));
                    StreamDisplayInfo streamDisplayInfo = this.streamDisplayInfos.get(Long.valueOf(sessionId));
                    if (streamSession != null && streamDisplayInfo != null && streamSession.powerSaveEnabled) {
                        boolean contains = false;
                        synchronized (this.pausedSessionIds) {
                            if (this.pausedSessionIds.contains(sessionId)) {
                                contains = true;
                            }
                        }

                        if (!contains && streamSession.state == 3) {
                            // The walk ends at the first visible session the codec cannot take, so
                            // sessions before it in the list are not tried.
                            if (!CodecCapabilityManager.checkVideoCapability(0, 0, streamDisplayInfo.projectionWidth, streamDisplayInfo.projectionHeight, streamDisplayInfo.fps)) {
                                return;
                            }
                            MotoDesktopLog.debug("AppStreamManager", "tryResumeVisibleSession sessionId " + appInfo.getSessionId() + " package: " + streamDisplayInfo.packageName);
                            streamSession.resume();
                            AppStreamHelper.getInstance(this.context).broadcastSessionStop(appInfo.getSessionId());
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks the virtual-phone client for stream modes and the in-use client otherwise, and returns
     * true only when its service 15 is at version 15 or higher.
     */
    public final boolean isClientSupported(boolean isStreamMode) {
        RemoteClient remoteClient;
        Context context = this.context;
        if (isStreamMode) {
            remoteClient = AppStreamHelper.getInstance(context).getVirtualPhoneClientCopy();
        } else {
            remoteClient = AppStreamHelper.getInstance(context).getInUseClientCopy();
        }

        if (remoteClient != null && RemoteVersionHelper.versionManager.getServiceVersion(15, remoteClient.getRealDeviceId()) >= 15) {
            return true;
        }

        return false;
    }

    /**
     * Launches the saved pending intent through AppStreamPendingIntentActivity on the phone's
     * current display, passing the target stream display id. It runs once, then the intent is
     * cleared.
     */
    public final void sendPendingIntent(int displayId) {
        MotoDesktopLog.debug("AppStreamManager",
                "sendPendingIntent mAppStreamPendingIntent=" + pendingIntent);
        if (pendingIntent != null) {
            int defaultValue =
                    AppStreamPendingIntentActivity.DEFAULT_VALUE;
            Intent intent = new Intent(MobileDesktopApplication.instance,
                    AppStreamPendingIntentActivity.class);
            intent.setFlags(402653184);
            intent.putExtra("pending_intent_key", pendingIntent);
            intent.putExtra("displayId_key", displayId);
            MotoDesktopCoreManager.getInstance(MobileDesktopApplication.instance)
                    .launchActivityWithDisplayId(
                            intent, Utils.getCurrentDisplayIdOnPhone2());
            pendingIntent = null;
        }
    }

    /**
     * Second half of an app restart (RemoteIntentService): the app just stopped on displayId is
     * launched there again for the stream's user, and the display no longer counts as
     * restarting, so a later task removal releases its session as usual.
     */
    public final void updateRunningApp(int displayId, String packageName) {
        AppStreamInfo appStreamInfo = this.appStreamInfos.get(displayId);
        // A display without stream info falls back to user 0.
        int userId = appStreamInfo != null ? appStreamInfo.userId : 0;
        MotoDesktopLog.debug("AppStreamManager", "updateRunningApp displayId=" + displayId + ", pkg=" + packageName + ", userId=" + userId);
        MotoDesktopCoreManager coreManager = MotoDesktopCoreManager.getInstance(this.context);
        Intent launchIntent = coreManager.getLaunchIntentForPackage2(packageName, userId);
        if (launchIntent != null) {
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // As at the stream's first start (AppStartTask): the stream's user where the core
            // starts apps as a user, else on the display for the current user.
            if (FeatureFlags.FEATURE_START_APP_AS_USER) {
                coreManager.startFullScreenAppAsUser(displayId, userId, launchIntent);
            } else {
                coreManager.startActivityWithDisplayId(launchIntent, displayId);
            }
        }
        this.restartDisplayId = 0;
    }

    /**
     * Handles a task removal on a stream display. The owning stream is found by package (and user
     * when MATCH_TASK_USER is set). If its only app went and the display has no tasks left, the
     * session is reported and released; otherwise the app is dropped from its list.
     */
    public final void onDisplayTaskRemoved(
            int displayId,
            int userId,
            String pakcageName
    ) {
        StringBuilder builder = MiscUtils.buildIntString(displayId, "displayTaskRemoved displayId=", ", mRestartDisplayId=");
        LogHelper.appendFields(restartDisplayId, ", pkg=", pakcageName, ", userId=", builder);
        LogAppender.appendAndLog(builder, userId, "AppStreamManager");

        // A display being restarted keeps its session; updateRunningApp launches the app again.
        if (restartDisplayId == displayId) {
            MotoDesktopLog.debug("AppStreamManager", "displayTaskRemoved restart app for displayid=" + displayId + ", does not need to release the session");
            return;
        }
        AppStreamInfo appStreamInfo = null;
        AppInfo appInfo = null;
        // break leaves only the inner loop, so when several streams list the package, the last one
        // matched wins.
        for (AppStreamInfo appStream : (List<AppStreamInfo>) getAppStreamInfoList()) {
            if (appStream == null) {
                continue;
            }
            for (AppInfo info : appStream.pkgList) {
                if (FeatureFlags2.MATCH_TASK_USER
                        ? info != null && info.pkg.equals(pakcageName) && info.userId == userId
                        : info != null && info.pkg.equals(pakcageName)) {
                    appStreamInfo = appStream;
                    appInfo = info;
                    break;
                }
            }
        }
        MotoDesktopLog.debug("AppStreamManager", "displayTaskRemoved --- appStreamInfo=" + appStreamInfo);
        Context context = this.context;
        if (appStreamInfo != null) {
            List openApps = MotoDesktopCoreManager.getInstance(context).getRunningTaskInfosByDisplayId(appStreamInfo.displayId);
            StringHelper.debugList("displayTaskRemoved openApps=", "AppStreamManager", openApps);
            // Release happens only for a stream with at most one app and no running task on its
            // display.
            if (appStreamInfo.pkgList.size() <= 1 && (openApps == null || openApps.size() <= 0)) {
                AppStreamHelper aingAppStreamHelper = AppStreamHelper.getInstance(context);
                AppStreamData.SendStateChangeData sendStateChangeData = new AppStreamData.SendStateChangeData();
                sendStateChangeData.setDisplayId(appStreamInfo.displayId);
                sendStateChangeData.setSessionId(appStreamInfo.sessionId);
                sendStateChangeData.setPkg(pakcageName);
                sendStateChangeData.setUserId(appStreamInfo.userId);
                // Reason 3857 is set only on this path; the fallback below sends no reason.
                sendStateChangeData.setReason(3857);
                aingAppStreamHelper.sendTaskRemoveStateChange(sendStateChangeData);
                releaseSession2(appStreamInfo.sessionId);
            } else {
                appStreamInfo.pkgList.remove(appInfo);
            }
        } else {
            LogHelper.logWithInt(displayId, "displayTaskRemoved appStreamInfo is null! displayId=", "AppStreamManager");

            // Without a package match, a display that has no tasks left is released through its
            // own stream info.
            if (displayId != -1) {
                List openApps2 = MotoDesktopCoreManager.getInstance(context).getRunningTaskInfosByDisplayId(displayId);
                StringHelper.debugList("displayTaskRemoved appStreamInfo is null, openApps=", "AppStreamManager", openApps2);
                if (openApps2 == null || openApps2.size() == 0) {
                    appStreamInfo = this.appStreamInfos.get(displayId);
                    if (appStreamInfo != null) {
                        AppStreamHelper aingAppStreamHelper2 = AppStreamHelper.getInstance(context);
                        AppStreamData.SendStateChangeData sendStateChangeData2 = new AppStreamData.SendStateChangeData();
                        sendStateChangeData2.setDisplayId(appStreamInfo.displayId);
                        sendStateChangeData2.setSessionId(appStreamInfo.sessionId);
                        sendStateChangeData2.setPkg(pakcageName);
                        sendStateChangeData2.setUserId(appStreamInfo.userId);
                        aingAppStreamHelper2.sendTaskRemoveStateChange(sendStateChangeData2);
                        releaseSession2(appStreamInfo.sessionId);
                    }
                }
            }
        }
        // Listeners run on every path, including when nothing matched.
        notifyListeners();
    }

    /**
     * Only displays in tertiary mode are handled. Focus goes to the helper, a saved pending intent
     * is launched, and the stream info follows the focused app for audio sync.
     */
    public final void onDisplayTaskFocusChanged(int displayId, int userId, String pkg) {
        if (!virtualDisplayManager.isTertiaryMode(displayId)) {
            return;
        }
        AppStreamHelper appStreamHelper = AppStreamHelper.getInstance(context);
        appStreamHelper.sendFocusChanged(displayId, userId, pkg);
        sendPendingIntent(displayId);
        synchronized (lock) {
            MotoDesktopLog.debug("AppStreamManager",
                    "displayTaskFocusChanged displayId=" + displayId + ", pkg=" + pkg + ", userId=" + userId + ", getPackageName="
                            + context.getPackageName());
            // An empty package or this app's own package leaves the stream info unchanged.
            if (!TextUtils.isEmpty(pkg) && !pkg.equals(context.getPackageName())) {
                AppStreamInfo appStreamInfo = appStreamInfos.get(displayId);
                if (appStreamInfo != null) {
                    appStreamInfo.packageName = pkg;
                    appStreamInfo.userId = userId;
                    // The component is cleared because it named the previously focused app.
                    appStreamInfo.cmp = null;
                }
                updateSyncableAudioData();
            }
            notifyListeners();
        }
    }

    /**
     * Set by the opened-apps screen while it is shown (null when it goes away); run on the main
     * thread whenever the streamed tasks change.
     */
    public Runnable openedAppsCallback;

    public final void setCallback(Runnable callback) {
        this.openedAppsCallback = callback;
    }

    /**
     * A new main-thread handler is made per call; nothing is posted while no callback is set.
     */
    public final void notifyOpenedAppsChanged() {
        Runnable callback = this.openedAppsCallback;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback);
        }
    }

    /**
     * The close button of an opened app: the app is stopped for its user, which ends its task on
     * the stream display; the task change then updates the sessions and the list.
     */
    public final void removeTask(String packageName, int taskId, int userId) {
        MotoDesktopLog.debug("AppStreamManager", "removeTask pkg=" + packageName + ", taskId=" + taskId + ", userId=" + userId);
        // taskId is only logged; the package is force-stopped for the user, so every task of that
        // package ends, not just this one.
        MotoDesktopCoreManager.getInstance(this.context).forceStopPackageAsUser(packageName, userId);
        notifyOpenedAppsChanged();
    }

    /**
     * "Close all": every opened app on the stream displays is removed.
     */
    public final void removeAllTasks() {
        // The list is built once before the loop, so the apps stopped are the ones open at the
        // start.
        for (AppTaskInfo info : (ArrayList<AppTaskInfo>) getOpenedAppInfos()) {
            removeTask(info.packageName, info.taskId, info.userId);
        }
    }

    /**
     * Releases stream displays whose tasks have all gone, unless the in-use client is in connect
     * status 1 or 2. Only displays whose app was started are released; exceptions are logged. The
     * opened-apps callback runs first and listeners run last.
     */
    public final void onDisplayTaskChanged(ArrayList taskInfos) {
        notifyOpenedAppsChanged();
        if (taskInfos == null) {
            MotoDesktopLog.debug("AppStreamManager", "displayTaskChanged tasks is null");
            return;
        }

        try {
            HashSet<Integer> currentExistDisplayIds = new HashSet<>();

            for (MotoRunningTaskInfo info : (ArrayList<MotoRunningTaskInfo>) taskInfos) {
                if (info != null) {
                    MotoDesktopLog.debug("AppStreamManager",
                            "displayTaskChanged list taskid=" + info.taskId + ", displayId=" + info.displayId);
                    currentExistDisplayIds.add(info.displayId);
                }
            }

            HashMap<Integer, AppStreamInfo> appStreamInfoMap = this.appStreamInfos;
            // Keys are copied because releaseSession2 removes entries from appStreamInfos while
            // this loop runs.
            Set<Integer> r4CreatedDisplays = new HashSet<>(appStreamInfoMap.keySet());
            MotoDesktopLog.debug("AppStreamManager",
                    "displayTaskChanged currentExistDisplayIds:" + currentExistDisplayIds + ", r4CreatedDisplays:" + r4CreatedDisplays);

            AppStreamHelper appStreamHelper = AppStreamHelper.getInstance(context);
            AsRemoteClient aing = appStreamHelper.getInUseClient();
            int connectStatus = aing != null ? aing.connectStatus : 0;
            if (connectStatus == 1 || connectStatus == 2) {
                MotoDesktopLog.warn("AppStreamManager", "displayTaskChanged connectStatus is " + "CONNECT_STATUS_PHONE_TRIGGER or CONNECT_STATUS_PC_TRIGGER, not release session!");
            } else {
                for (Integer displayId : r4CreatedDisplays) {
                    if (!currentExistDisplayIds.contains(displayId)) {
                        AppStreamInfo appStreamInfo = appStreamInfoMap.get(displayId);
                        // A display whose app has not started yet has no tasks either, so it is
                        // kept.
                        if (appStreamInfo != null && appStreamInfo.isAppStarted) {
                            MotoDesktopLog.debug("AppStreamManager", "displayTaskChanged releaseSession:" + appStreamInfo);
                            appStreamHelper.stopSession(appStreamInfo.sessionId);
                            releaseSession2(appStreamInfo.sessionId);
                        } else {
                            MotoDesktopLog.warn("AppStreamManager", "displayTaskChanged app is not started:" + appStreamInfo);
                        }
                    }
                }
            }
        } catch (Exception exception) {
            MotoDesktopLog.debugWithThrowable("AppStreamManager", "displayTaskChanged error", exception);
        }
        notifyListeners();
    }

    /**
     * Runs every listener and then posts an EmptyHolder2 event, all under lock, so a listener
     * added by addListener waits for a running notification.
     */
    public final void notifyListeners() {
        synchronized (lock) {
            for (Action2 action2 : listeners) {
                action2.perform();
            }
            EventBus.getDefault().post(new EmptyHolder2());
        }
    }

    /**
     * Checks whether a stream of width x height at fps fits the codec and, if not, pauses
     * power-save sessions in state 2 one at a time (broadcasting 3861) until it does. With
     * checkCodec the codec is asked again after each pause; without it, the freed pixel rate is
     * summed and compared. Paused sessions stay paused.
     */
    public final boolean ensureCodecResources(int width, int height, int fps, boolean checkCodec) {
        boolean available;
        synchronized (lock) {
            // Without checkCodec the start value is false, so a pause is always attempted.
            available = checkCodec && CodecCapabilityManager.checkVideoCapability(0, 0, width, height, fps);
            long required = width * height * fps;
            if (!available) {
                long released = 0L;
                for (AppStreamData.AppInfo appInfo : appInfos) {
                    StreamSession streamSession = sessions.get(appInfo.getSessionId());
                    if (streamSession != null && streamSession.powerSaveEnabled && streamSession.state == 2) {
                        streamSession.pause();
                        AppStreamHelper.getInstance(context).broadcastDisplayState(3861, appInfo.getSessionId());
                        if (checkCodec) {
                            available = CodecCapabilityManager.checkVideoCapability(0, 0, width, height, fps);
                        } else {
                            AudioStream audioStream = streamSession.stream;
                            VideoQuality videoConfig;
                            if (audioStream != null) {
                                videoConfig = audioStream.videoQuality;
                            } else {
                                videoConfig = null;
                            }
                            if (videoConfig != null) {
                                // Example: 1280x720 at 30 needs 27,648,000; pausing a 1920x1080
                                // session at 30 frees 62,208,000, so one pause is enough.
                                released += (long) (videoConfig.width * videoConfig.height * videoConfig.fps);
                            }
                            available = released >= required;
                            MotoDesktopLog.debug("AppStreamManager", "ensureCodecResourcesForSavePower " + videoConfig + " " + available);
                        }
                        if (available) {
                            break;
                        }
                    }
                }
            }
        }
        return available;
    }

    /**
     * Counts stored display infos whose package is an app, not one of the stream keywords.
     */
    public final int countAppStreams() {
        int count = 0;
        for (StreamDisplayInfo streamDisplayInfo : this.streamDisplayInfos.values()) {
            if (streamDisplayInfo != null && !isStreamMode(streamDisplayInfo.packageName)) {
                count++;
            }
        }
        return count;
    }

    /**
     * A snapshot list; changes to appStreamInfos afterwards do not show in it.
     */
    public final List getAppStreamInfoList() {
        return (List) this.appStreamInfos.values().stream().collect(Collectors.toList());
    }

    /**
     * The devices app streaming can reach now (connected clients of service 15).
     */
    public final ArrayList getAppInfos() {
        // Returns the connectivity manager's list of connected service-15 clients, passing true as
        // its second argument.
        return connectionManager.getConnectedClients(15, true);
    }

    /**
     * Reads a JSON array of package names from the global setting ready_for_black_list and removes
     * duplicates. An empty setting gives an empty list, and a parse error gives an empty list
     * after logging.
     */
    public final List getOpenedAppBlackList2() {
        ArrayList arrayList = new ArrayList<>();
        try {
            String globalString = MotorolaSettingsCompat.getGlobalString(this.context.getContentResolver(), "ready_for_black_list");
            if (!TextUtils.isEmpty(globalString)) {
                Type type = new TypeToken<List<String>>() {
                }.getType();
                arrayList.addAll((List) new Gson().fromJson(globalString, type));
            }

            return (List) arrayList.stream().distinct().collect(Collectors.toList());
        } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable("AppStreamManager", "getOpenedAppBlackList() error!", e);
            return new ArrayList<>();
        }
    }

    /**
     * Lists running tasks on stream displays in tertiary mode, skipping blacklisted packages. Each
     * package and user appears once, as judged by AppInfo's equals, with icon, label, task,
     * display and focus.
     */
    public final ArrayList getOpenedAppInfos() {
        ArrayList openedApps = new ArrayList<>();
        Context context = this.context;
        MotoDesktopCoreManager coreManager = MotoDesktopCoreManager.getInstance(context);
        List runningTasks = coreManager.getRunningTaskInfos();
        if (runningTasks != null && runningTasks.size() > 0) {
            ArrayList addedApps = new ArrayList<>();
            Set displayIds = this.appStreamInfos.keySet();
            for (MotoRunningTaskInfoNew taskInfo : (List<MotoRunningTaskInfoNew>) runningTasks) {
                if (taskInfo != null && displayIds.contains(taskInfo.displayId) && virtualDisplayManager.isTertiaryMode(taskInfo.displayId)
                        && !getOpenedAppBlackList2().contains(taskInfo.pkg)) {
                    AppInfo appInfo = new AppInfo();
                    appInfo.pkg = taskInfo.pkg;
                    appInfo.userId = taskInfo.userId;
                    if (!addedApps.contains(appInfo)) {
                        AppTaskInfo item = new AppTaskInfo();
                        // taskId starts at -1 and is then set from the task; icon and label stay
                        // unset when no package info or application info is found.
                        item.taskId = -1;
                        String pkg = taskInfo.pkg;
                        PackageInfo packageInfo = coreManager.getPackageInfoAsUser(taskInfo.userId, pkg);
                        if (packageInfo != null) {
                            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                            if (applicationInfo != null) {
                                String packageName = packageInfo.packageName;
                                PackageManager packageManager = this.packageManager;
                                item.icon = AppIcons.getIcon(context, packageName, applicationInfo.loadIcon(packageManager),
                                        packageInfo.applicationInfo.targetSdkVersion, UserHandle.of(taskInfo.userId));
                                item.label = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                            }
                        }
                        item.taskId = taskInfo.taskId;
                        item.packageName = taskInfo.pkg;
                        item.userId = taskInfo.userId;
                        item.displayId = taskInfo.displayId;
                        item.focused = taskInfo.isFocused;
                        openedApps.add(item);
                        addedApps.add(appInfo);
                    }
                }
            }
        }
        return openedApps;
    }

    /**
     * Reads the platform's navigation mode, treats anything other than 2 as showing a navigation
     * bar, and returns true only when that changed.
     */
    public final boolean updateNavBarState() {
        int identifier = Resources.getSystem().getIdentifier("config_navBarInteractionMode", "integer", "android");
        // mode 2 is gesture navigation
        boolean shown = context.getResources().getInteger(identifier) != 2;
        if (shown != this.navBarShown) {
            this.navBarShown = shown;
            return true;
        }
        return false;
    }

    /**
     * First step of a stream: it sizes the stream for the peer's request, pausing streaming
     * sessions if codecs are short, then builds the transport session description (phone and peer
     * IP, timeout, listener, video quality, flags, UDP port) and creates it. Failure resumes what
     * was paused and shows the codec-lack notice.
     */
    public final void startStream(RemoteClient remoteClient, AppStreamData.ReceivePeerStartData receivePeerStartData, int displayId, int userId) {
        if (remoteClient == null) {
            MotoDesktopLog.warn("AppStreamManager", "startStream client is null!");
            return;
        }

        MiscUtils.logWithNumbers(displayId, userId, "startStream: displayId=", ", userId=", "AppStreamManager");
        RdpWebSocket rdpWebSocket = remoteClient.getRdpWebSocket();
        int networkType = rdpWebSocket.getNetworkType();
        String localIp = rdpWebSocket.getLocalIp();
        String clientIp = rdpWebSocket.getClientIp();
        // Network type 2 is reported as USB in the log only; type 7 marks the session as
        // peer-to-peer below.
        boolean isUSBConnected = networkType == 2;
        this.displayScale = receivePeerStartData.getDisplayScale();
        String packageName = receivePeerStartData.getPkg();
        receivePeerStartData.getPort();
        // WebRTC streaming needs the client's service 15 at version 15 or higher; it also decides
        // whether capacity already used is counted during sizing.
        boolean internalSupportWebRTC = isVersionSupported(remoteClient);
        StreamDisplayInfo streamDisplayInfo = createStreamDisplayInfo(receivePeerStartData, displayId, internalSupportWebRTC);
        // A computed size the codec cannot take at its fps is treated as no size.
        if (streamDisplayInfo != null && internalSupportWebRTC && !CodecCapabilityManager.checkVideoCapability(0, 0,
                streamDisplayInfo.projectionWidth, streamDisplayInfo.projectionHeight, streamDisplayInfo.fps)) {
            streamDisplayInfo = null;
        }

        ArrayList<Long> pausedIds = new ArrayList<>();
        // Unlike resizeAppStream, every session in state 2 can be paused here, not only power-save
        // ones; each pause is followed by a retry, and paused ids are kept for undoing.
        if (streamDisplayInfo == null && internalSupportWebRTC) {
            synchronized (this.lock) {
                for (AppStreamData.AppInfo appInfo : this.appInfos) {
                    StreamSession streamSession = this.sessions.get(appInfo.getSessionId());
                    if (streamSession != null && streamSession.state == 2) {
                        streamSession.pause();
                        pausedIds.add(appInfo.getSessionId());
                        AppStreamHelper.getInstance(this.context).broadcastDisplayState(3861, appInfo.getSessionId());
                        streamDisplayInfo = createStreamDisplayInfo(receivePeerStartData, displayId, true);
                        if (streamDisplayInfo != null && !CodecCapabilityManager.checkVideoCapability(0, 0,
                                streamDisplayInfo.projectionWidth, streamDisplayInfo.projectionHeight, streamDisplayInfo.fps)) {
                            streamDisplayInfo = null;
                        }

                        if (streamDisplayInfo != null) {
                            break;
                        }
                    }
                }
            }
        }
        // Giving up needs WebRTC on either side; when neither supports it, a null info passes, and
        // no session is created because createSession runs only for a WebRTC peer.
        if (streamDisplayInfo == null && (internalSupportWebRTC || receivePeerStartData.isSupportWebRTC())) {
            MotoDesktopLog.warnNoDetail("AppStreamManager", "startStream: failed to create stream display info");
            for (Long pausedId : pausedIds) {
                if (resumeSession(pausedId)) {
                    AppStreamHelper.getInstance(this.context).broadcastSessionStop(pausedId);
                }
            }
            AppStreamHelper.getInstance(this.context).showCodecLack(receivePeerStartData.getSource(), userId, packageName);
            return;
        }

        MotoDesktopLog.debug("AppStreamManager", "startStream: isUSBConnected=" + isUSBConnected + ", " + streamDisplayInfo);
        SrtpSessionBuilder XiaomiDiscoveryDevice = new SrtpSessionBuilder(this.context);
        try {
            XiaomiDiscoveryDevice.setPhoneIp(InetAddress.getByName(localIp));
        } catch (UnknownHostException e) {
            MotoDesktopLog.debugWithThrowable("AppStreamManager", "UnknownHostException", e);
        }
        if (networkType == 7) {
            XiaomiDiscoveryDevice.p2pNetwork = true;
        }
        XiaomiDiscoveryDevice.host = clientIp;
        XiaomiDiscoveryDevice.sessionTimeout = 15;
        XiaomiDiscoveryDevice.sessionKey = new SessionStreamListener(this, displayId, userId, streamDisplayInfo, receivePeerStartData);
        MultiPurposeHolder instance2 = MultiPurposeHolder.getInstance();
        if (receivePeerStartData.isSupportWebRTC()) {
            // Preset limits win when positive. Otherwise the bitrate is width*height*50/100/1000
            // with a floor of 300: 1920x1080 gives 1036 and 640x360 gives 115, raised to 300. The
            // maximum defaults to 8000.
            int maxBitrate = VideoQuality.presetBitrate;
            if (maxBitrate <= 0) {
                maxBitrate = 8000;
            }
            int bitrate = VideoQuality.presetLimit;
            if (bitrate <= 0) {
                int i2 = streamDisplayInfo.projectionWidth;
                int height = streamDisplayInfo.projectionHeight;
                bitrate = i2 * height * 50 / 100 / 1000;
                if (bitrate <= 300) {
                    bitrate = 300;
                }
            }
            XiaomiDiscoveryDevice.state = new VideoQuality(streamDisplayInfo.projectionWidth, streamDisplayInfo.projectionHeight, streamDisplayInfo.fps, maxBitrate, bitrate);
            // os 1 below version code 9000030 gets call flags 3 (video sent and received), and every
            // other client gets 2 (video sent), as the webcam's stream.
            if (remoteClient.getOs() == 1 && remoteClient.getVerCode() < 9000030L) {
                XiaomiDiscoveryDevice.flags = 3;
            } else {
                XiaomiDiscoveryDevice.flags = 2;
            }
            XiaomiDiscoveryDevice.transform = new AppStreamCallback3(this, userId, receivePeerStartData,
                    packageName);
            XiaomiDiscoveryDevice.codecCheckEnabled = internalSupportWebRTC;
            // The UDP port comes from the in-use client's device, even when the request came from
            // another client.
            RemoteClient remoteClientCopy = AppStreamHelper.getInstance(this.context).getInUseClientCopy();
            if (remoteClientCopy != null && !TextUtils.isEmpty(remoteClientCopy.getRealDeviceId())) {
                String realDeviceId = remoteClientCopy.getRealDeviceId();
                XiaomiDiscoveryDevice.mode = ConnectivityManager2.getServicePort(realDeviceId, "udp");
            }
            instance2.createSession(XiaomiDiscoveryDevice);
        }
    }

    /**
     * Null is ignored; the add takes lock so it does not interleave with notifyListeners.
     */
    public final void addListener(Action2 listener) {
        if (listener != null) {
            synchronized (lock) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Starts the stream's app on its new display for the given user. Stream keywords and an empty
     * package start nothing. An explicit launcher intent is used when a component is stored and
     * the package is installed; otherwise the user's launch intent is used. A missing intent is
     * reported; otherwise AppStartTask runs on a new thread.
     */
    public final synchronized void startAppAfterDisplayAdded(int displayId, int userId) {
        AppStreamInfo appStreamInfo = this.appStreamInfos.get(displayId);
        if (appStreamInfo == null) {
            MotoDesktopLog.warnNoDetail("AppStreamManager", "startAppAfterDisplayAdded displayId:" + displayId + ", appStreamInfo null");
            return;
        }

        // The clone is read here and handed to the task along with the live info, so later changes
        // to the live record do not alter what is launched.
        final AppStreamInfo appStreamInfo2 = appStreamInfo.clone();
        final String pkg = appStreamInfo2.packageName;
        if (AppStreamManager.isStreamMode(pkg)) {
            return;
        }

        MotoDesktopLog.debug("AppStreamManager", "startAppAfterDisplayAdded appStreamInfo=" + appStreamInfo2);
        if (!TextUtils.isEmpty(pkg)) {
            final AppStreamHelper appStreamHelper = AppStreamHelper.getInstance(context);
            MotoDesktopCoreManager mMotoDesktopCoreManager = MotoDesktopCoreManager.getInstance(context);
            final Intent intent;
            if (appStreamInfo2.cmp != null) {
                Context context = this.context;
                boolean z = false;
                if (!TextUtils.isEmpty(pkg)) {
                    try {
                        // The lookup only tests whether the package exists; a missing package
                        // falls back to the launch intent for the user.
                        context.getPackageManager().getApplicationInfo(pkg, 8192);
                        z = true;
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }
                }

                if (z) {
                    Intent intent2 = new Intent();
                    intent2.setAction("android.intent.action.MAIN");
                    intent2.addCategory("android.intent.category.LAUNCHER");
                    intent2.setComponent(new ComponentName(pkg, appStreamInfo2.cmp));
                    intent2.setPackage(pkg);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent = intent2;
                } else {
                    intent = mMotoDesktopCoreManager.getLaunchIntentForPackage2(pkg, userId);
                }
            } else {
                intent = mMotoDesktopCoreManager.getLaunchIntentForPackage2(pkg, userId);
            }

            if (intent == null) {
                MotoDesktopLog.warn("AppStreamManager", "startAppAfterDisplayAdded can not find LaunchIntentForPackage:" + pkg + ", userId=" + userId);
                appStreamHelper.sendAppNotExist(userId, appStreamInfo2.sessionId, pkg);
                return;
            }

            MotoDesktopLog.warn("AppStreamManager", "startAppAfterDisplayAdded finalNewDisplayIntent=" + intent);
            new Thread(new AppStartTask(this, displayId, appStreamInfo2, mMotoDesktopCoreManager, intent, userId, pkg, appStreamInfo, appStreamHelper)).start();
        } else {
            MotoDesktopLog.warnNoDetail("AppStreamManager", "startAppAfterDisplayAdded displayId " + displayId + " is not for appStream");
        }
    }

    /**
     * Reads the phone's size and density, gets its system services and managers, and registers a
     * state listener with the desktop core. The screen size is only logged.
     */
    public AppStreamManager(Context context) {
        this.context = context.getApplicationContext();
        Point screenSize = AppStreamDisplayUtils.getScreenSize(0, this.context);
        this.screenDensity = AppStreamDisplayUtils.getRealDensityDpi(this.context);
        MotoDesktopLog.debug("AppStreamManager", "updateScreenInfo " + screenSize.x + ", " + screenSize.y + " density: " + this.screenDensity);
        this.connectionManager = ConnectivityManager2.getInstance(this.context);
        this.packageManager = this.context.getPackageManager();
        this.scheduler = Executors.newSingleThreadScheduledExecutor();
        this.desktopManager = MotoDesktopCoreManager.getInstance(this.context);
        this.desktopManager.addStateListener(new ServiceCallbackDispatcher(this, 1));
        this.displayManager = (DisplayManager) this.context.getSystemService("display");
        this.virtualDisplayManager = VirtualDisplayManager.getInstance(this.context);
        this.displayController = ConnectSettingsProvider.getInstance(this.context);
    }

    /**
     * Resumes a session that is not in state 2 and has a display and stored info. A power-save
     * session with no codec capacity of its own must first fit, by pausing others if needed.
     * running is cleared, undoing the pending mark pauseSession sets.
     */
    public final boolean resumeSession(long sessionId) {
        synchronized (lock) {
            StreamSession streamSession = sessions.get(sessionId);
            if (streamSession == null) {
                MotoDesktopLog.warn("AppStreamManager", "session " + sessionId + "not found to resume");
                return false;
            } else if (streamSession.state == 2) {
                MotoDesktopLog.warn("AppStreamManager", "session " + sessionId + " already started");
                return false;
            } else {
                Integer displayId = sessionDisplayIds.get(sessionId);
                if (displayId == null) {
                    MotoDesktopLog.warn("AppStreamManager", "display id not found for session " + sessionId);
                    return false;
                }
                StreamDisplayInfo streamDisplayInfo = streamDisplayInfos.get(sessionId);
                if (streamDisplayInfo == null) {
                    MotoDesktopLog.warn("AppStreamManager", "stream info not found for session " + sessionId);
                    return false;
                }
                if (streamSession.powerSaveEnabled && streamSession.capabilityUsageId == 0
                        && !ensureCodecResources(streamDisplayInfo.projectionWidth, streamDisplayInfo.projectionHeight, streamDisplayInfo.fps, true)) {
                    return false;
                }
                streamSession.running = false;
                streamSession.resume();
                MotoDesktopLog.debug("AppStreamManager", "resume session id " + sessionId + " display id " + displayId);
                return true;
            }
        }
    }

    /**
     * Creates the virtual display for a stream and returns its id, or -1. The name, rotation,
     * mirror-mode and animation settings are derived from the clients; mirror wakes display 0
     * first. App displays get the task-stack and activity listeners, and desktop displays get
     * their mode list. z is whether mirror rotation is on.
     */
    public final int createVirtualDisplay(RemoteClient remoteClient, StreamDisplayInfo streamDisplayInfo, Surface surface, boolean z) {
        boolean supported;
        boolean isMirrorMode;
        final String str = streamDisplayInfo.packageName;
        String buildString = MiscUtils.concat2("AppStream:", str);
        int streamType = getStreamType(str);
        boolean firstListener = true;
        // Rotation needs the flag and the matching client's service 15 at version 2 or higher; it
        // also adds ":rotate" to the display name.
        if (FeatureFlags2.ROTATE_DISPLAY) {
            RemoteClient client = isStreamMode(str) ? AppStreamHelper.getInstance(context).getVirtualPhoneClientCopy() : AppStreamHelper.getInstance(context).getInUseClientCopy();
            supported = client != null && RemoteVersionHelper.versionManager.getServiceVersion(15, client.getRealDeviceId()) >= 2;
        } else {
            supported = false;
        }
        // Mirror mode needs the flag and a type 4 client whose service 15 is at version 5 or
        // higher.
        if (FeatureFlags2.DISPLAY_CLIENT_TYPE_CHECK) {
            RemoteClient client = isStreamMode(str) ? AppStreamHelper.getInstance(context).getVirtualPhoneClientCopy() : AppStreamHelper.getInstance(context).getInUseClientCopy();
            isMirrorMode = client != null && client.getType() == 4
                    && RemoteVersionHelper.versionManager.getServiceVersion(15, client.getRealDeviceId()) >= 5;
        } else {
            isMirrorMode = false;
        }

        // For mirror streams display 0 is woken, either by the core or by sending key 42 with
        // false, waiting 100 ms, then true and false.
        if (streamType == 0) {
            if (FeatureFlags2.WAKE_UP_DISPLAY) {
                this.desktopManager.wakeUpDisplay(0);
            } else {
                ConnectSettingsProvider displayController = this.displayController;
                displayController.sendKeyMessage(0, (short) 42, false);
                try {
                    Thread.sleep(100L);
                } catch (Exception unused) {
                }
                displayController.sendKeyMessage(0, (short) 42, true);
                displayController.sendKeyMessage(0, (short) 42, false);
            }
        }

        if (supported) {
            buildString = StringHelper.concat(buildString, ":rotate");
        }

        // The name is prefixed with the hex hash of the in-use client's device id in brackets, so
        // displays of different peers get different names; without a device id the name has no
        // prefix.
        final RemoteClient remoteClientCopy = AppStreamHelper.getInstance(context).getInUseClientCopy();
        String hexString;
        if (remoteClientCopy != null && !TextUtils.isEmpty(remoteClientCopy.getRealDeviceId())) {
            hexString = Integer.toHexString(remoteClientCopy.getRealDeviceId().hashCode());
        } else {
            hexString = "";
        }

        String displayName = !TextUtils.isEmpty(hexString) ? StringConcat.join("[", hexString, "]", buildString) : buildString;
        // A rect is set only when projection is needed, covering the projection size.
        final Rect projectionRect = streamDisplayInfo.needProjection ? new Rect(0, 0, streamDisplayInfo.projectionWidth, streamDisplayInfo.projectionHeight) : null;
        if (FeatureFlags2.VD_ANIMATION) {
            String animationState = !z ? "1" : "0";
            desktopManager.putMotoSettingString("ready_for_vd_animation", animationState);
        }

        // On the virtual tablet, the first app or mobile display becomes mode 4 while no display
        // has that mode yet; startApp then records its session as main.
        if ((streamType == 3 || streamType == 2) &&
                SmartConnectDebug.isVirtualTabletEnabled(context) &&
                !virtualDisplayManager.displayModes.containsValue(4)) {
            streamType = 4;
        }

        VirtualDisplayConfig2 config2 =
                new VirtualDisplayConfig2(displayName, streamDisplayInfo.width, streamDisplayInfo.height, streamDisplayInfo.density, streamType, surface, projectionRect, supported, isMirrorMode);

        int createVirtualDisplay = virtualDisplayManager.createVirtualDisplay(remoteClient.getRealDeviceId(), config2, displayCallback);

        if (createVirtualDisplay != -1) {
            // Only app displays (type 3) register listeners; this matches the removal in
            // releaseDisplay2, which runs once no stream info is left.
            if (streamType == 3) {
                VirtualDisplayManager manager = this.virtualDisplayManager;
                TaskStackListenerStub listener = activityTaskListener;
                synchronized (manager) {
                    synchronized (manager.supportedListeners) {
                        manager.supportedListeners.add(listener);
                        if (manager.supportedListeners.size() != 1) {
                            firstListener = false;
                        }
                    }
                    // Only the first supported listener makes the core install the task-stack
                    // listener.
                    if (firstListener) {
                        MotoDesktopCoreManager coreManager = manager.motoDesktopCore;
                        TaskStackListenerStub stackListener = manager.notifyTask;
                        if (FeatureFlags2.FEATURE_TASK_STACK_LISTENER) {
                            IMotoDesktopManager motoDesktopManager = coreManager.motoDesktopManager;
                            if (motoDesktopManager != null) {
                                try {
                                    motoDesktopManager.setTaskStackListener(stackListener);
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            } else {
                                MotoDesktopLog.debug("MotoDesktopCoreManager", "setTaskStackListener mMotoDesktopManager is null");
                            }
                        }
                    }
                }
                VirtualDisplayManager manager1 = this.virtualDisplayManager;
                String realDeviceId = remoteClient.getRealDeviceId();
                AppStreamEventHandler eventHandler = activityListener;
                synchronized (manager1.listenerSet) {
                    manager1.listenerSet.add(eventHandler);
                    // The first listener for a device starts the notify thread and registers the
                    // VDM listener for that device's association and virtual device ids.
                    if (FeatureFlags2.VDM_ACTIVITY_LISTENER && !TextUtils.isEmpty(realDeviceId)) {
                        HashSet deviceListeners = (HashSet) manager1.deviceActivityListeners.computeIfAbsent(realDeviceId, new ListFactory2(18));
                        boolean empty = deviceListeners.isEmpty();
                        deviceListeners.add(eventHandler);
                        if (empty) {
                            manager1.ensureNotifyThread();
                            MotoDesktopLog.debug("VirtualDisplayManager", "addActivityListener realDeviceId=" + realDeviceId);
                            MotoDesktopCoreManager coreManager = manager1.motoDesktopCore;
                            ActivityListenerStub vdmListener = manager1.stateCallback;
                            if (FeatureFlags2.VDM_ACTIVITY_LISTENER) {
                                IVdm vdm = coreManager.getVdmProxy();
                                boolean vdmDebug = VdmWrapper.initialized;
                                try {
                                    if (vdm != null) {
                                        vdm.addActivityListener(AssociationStore.getAssociationId(realDeviceId), AssociationStore.getVirtualDeviceId(realDeviceId), vdmListener);
                                    } else {
                                        MotoDesktopLog.debug("VdmWrapper", "addActivityListener iVdm is null");
                                    }
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            }
                        }
                    }
                }
            } else if (streamType == 1 && streamDisplayInfo.supportedModes != null) {
                // Desktop displays are given the mode list computed in createStreamDisplayInfo for
                // the peer's device.
                virtualDisplayManager.setSupportedModes(createVirtualDisplay, remoteClient.getRealDeviceId(), streamDisplayInfo.supportedModes);
            }
        }

        return createVirtualDisplay;
    }

    /**
     * Rebuilds the audio app list from every stream info through AudioAppCollector and hands it to
     * updateAudioAppList, which sends it only on change.
     */
    public final void updateSyncableAudioData() {
        final ArrayList<AppStreamData.AppInfo> arrayList = new ArrayList<>();
        this.appStreamInfos.forEach(new AudioAppCollector(this, arrayList, 0));

        MotoDesktopLog.debug("AppStreamManager", "updateSyncableAudioData ret:" + arrayList);
        updateAudioAppList(arrayList);
    }

    /**
     * Synchronized, so concurrent calls cannot both send the same list. The new list is sent only
     * when it differs from the last one sent, and it then becomes the last one.
     */
    public final synchronized void updateAudioAppList(ArrayList<AppStreamData.AppInfo> audioList) {
        if (!audioAppList.equals(audioList)) {
            AppStreamData.WebRTCSyncableAudioData audioData = new AppStreamData.WebRTCSyncableAudioData();
            audioData.setAudioAppList(audioList);
            AppStreamHelper.getInstance(this.context).sendSyncableAudioData(audioData);
            audioAppList = audioList;
        }
    }

}
