/*
 * Manages a single service-id-1 session between this phone and one remote client. It keeps the
 * current client, a numeric connectStatus field and a device-to-status map, and reacts to the base
 * class's accept, deny, failure and socket callbacks. Client commands arrive as JSON, are parsed
 * with Gson into WsData<RdpData> in handleRemoteMsg, and are switched on their command number.
 * Some commands queue work on the single-thread messageExecutor or the base executor; others
 * change virtual-phone state or settings directly. Commands 20, 30 and 33 act only at status 4.
 * reset() returns the helper to status 0 and drops the client, the listener registration, the
 * settings observer and the display info.
 */
package com.motorola.mobiledesktop.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.Analytics2;
import com.motorola.mobiledesktop.ConnectSettingsProvider;
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.ConnectStateManager;
import com.motorola.mobiledesktop.TaskRunnable;
import com.motorola.mobiledesktop.DesktopEventHandler;
import com.motorola.mobiledesktop.DelayedServiceAction;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.RemoteTaskRunnable;
import com.motorola.mobiledesktop.GlanceManager;
import com.motorola.mobiledesktop.LogFormatter;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.MotorolaSettingsCompat;
import com.motorola.mobiledesktop.DisplayInfoListener;
import com.motorola.mobiledesktop.RdpDisplayListener;
import com.motorola.mobiledesktop.RdpServiceTask;
import com.motorola.mobiledesktop.RemoteVersionHelper;
import com.motorola.mobiledesktop.SettingsChangeObserver;
import com.motorola.mobiledesktop.RdpSessionListener;
import com.motorola.mobiledesktop.StringBuilderHelper;
import com.motorola.mobiledesktop.VirtualPhoneManager;
import com.motorola.mobiledesktop.VirtualPhoneStateMachine;
import com.motorola.mobiledesktop.VdmPermissionHelper;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.core.IMotoDesktopManager;
import com.motorola.mobiledesktop.service.beans.DisplayData;
import com.motorola.mobiledesktop.service.beans.RdpData;
import com.motorola.mobiledesktop.service.beans.RdpDisplayData;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RdpServiceHelper extends BaseServiceHelper {
    /**
     * Set by getInstance on its first call, so the Context passed on that call is the one the
     * helper keeps.
     */
    public static RdpServiceHelper instance;
    public String packageName;
    /**
     * Maps a device id to a status. updateStatus clears the map before each put, and
     * getConnectStatus reads the first entry, or 0 when the map is empty.
     */
    public final ConcurrentHashMap connectStatusMap = new ConcurrentHashMap();
    /**
     * Holds the auto-start flag from the latest command 36, keyed by the sender's device id.
     */
    public final ConcurrentHashMap autoStartMap = new ConcurrentHashMap();
    public int retryCount;
    /**
     * Holds the display size that sendDisplayInfo sends. Nothing is sent while it is null, and
     * reset() clears it.
     */
    public DisplayData.DisplayInfo displayInfo;
    /**
     * Volatile, so reads outside synchronized methods, such as cancelConnect and handleWsClosed,
     * see the null that reset() writes.
     */
    public volatile RemoteClient remoteClient;
    /**
     * Optional listener told of each command-36 auto-start flag; while it is null, nobody is told.
     */
    public DesktopEventHandler listener = null;
    /**
     * reset() removes this task from the virtual-phone manager's extra set, holding that set's
     * lock.
     */
    public final RdpSessionListener connectStatusTask = new RdpSessionListener(this);
    public final TaskRunnable screenModeTask = new TaskRunnable(this, 28);
    public final RdpDisplayListener clientObserver = new RdpDisplayListener(this);
    /** The RDP server's screen (DesktopSettings) while a client is connected, told the desktop's display events too. */
    public DisplayInfoListener displayListener;
    public final SettingsChangeObserver settingsObserver = new SettingsChangeObserver(this, 19);
    public final ConnectStateManager displayManager;
    public final DisplayService displayService;
    public final VirtualPhoneManager virtualPhoneManager;
    /**
     * Posts work to the main thread; here it carries the follow-up action after error 275.
     */
    public final Handler mainHandler;
    /**
     * Has a single thread, so command-1 tasks and inviteConnect2 tasks run one at a time, in
     * submission order, apart from the base executor used by acceptConnect and scheduleCancel.
     */
    public final ExecutorService messageExecutor;

    public RdpServiceHelper(Context context) {
        // Service id 1 is the id stamped on every outgoing client and required of every incoming
        // WsData.
        super(context, 1);
        displayManager = ConnectStateManager.getInstance(this.context);
        displayService = DisplayService.getInstance(this.context);
        virtualPhoneManager = VirtualPhoneManager.getInstance(this.context);
        mainHandler = new Handler(Looper.getMainLooper());
        messageExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * Sends the stored width and height to the current client as command 56. If the client passes
     * supportsRdp and the virtual-phone state machine is in modeState0, a second message, command
     * 34, carries the whole display info. Nothing is sent when there is no client or no display
     * info. Service id 1 is set on the shared client itself, not on a clone.
     */
    public static void sendDisplayInfo(RdpServiceHelper rdpServiceHelper) {
        if (rdpServiceHelper.remoteClient != null) {
            DisplayData.DisplayInfo displayInfo = rdpServiceHelper.displayInfo;
            if (displayInfo != null) {
                RdpDisplayData rdpDisplayData = new RdpDisplayData("1.0.0", 56, displayInfo.resolution.width, rdpServiceHelper.displayInfo.resolution.height, 0);
                rdpServiceHelper.remoteClient.setServiceId(1);
                rdpServiceHelper.connectionManager.sendSimple(rdpServiceHelper.remoteClient, rdpDisplayData);
                if (supportsRdp(rdpServiceHelper.remoteClient)) {
                    VirtualPhoneManager instance2 = VirtualPhoneManager.getInstance(rdpServiceHelper.context);
                    if (((VirtualPhoneStateMachine) instance2.target).getCurrentState() == ((VirtualPhoneStateMachine) instance2.target).modeState0) {
                        RdpDisplayData rdpDisplayData2 = new RdpDisplayData("1.0.0", 34, rdpServiceHelper.displayInfo);
                        rdpServiceHelper.connectionManager.sendSimple(rdpServiceHelper.remoteClient, rdpDisplayData2);
                    }
                }
            }
        }
    }

    /**
     * The outer null check skips locking after the first call. The inner check, made under the
     * class lock, stops two racing first callers from both building an instance.
     */
    public static RdpServiceHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (RdpServiceHelper.class) {
                if (instance == null) {
                    instance = new RdpServiceHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * True only for a client that has a non-empty real device id and a recorded service-1 version
     * of 6 or more. For example, version 5 gives false, so sendDisplayInfo skips its second
     * message and command 33 is ignored.
     */
    public static boolean supportsRdp(RemoteClient remoteClient) {
        return remoteClient != null && !TextUtils.isEmpty(remoteClient.getRealDeviceId())
                && RemoteVersionHelper.versionManager.getServiceVersion(1, remoteClient.getRealDeviceId()) >= 6;
    }

    /**
     * Acts only at status 4 with a current client, and only if the given id is empty or names the
     * same device as that client. Message 1 to the virtual-phone state machine then stops it. At
     * any other status the call does nothing.
     */
    @Override
    public final synchronized void onSessionStart(String str) {
        MotoDesktopLog.info("RdpServiceHelper", "stopHostService status:" + getStatusName());
        if (connectStatus == 4) {
            RemoteClient remoteClient = this.remoteClient;
            if (remoteClient != null) {
                if (TextUtils.isEmpty(str) || DeviceHelper.getInstance().isSameDevice(str, remoteClient.getDeviceId())) {
                    VirtualPhoneManager virtualPhoneManager = this.virtualPhoneManager;
                    MotoDesktopLog.info("VirtualPhoneManager", "stop");
                    ((VirtualPhoneStateMachine) virtualPhoneManager.target).sendMessage(1);
                }
            } else {
                MotoDesktopLog.warn("RdpServiceHelper", "stopHostService remoteClient is null!");
            }
        }
    }

    /**
     * Runs DelayedServiceAction variant 0 on the base executor, so the caller returns before the
     * action runs.
     */
    public final void scheduleCancel() {
        this.executor.execute(new DelayedServiceAction(this, 0));
    }

    /**
     * Logs one analytics event per pending reconnect. A stored screen_display_mode of 2 logs fun=2
     * and 0 logs fun=1; any other value, including the default -1, logs nothing. The flag is
     * cleared either way, so a second call logs nothing until reconnectPending is set again.
     */
    public final void reportScreenDisplayMode(String str) {
        if (reconnectPending) {
            int mode = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getInt("screen_display_mode", -1);
            int i = 2;
            if (mode != 2) {
                if (mode == 0) {
                    i = 1;
                } else {
                    i = -1;
                }
            }
            if (i != -1) {
                LinkedHashMap map = new LinkedHashMap();
                map.put("fun", String.valueOf(i));
                Analytics2.getInstance(context).logEvent(str, map);
            }
            reconnectPending = false;
        }
    }

    @Override
    public final RemoteClient getClient() {
        return this.remoteClient;
    }

    /**
     * Returns the first entry's value, or 0 when the map is empty. Because updateStatus leaves a
     * single entry, this is the latest status whatever the device.
     */
    public final int getConnectStatus() {
        for (Object obj : this.connectStatusMap.entrySet()) {
            return ((Integer) ((Map.Entry) obj).getValue()).intValue();
        }
        return 0;
    }

    /**
     * If there is a current client, a clone with service id 1 and an emptied sending queue sends
     * an RdpData stop message first; the helper is reset either way. The device id is not used.
     */
    public final void cancelConnect(String deviceId) {
        MotoDesktopLog.debug("RdpServiceHelper", "cancelConnect status:" + getConnectStatus());
        if (remoteClient != null) {
            RemoteClient client = remoteClient.clone();
            client.setServiceId(1);
            client.getSendingQueue().clear();
            RdpData data = new RdpData("1.0.0", 4);
            connectionManager.sendDataWithSource(client, data, false, false);
        }
        reset();
    }

    public final boolean isIdle() {
        return connectStatus == 0;
    }

    /**
     * Synchronized like onSessionStart and handleRemoteMsg, so none of them can interleave with
     * it. connectStatusMap is left as it is, which is why denyConnect and handleFailure clear it
     * themselves before calling here.
     */
    public final synchronized void reset() {
        MotoDesktopLog.debug("RdpServiceHelper", "reset");
        connectStatus = 0;
        remoteClient = null;
        connectionTracker.update(serviceId, null);
        VirtualPhoneManager virtualPhoneManager = this.virtualPhoneManager;
        RdpSessionListener connectStatusTask = this.connectStatusTask;
        if (connectStatusTask != null) {
            synchronized ((HashSet) virtualPhoneManager.extra) {
                ((HashSet) virtualPhoneManager.extra).remove(connectStatusTask);
            }
        }
        // The settings observer is unregistered only when the settings compat layer reports itself
        // available.
        if (MotorolaSettingsCompat.available) {
            context.getContentResolver().unregisterContentObserver(settingsObserver);
        }
        displayInfo = null;
    }

    /**
     * Replaces the whole map with one entry. For example, updateStatus(4, "A") after a status for
     * "B" leaves only A mapped to 4. The connectStatus field is not changed.
     */
    public final void updateStatus(int newStatus, String deviceId) {
        connectStatusMap.clear();
        connectStatusMap.put(deviceId, newStatus);
        MotoDesktopLog.debug("RdpServiceHelper", "updateStatus mConnectStatusMap=" + this.connectStatusMap);
    }

    /**
     * Hands the client to RdpServiceTask variant 1 on the base executor. The lock covers only the
     * queuing, not the task's run.
     */
    @Override
    public final void acceptConnect(RemoteClient remoteClient) {
        LogFormatter.logWithObject("acceptConnect:", remoteClient, "RdpServiceHelper");
        synchronized (this) {
            this.executor.execute(new RdpServiceTask(this, remoteClient, 1));
        }
    }

    /**
     * Acts only at status 2, and only when the denied client matches the current one by real
     * device id and view. It then sends command 11 with code 145 when b is true and 147 otherwise,
     * zeroes the status and the map, and resets. A deny for any other client or status is ignored.
     */
    @Override
    public final void denyConnect(RemoteClient remoteClient, boolean b) {
        LogFormatter.appendAndLog(new StringBuilder("denyConnect status:").append(getStatusName()).append(", userAction:").append(b).append(", client:"), remoteClient, "RdpServiceHelper");
        if (connectStatus == 2 && remoteClient != null && this.remoteClient != null && remoteClient.getRealDeviceId().equals(this.remoteClient.getRealDeviceId()) && remoteClient.getView() == this.remoteClient.getView()) {
            MotoDesktopLog.debug("RdpServiceHelper", "send error cmd to pc that phone deny connection request");
            remoteClient.setServiceId(1);
            connectionManager.sendSimple(remoteClient, new RdpData("1.0.0", 11, 0, b ? 145 : 147));
            connectStatus = 0;
            connectStatusMap.clear();
            reset();
        }
    }

    /**
     * Checks the map-derived status, not the connectStatus field. Only when that status is 1, the
     * failing client has service id 1 and it is the same device as the current client does it
     * clear the state, call notifyFailure, log fa_phopc, set the client's serial to false in
     * glanceStates and reset. Any other failure is only logged.
     */
    @Override
    public final void handleFailure(RemoteClient remoteClient, int i, String str) {
        MotoDesktopLog.debug("RdpServiceHelper", StringBuilderHelper.build("handleFailure - code:", i, ", reason:", str, ", status:").append(getStatusName()).append("\n, client:").append(remoteClient).append("\n, remoteClient:").append(this.remoteClient).toString());
        int connectStatus = getConnectStatus();
        if (connectStatus == 1 && remoteClient != null && 1 == remoteClient.getServiceId() && this.remoteClient != null && DeviceHelper.getInstance().isSameDevice(remoteClient.getDeviceId(), this.remoteClient.getDeviceId())) {
            // The local connectStatus shadows the field, so the field is written through this.
            this.connectStatus = 0;
            this.connectStatusMap.clear();
            MotoDesktopLog.debug("RdpServiceHelper", "handleFailure status:" + connectStatus);
            notifyFailure(remoteClient, i, str);
            reportScreenDisplayMode("fa_phopc");
            GlanceManager instance = GlanceManager.getInstance(this.context);
            String sn = remoteClient.getSn();
            MotoDesktopLog.debug("GlanceHelper", "glanceSettingReset sn:" + sn);
            instance.glanceStates.put(sn, Boolean.FALSE);
            reset();
        }
    }

    /**
     * Ignored unless there is a current client and the closed socket belongs to the same device.
     * At status 4 it calls onSessionStart with that device id, which stops the virtual phone; at
     * other statuses the cancel is queued on the executor.
     */
    @Override
    public final void handleWsClosed(RemoteClient remoteClient) {
        RemoteClient current = this.remoteClient;
        if (current == null) {
            return;
        }
        if (!DeviceHelper.getInstance().isSameDevice(current.getDeviceId(), remoteClient.getDeviceId())) {
            return;
        }
        MotoDesktopLog.debug("RdpServiceHelper", "onNotifyUnpair status:" + getStatusName());
        if (connectStatus == 4) {
            onSessionStart(remoteClient.getDeviceId());
        } else {
            scheduleCancel();
        }
    }

    /**
     * On a new socket, sends command 31 with display flags computed from the client's type and sc
     * type, using a clone whose queue is cleared and whose service id is 1.
     */
    @Override
    public final void handleWsAvailable(RemoteClient remoteClient) {
        MotoDesktopLog.info("RdpServiceHelper", "setCmdSyncSupportView");
        RemoteClient clone = remoteClient.clone();
        clone.getSendingQueue().clear();
        clone.setServiceId(1);
        VirtualPhoneManager.getInstance(context);
        connectionManager.sendDataWithSource(clone, new RdpData("1.0.0", 31, VirtualPhoneManager.getDisplayFlags(context, clone.getType(), clone.getScType())), false, false);
    }

    /**
     * Synchronized, so commands are handled one at a time and never during reset or
     * onSessionStart. Any WsData whose service id is not 1 is dropped, and unknown command numbers
     * fall to the default branch and do nothing. Malformed JSON makes Gson throw out of this
     * method.
     */
    @Override
    public final synchronized void handleRemoteMsg(RemoteClient remoteClient, String str) {
        MotoDesktopLog.debug("RdpServiceHelper", "handleRemoteMsg jsonStr:" + str + ", client:" + remoteClient);
        WsData wsData = (WsData) new Gson().fromJson(str, new TypeToken<WsData<RdpData>>() {
        }.getType());
        if (wsData.getServiceId() != 1) {
            return;
        }
        RdpData rdpData = (RdpData) wsData.getData();
        MotoDesktopLog.debug("RdpServiceHelper", "handlerRemoteMsg status:" + getStatusName());
        switch (rdpData.getCmd()) {
            case 1:
                // Command 1 goes to RemoteTaskRunnable variant 13 on messageExecutor, so it runs
                // only after this method releases the lock.
                this.messageExecutor.submit(new RemoteTaskRunnable(this, remoteClient, rdpData, 13));
                return;
            case 5:
                // While the device association is still invalid (its permission request pending),
                // only that request is cancelled; the local connection state is left untouched.
                if (MotoDesktopCoreManager.getInstance(context).checkAssociationInvalid(remoteClient.getRealDeviceId())) {
                    MotoDesktopLog.debug("RdpServiceHelper", "client cancel");
                    VdmPermissionHelper.getInstance().unlockPermissionCancel(remoteClient);
                    return;
                }
                // At status 0 there is nothing to stop. At status 4 the state machine gets stop
                // message 1 directly; at any other status the stop goes through scheduleCancel.
                if (connectStatus != 0) {
                    if (connectStatus == 4) {
                        VirtualPhoneManager virtualPhoneManager = this.virtualPhoneManager;
                        MotoDesktopLog.info("VirtualPhoneManager", "stop");
                        ((VirtualPhoneStateMachine) virtualPhoneManager.target).sendMessage(1);
                    } else {
                        scheduleCancel();
                    }
                }
                return;
            case 11:
                // Only error 275 while not idle is acted on: a cancel is queued on the executor,
                // then DelayedServiceAction variant 1 is posted to the main thread.
                if (connectStatus != 0 && rdpData.getErrorCode() == 275) {
                    MotoDesktopLog.debug("RdpServiceHelper", "RemoteClient rdp is in use, cancel connect");
                    scheduleCancel();
                    mainHandler.post(new DelayedServiceAction(this, 1));
                    return;
                }
                return;
            case 20:
                if (connectStatus != 4) {
                    return;
                }
                // With the flag on and lockscreen state 1, the display id stored under key 1 is
                // looked up, or -1 if absent. Its UI mode 1 gives uiState 2, mode 2 gives 4, and
                // any other mode gives 1. Only uiState 2 or 4 puts display group 0 to sleep; for
                // example, UI mode 0 leaves the display awake.
                if (FeatureFlags.FEATURE_DISPLAY_POWER) {
                    if (1 == rdpData.getLockscreenState()) {
                        Integer num = (Integer) DisplayService.getInstance(context).displayIdMap.get(1);
                        int intValue = num != null ? num.intValue() : -1;
                        MotoDesktopCoreManager instance = MotoDesktopCoreManager.getInstance(context);
                        int displayUiMode = instance.getDisplayUiMode(intValue);
                        int uiState = 4;
                        if (displayUiMode == 1) {
                            uiState = 2;
                        } else if (displayUiMode != 2) {
                            uiState = 1;
                        }
                        if (uiState != 1) {
                            MotoDesktopCoreManager instance2 = MotoDesktopCoreManager.getInstance(context);
                            MotoDesktopLog.debug("MotoDesktopCoreManager", "lockDevice");
                            if (FeatureFlags.FEATURE_DISPLAY_POWER) {
                                // Exceptions from the core manager are printed and swallowed, so
                                // the command still returns normally.
                                try {
                                    IMotoDesktopManager iMotoDesktopManager = instance2.motoDesktopManager;
                                    if (iMotoDesktopManager != null) {
                                        iMotoDesktopManager.goToSleepDisplayGroup(0, SystemClock.uptimeMillis(), 0, 256);
                                    } else {
                                        MotoDesktopLog.debug("MotoDesktopCoreManager", "goToSleepDisplay mMotoDesktopManager is null");
                                    }
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            } else {
                                MotoDesktopLog.debug("MotoDesktopCoreManager", "FEATURE_DISPLAY_POWER is false");
                            }
                        }
                    }
                } else {
                    MotoDesktopLog.debug("RdpServiceHelper", "ReadyFor Core Does not support FEATURE_LOCK_DEVICE");
                }
                return;
            case 30:
                if (connectStatus != 4) {
                    return;
                }
                RdpData.ResolutionData resolutionData2 = rdpData.getResolutionData();
                // The client's view is one higher than the stored display mode, so view 2 stores
                // mode 1. A resolution is saved first only for client types 2 and 4 with view 2
                // and resolution data present.
                if ((this.remoteClient.getType() == 4 || this.remoteClient.getType() == 2) && rdpData.getView() - 1 == 1 && resolutionData2 != null) {
                    VirtualPhoneManager.setRemoteResolution(this.context, resolutionData2.width, resolutionData2.height);
                    MotoDesktopLog.debug("RdpServiceHelper", "Client switch to desktop: " + resolutionData2);
                }
                VirtualPhoneManager.setDisplayModeSetting(rdpData.getView() - 1, context);
                return;
            case 32:
                ConnectSettingsProvider.getInstance(context).syncPointerPosition();
                return;
            case 33:
                // Command 33 stores the resolution only at status 4 and only for a current client
                // that passes supportsRdp. Missing resolution data is logged and nothing changes.
                if (supportsRdp(this.remoteClient) && connectStatus == 4) {
                    RdpData.ResolutionData resolutionData3 = rdpData.getResolutionData();
                    if (resolutionData3 != null) {
                        VirtualPhoneManager.setRemoteResolution(this.context, resolutionData3.width, resolutionData3.height);
                    } else {
                        MotoDesktopLog.warnNoDetail("RdpServiceHelper", "resolution data:" + rdpData);
                    }
                }
                return;
            case 35:
                // Works at any status and is keyed by the sender's serial, not the current
                // client's.
                GlanceManager.getInstance(context).setGlanceEnabled(remoteClient.getSn(), rdpData.isDynamicPhone());
                return;
            case 36:
                // The flag is stored before the listener is told, so a listener that reads
                // autoStartMap sees the new value.
                this.autoStartMap.put(remoteClient.getDeviceId(), rdpData.isAutoStart());
                DesktopEventHandler listener = this.listener;
                if (listener != null) {
                    listener.onScreenShareMessage(remoteClient.getDeviceId(), rdpData.isAutoStart());
                }
                return;
            default:
                return;
        }
    }

    /**
     * Unlike acceptConnect, RdpServiceTask variant 0 runs on messageExecutor and shares its order
     * with command-1 tasks.
     */
    @Override
    public final void inviteConnect2(RemoteClient remoteClient) {
        this.messageExecutor.submit(new RdpServiceTask(this, remoteClient, 0));
    }
}
