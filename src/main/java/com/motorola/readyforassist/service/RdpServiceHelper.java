/*
 * Tracks one RDP session with one paired device at a time and drives it over that device's
 * WebSocket. A connect request records currentDevice and moves connectState to 2. It then starts
 * the stream at once when the device's cached service version is at least 10, or asks
 * MotoConnectivityManager to set up a socket first. Incoming messages in onDeviceChanged can
 * start, reject, fail or add display data to that session. connectState, currentDevice and the
 * display fields are shared by every path and are reset together in notifyDisconnected. Registered
 * RdpCallback listeners are told of state changes, disconnects, resolution lists and resolution
 * changes.
 */
package com.motorola.readyforassist.service;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.motorola.bleservice.device.discovery.ReadyForDevice;
import com.motorola.mobiledesktop.AppStreamManager;
import com.motorola.mobiledesktop.AppStreamViewModel2;
import com.motorola.mobiledesktop.AssistLog;
import com.motorola.mobiledesktop.CommonUtils;
import com.motorola.mobiledesktop.ConnectNotificationManager;
import com.motorola.mobiledesktop.ConnectivityCallback;
import org.java_websocket.WebSocket;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.RemoteClientManager;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.MessageDispatchHandler;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.DisplayUtils4;
import com.motorola.mobiledesktop.RdpCallback;
import com.motorola.mobiledesktop.ToolHelper;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;
import com.motorola.mobiledesktop.service.beans.RdpDisplayData;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;
import com.motorola.readyfor.view.VersionMatchingDialogActivity;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;
import com.motorola.readyforassist.connectivity.bean.RdpData;
import com.motorola.readyforassist.connectivity.bean.UserPassword;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Singleton reached through getInstance. It overrides ChannelHelper's event methods
 * (onStatusChanged, onDeviceRemoved, onDeviceChanged, onDeviceUpdated), and these feed the session
 * state below.
 */
public final class RdpServiceHelper extends ChannelHelper {
    /**
     * Holds RdpCallback listeners. The copy-on-write set makes each loop below iterate a snapshot,
     * so a listener added or removed during a callback does not disturb the notification in
     * progress.
     */
    public final CopyOnWriteArraySet listeners;
    /**
     * Session state: 1 when idle (set at construction and by notifyDisconnected) and 2 while
     * connecting (this arms the 60 second timeout message). isConnectedTo and disconnectRdp
     * require 3.
     */
    public int connectState;
    /**
     * The device the session belongs to, or null when no session is active. While it is set,
     * connectRdp refuses any other device.
     */
    public DeviceBean currentDevice;
    /**
     * Version from the most recent onDeviceUpdated call and overwritten for each device;
     * per-device copies are kept in rdpServiceVersions.
     */
    public int rdpServiceVersion;
    public final Context context;
    /**
     * Latest resolution list received with command 34; dropped on disconnect.
     */
    public RdpDisplayData displayData;
    /**
     * Size given with display mode 1 through switchDisplayMode; it is attached as a resolution to
     * outgoing RdpData only in mode 1.
     */
    public MotoDisplayMode displayMode;
    /**
     * Both version maps are keyed by real device id and filled in onDeviceUpdated;
     * isRdpOverAppStream compares serviceVersions against 10.
     */
    public final ConcurrentHashMap rdpServiceVersions;
    public final ConcurrentHashMap serviceVersions;
    /**
     * Display mode, with -1 meaning none. Values 0, 1 and 2 go out as view 1, 2 and 3, and any
     * other value is sent as mode 2.
     */
    public int currentDisplayMode;
    /**
     * Last supported view per real device id, restored from preferences at construction and
     * updated by command 31.
     */
    public final ConcurrentHashMap supportViews;
    /**
     * Runs on the main looper; setConnectState posts message 1 on it as the connect timeout and
     * removes it again.
     */
    public final MessageDispatchHandler handler;
    public final ConnectivityCallback connectCallback;

    @Override
    public final int getChannelId() {
        return 1;
    }

    public static RdpServiceHelper instance;
    /**
     * Starts idle (state 1) with no display mode. supportViews must exist before
     * initRemoteSupportView fills it, so that call comes last.
     */
    public RdpServiceHelper(Context context) {
        super(context, 2, (byte) 0);
        this.rdpServiceVersions = new ConcurrentHashMap();
        this.serviceVersions = new ConcurrentHashMap();
        this.currentDisplayMode = -1;
        this.supportViews = new ConcurrentHashMap();
        this.connectState = 1;
        this.rdpServiceVersion = 1;
        this.handler = new MessageDispatchHandler(this, Looper.getMainLooper(), 21);
        this.connectCallback = new ConnectivityCallback(this, 1);

        this.context = context;

        this.listeners = new CopyOnWriteArraySet();

        initRemoteSupportView(context);
    }

    /**
     * Double-checked creation of the singleton. The context passed on the first call is kept, and
     * the argument is ignored on later calls.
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
     * Starts a session. It goes ahead only when deviceBean is non-null and has no remote client,
     * no RDP WebSocket, or a network type that Utils.shouldBlockCloudFeature blocks. In any other
     * case it only logs and returns.
     */
    public final void connectRdp(DeviceBean deviceBean, boolean autoAccept) {
        AssistLog.logInfo("RdpServiceHelper", "connectRdp");
        if (deviceBean != null && (deviceBean.getRemoteClient() == null || deviceBean.getRemoteClient().getRdpWebSocket() == null || Utils.shouldBlockCloudFeature(1, deviceBean.getRemoteClient().getRdpWebSocket().getNetworkType()))) {
            ReadyForDevice deviceBean2 = this.currentDevice;
            // A different device already held in currentDevice blocks the request, while the same
            // device may retry.
            if (deviceBean2 == null || deviceBean2.getDeviceId().equals(deviceBean.getDeviceId())) {
                if (CommonUtils.isQuestDevice()) {
                    RemoteClient client = RemoteClientManager.getInstance().getRemoteClient2(deviceBean.getDeviceId());
                    // On Quest devices a version mismatch shows the matching dialog and returns
                    // before any state is changed.
                    if (client != null && VersionMatchingDialogActivity.launchVersionMatchingDialogIfMismatch(this.context, client, false)) {
                        AssistLog.logInfo("RdpServiceHelper", "connectRdp version not matching");
                        return;
                    }
                }
                synchronized (this) {
                    this.currentDevice = deviceBean;
                }
                // Entering state 2 arms the 60 second timeout in setConnectState, and this happens
                // before any message is sent.
                setConnectState(2);
                MotoConnectivityManager manager = (MotoConnectivityManager) this.first;
                WebSocket conn = manager.getValidWebSocket(deviceBean.getDeviceId());
                // With a socket already open, the stream starts at once only for service version
                // 10 or above. Older versions get a close message, an immediate disconnect with
                // error 0 and the version dialog.
                if (conn != null) {
                    if (isRdpOverAppStream(deviceBean)) {
                        startRdpOverAppStreamService();
                        return;
                    } else {
                        sendCloseMessage(conn);
                        notifyDisconnected(deviceBean, 0);
                        ActionNoticeCommonDialogActivity.startVersionMatching();
                        return;
                    }
                }
                // Without a socket, an invited connect registers connectCallback, marks the device
                // with service id 1 and asks the connectivity manager to send server info.
                if (autoAccept) {
                    MotoConnectivityManager.getSingleInstance().addConnectivityListener(0, this.connectCallback);
                    AssistLog.logInfo("MotoConnectivityManager", "startRdpConnectViaBle, deviceId = " + deviceBean.getDeviceId());
                    deviceBean.setServiceId(1);
                    ((MotoConnectivityManager) this.first).sendWsServerInfo(deviceBean, true, true, false, null, false);
                    return;
                }
                // In this case currentDevice stays set and connectState stays 2.
                AssistLog.logWarning("RdpServiceHelper", "WebSocket does not exits! Please try connect again!");
                return;
            }
            AssistLog.logInfo("RdpServiceHelper", "Error! There is already a conecting/connected RDP device., state = " + ToolHelper.toConnectStateName(this.connectState) + ", deviceId = " + this.currentDevice.getDeviceId());
            return;
        }
        AssistLog.logDebug("RdpServiceHelper", "connectRdp() isCloudConnection, return");
    }

    /**
     * Ends the session only when deviceBean is the current device, the state is 3 and the stream
     * runs over app stream. It then stops the view model's stream and sends the close message if a
     * socket is still valid. This method itself does not change connectState or currentDevice.
     */
    public final void disconnectRdp(DeviceBean deviceBean) {
        AppStreamViewModel2 rdpOverAppStreamViewModel;
        AssistLog.logInfo("RdpServiceHelper", "disconnectRdp");
        DeviceBean device = this.currentDevice;
        if (device == null || deviceBean == null) {
            AssistLog.logInfo("RdpServiceHelper", "Device is null!");
            return;
        }
        boolean isSameDevice = DeviceHelper.getInstance().isSameDevice(device.getDeviceId(), deviceBean.getDeviceId());
        if (!isSameDevice) {
            AssistLog.logInfo("RdpServiceHelper", "The device is not the current RDP device");
            return;
        }
        int connectState = this.connectState;
        if (connectState != 3) {
            AssistLog.logInfo("RdpServiceHelper", "RDP is not connected. Current state = " + ToolHelper.toConnectStateName(connectState));
            return;
        }
        if (isRdpOverAppStream(deviceBean)) {
            AppStreamManager appStreamManager = AppStreamManager.getInstance(this.context);
            String realDeviceId = deviceBean.getRealDeviceId();
            rdpOverAppStreamViewModel = appStreamManager.getRdpOverAsViewModel(realDeviceId);
            if (rdpOverAppStreamViewModel == null) {
                AssistLog.logWarning("RdpServiceHelper", "rdpOverAppStreamViewModel is null");
                return;
            }
            rdpOverAppStreamViewModel.stopStream();
            MotoConnectivityManager manager = (MotoConnectivityManager) this.first;
            WebSocket conn = manager.getValidWebSocket(deviceBean.getDeviceId());
            if (conn == null) {
                AssistLog.logVerbose("RdpServiceHelper", "conn is null");
            } else {
                sendCloseMessage(conn);
            }
        }
    }

    /**
     * Matches the id against the current device and passes the stored DeviceBean to disconnectRdp.
     * The method is synchronized, and currentDevice is only written while holding the same lock.
     */
    public final synchronized void disconnectDevice(String str) {
        if (this.currentDevice != null && DeviceHelper.getInstance().isSameDevice(str, this.currentDevice.getDeviceId())) {
            disconnectRdp(this.currentDevice);
        } else {
            AssistLog.logVerbose("RdpServiceHelper", "disconnect error deviceId:" + str);
        }
    }

    /**
     * Returns -1 for any device other than the current one, so a caller never gets another
     * device's mode.
     */
    public final int getCurrentDisplayMode(String str) {
        int i;
        if (this.currentDevice != null && DeviceHelper.getInstance().isSameDevice(this.currentDevice.getDeviceId(), str)) {
            i = this.currentDisplayMode;
        } else {
            i = -1;
        }
        return i;
    }

    public final void inviteConnect(DeviceBean deviceBean) {
        AssistLog.logInfo("RdpServiceHelper", "inviteConnect device:" + deviceBean);
        connectRdp(deviceBean, true);
    }

    public final boolean isConnectedTo(String str) {
        if (this.currentDevice != null && DeviceHelper.getInstance().isSameDevice(this.currentDevice.getDeviceId(), str) && this.connectState == 3) {
            return true;
        }
        return false;
    }

    /**
     * Reads the service version that onDeviceUpdated cached under the real device id; a missing id
     * or entry counts as -1. For example, version 12 returns true, while 9 or no entry returns
     * false.
     */
    public final boolean isRdpOverAppStream(DeviceBean deviceBean) {
        Integer number;
        if (!TextUtils.isEmpty(deviceBean.getRealDeviceId())) {
            number = (Integer) this.serviceVersions.get(deviceBean.getRealDeviceId());
        } else {
            number = null;
        }

        int versionRt;
        if (number == null) {
            versionRt = -1;
        } else {
            versionRt = number.intValue();
        }

        LogUtil.logInt(versionRt, "isRdpOverAppStream ver ", "RdpServiceHelper");
        if (versionRt >= 10) {
            return true;
        }
        return false;
    }

    /**
     * Resets the session. setConnectState(1) runs while currentDevice is still set, so its
     * notification update can still name the device, and listeners see state 1 before
     * onDisconnected.
     */
    public final void notifyDisconnected(DeviceBean device, int errorCode) {
        synchronized (this) {
            AssistLog.logInfo("RdpServiceHelper", "notifyDisconnected, device = " + device);
            setConnectState(1);
            for (RdpCallback callback : (CopyOnWriteArraySet<RdpCallback>) this.listeners) {
                callback.onDisconnected(device, errorCode);
            }

            synchronized (this) {
                this.currentDevice = null;
            }

            // Display state belongs to the ended session, so it is dropped and the next connect
            // starts from mode -1.
            this.currentDisplayMode = -1;
            this.displayData = null;
            this.displayMode = null;
            ((MotoConnectivityManager) this.first).stopSocketProxy(0);
        }
    }

    /**
     * Sends a close request in the same envelope as the other outgoing RDP messages: type "10",
     * this device's nonce id and service id 1.
     */
    public final void sendCloseMessage(WebSocket conn) {
        WsData wsData = new WsData("10", Utils.getNonceDeviceId(this.context), 1, new UserPassword(5));
        MotoConnectivityManager.sendWsData(conn, wsData);
    }
    /**
     * Updates connectState, the connect timeout, the connection notification and the listeners, in
     * that order.
     */
    public final void setConnectState(int i) {
        AssistLog.logInfo("RdpServiceHelper", "setConnectState = " + ToolHelper.toConnectStateName(i));
        // Entering 2 restarts the 60000 ms timeout message, and leaving 2 for another state
        // cancels it. The check reads the old connectState, so it must run before the assignment.
        // For example, 2 to 3 removes the message, and 1 to 1 does nothing.
        if (i == 2) {
            this.handler.removeMessages(1);
            this.handler.sendEmptyMessageDelayed(1, 60000L);
        } else if (this.connectState == 2 && i != this.connectState) {
            this.handler.removeMessages(1);
        }
        this.connectState = i;
        boolean z = true;

        synchronized (this) {
            // Notifications change only when the UI display mode is 2, the new state is 3 or 1,
            // and a device is known.
            if (DisplayUtils4.getUIDisplayMode(this.context) == 2 && (i == 3 || i == 1)) {
                DeviceBean device = this.currentDevice;
                if (device != null) {
                    // A missing real id is filled in from DeviceHelper because both notification
                    // calls pass it.
                    if (TextUtils.isEmpty(device.getRealDeviceId())) {
                        AssistLog.logInfo("RdpServiceHelper", "updateNotification realId is null");
                        DeviceBean device2 = this.currentDevice;
                        DeviceHelper companion = DeviceHelper.getInstance();
                        device2.setRealDeviceId(companion.getRealDeviceId(this.currentDevice.getDeviceId()));
                    }
                    // z is true only when the new state is 3.
                    if (i != 3) {
                        z = false;
                    }
                    // The display mode decides which of ids 5002 and 5003 carries z, and the other
                    // one is set to false. Mode 1 gives z to 5003, and any other mode gives it to
                    // 5002.
                    if (this.currentDisplayMode == 1) {
                        ConnectNotificationManager instance = ConnectNotificationManager.getInstance(this.context);
                        DeviceBean device3 = this.currentDevice;
                        String deviceName = device3.getDeviceName();
                        DeviceBean device4 = this.currentDevice;
                        String deviceId = device4.getDeviceId();
                        DeviceBean device5 = this.currentDevice;
                        String realDeviceId = device5.getRealDeviceId();
                        instance.updateClientConnection(deviceName, 5002, deviceId, false, realDeviceId);
                        ConnectNotificationManager instance2 = ConnectNotificationManager.getInstance(this.context);
                        DeviceBean device6 = this.currentDevice;
                        String deviceName2 = device6.getDeviceName();
                        DeviceBean device7 = this.currentDevice;
                        String deviceId2 = device7.getDeviceId();
                        DeviceBean device8 = this.currentDevice;
                        String realDeviceId2 = device8.getRealDeviceId();
                        instance2.updateClientConnection(deviceName2, 5003, deviceId2, z, realDeviceId2);
                    } else {
                        ConnectNotificationManager instance3 = ConnectNotificationManager.getInstance(this.context);
                        DeviceBean device9 = this.currentDevice;
                        String deviceName3 = device9.getDeviceName();
                        DeviceBean device10 = this.currentDevice;
                        String deviceId3 = device10.getDeviceId();
                        DeviceBean device11 = this.currentDevice;
                        String realDeviceId3 = device11.getRealDeviceId();
                        instance3.updateClientConnection(deviceName3, 5003, deviceId3, false, realDeviceId3);
                        ConnectNotificationManager instance4 = ConnectNotificationManager.getInstance(this.context);
                        DeviceBean device12 = this.currentDevice;
                        String deviceName4 = device12.getDeviceName();
                        DeviceBean device13 = this.currentDevice;
                        String deviceId4 = device13.getDeviceId();
                        DeviceBean device14 = this.currentDevice;
                        String realDeviceId4 = device14.getRealDeviceId();
                        instance4.updateClientConnection(deviceName4, 5002, deviceId4, z, realDeviceId4);
                    }
                }
            }
        }
        // Listeners are called outside the lock, after the new state is stored.
        for (RdpCallback callback : (CopyOnWriteArraySet<RdpCallback>) this.listeners) {
            callback.onConnectStateChanged(i);
        }
    }

    /**
     * Sends the start request over the current device's socket, so currentDevice must be non-null.
     * Nothing is sent when there is no valid socket.
     */
    public final void startRdpOverAppStreamService() {
        ToolHelper.logIntMessage(new StringBuilder("startRdpOverAppStreamService mCurrentDisplayMode:"), this.currentDisplayMode, "RdpServiceHelper");
        int i = this.currentDisplayMode;
        // Any mode other than 0, 1 or 2, including the unset -1, becomes 2.
        if (i != 0 && i != 2 && i != 1) {
            this.currentDisplayMode = 2;
        }
        DeviceBean device = this.currentDevice;
        String deviceId = device.getDeviceId();
        MotoConnectivityManager manager = (MotoConnectivityManager) this.first;
        WebSocket conn = manager.getValidWebSocket(deviceId);
        if (conn != null) {
            // The first RdpData argument is mode + 1, the reverse of the view - 1 mapping in
            // onDeviceChanged; for example, mode 2 is sent as 3. A resolution is added only for
            // mode 1 with a stored size.
            RdpData rdpData = new RdpData(this.currentDisplayMode + 1, 1);
            MotoDisplayMode motoDisplayMode = this.displayMode;
            if (this.currentDisplayMode == 1 && motoDisplayMode != null) {
                rdpData.setResolution(new RdpData.ResolutionData(motoDisplayMode.width, motoDisplayMode.height));
            }

            WsData wsData = new WsData("10", Utils.getNonceDeviceId(this.context), 1, rdpData);
            MotoConnectivityManager.sendWsData(conn, wsData);
        }
    }

    /**
     * Changes the display mode of a connected session; the call is ignored unless connectState is
     * 3 for that device.
     */
    public final void switchDisplayMode(int displayMode, MotoDisplayMode displaySize, String deviceId) {
        if (isConnectedTo(deviceId)) {
            // The mode and size are stored before the socket check, so they are kept even when
            // nothing is sent. currentDisplayMode keeps the raw value, while the value sent is
            // normalized.
            this.currentDisplayMode = displayMode;
            this.displayMode = displaySize;
            LogUtil.logInt(displayMode, "switchDisplayMode displayMode:", "RdpServiceHelper");
            DeviceBean device = this.currentDevice;
            String deviceId2 = device.getDeviceId();
            MotoConnectivityManager manager = (MotoConnectivityManager) this.first;
            WebSocket conn = manager.getValidWebSocket(deviceId2);
            if (conn != null) {
                if (displayMode != 2 && displayMode != 0 && displayMode != 1) {
                    displayMode = 2;
                }
                // Uses the same view + 1 encoding as startRdpOverAppStreamService but with 30 as
                // the second argument. For example, mode 5 is sent as 3, and mode 1 with a size
                // also carries its width and height.
                RdpData rdpData = new RdpData(displayMode + 1, 30);
                if (displayMode == 1 && displaySize != null) {
                    RdpData.ResolutionData resolutionData = new RdpData.ResolutionData(displaySize.width, displaySize.height);
                    rdpData.setResolution(resolutionData);
                }

                AssistLog.logInfo("RdpServiceHelper", "switchDisplayMode rdpData:" + rdpData);
                WsData wsData = new WsData("10", Utils.getNonceDeviceId(this.context), 1, rdpData);
                MotoConnectivityManager.sendWsData(conn, wsData);
                return;
            }
            AssistLog.logVerbose("RdpServiceHelper", "switchDisplayMode conn is null");
            return;
        }
        AssistLog.logVerbose("RdpServiceHelper", "switchDisplayMode rdp is not connected");
    }

    /**
     * Acts only on devices with service id 1. currentState -1, 2 or 3 ends the session with
     * newState as the error code, 0 starts a connect without auto accept, and any other value is
     * ignored.
     */
    @Override
    public final void onStatusChanged(DeviceBean deviceBean, int currentState, int newState, String str) {
        if (deviceBean.getServiceId() != 1) {
            AssistLog.logInfo("RdpServiceHelper", "onGattResponse, not RDP");
        } else if (currentState == -1 || currentState == 3 || currentState == 2) {
            notifyDisconnected(deviceBean, newState);
        } else if (currentState == 0) {
            connectRdp(deviceBean, false);
        }
    }

    /**
     * Drops the cached service version for the device. Unless the state is idle, it also ends the
     * session with error 0 when the removed device is the current one.
     */
    @Override
    public final void onDeviceRemoved(DeviceBean deviceBean) {
        if (!TextUtils.isEmpty(deviceBean.getRealDeviceId())) {
            this.serviceVersions.remove(deviceBean.getRealDeviceId());
        }
        if (this.connectState != 1) {
            ReadyForDevice deviceBean2 = this.currentDevice;
            if (deviceBean2 != null) {
                if (deviceBean2.getDeviceId().equals(deviceBean.getDeviceId())) {
                    notifyDisconnected(deviceBean, 0);
                }
            }
        }
    }

    /**
     * Dispatches an incoming RDP message on its command. 0 starts or rejects a session, 11 reports
     * an error, 34, 56 and 31 carry display information, and any other command is ignored. The
     * payload is first parsed with RdpData as the data type to read the command, then parsed again
     * with the type that command needs.
     */
    @Override
    public final void onDeviceChanged(DeviceBean deviceBean, WebSocket conn, String payload) {
        WsData wsData = (WsData) new Gson().fromJson(payload, new TypeToken<WsData<RdpData>>() {
        }.getType());
        // A message that fails to parse, has no data or names another service id is logged and
        // dropped.
        if (wsData == null || wsData.getData() == null || wsData.getServiceId() != 1) {
            MiscUtils.logConcat("onMessage, RDP error: ", payload, "RdpServiceHelper");
            return;
        }
        RdpData rdpData = (RdpData) wsData.getData();
        Context context = this.context;
        if (rdpData.getCmd() == 0) {
            AssistLog.logInfo("RdpServiceHelper", "onMessage, RDP_CMD_TRIGGER mConnectState:" + ToolHelper.toConnectStateName(this.connectState));
            int i2 = this.connectState;
            // A trigger that arrives while connecting or connected gets a command 11 reply with
            // error code 275, which the log calls RDP in use. The current session is left as it
            // is.
            if (i2 == 3 || i2 == 2) {
                AssistLog.logInfo("RdpServiceHelper", "reject connection,Send error code cmd=" + 11 + ", errorCode=0x113(rdp in use)");
                WsData wsData2 = new WsData("10", Utils.getNonceDeviceId(context), 1, new RdpData("10", 275, 0, 11));
                MotoConnectivityManager.sendWsData(conn, wsData2);
                return;
            }
            AssistLog.logInfo("RdpServiceHelper", "onWebSocketMessage view:" + rdpData.getView());
            // The incoming view is mode + 1, so view 3 sets mode 2 before connectRdp runs, and
            // that mode is later sent back unchanged.
            this.currentDisplayMode = rdpData.getView() - 1;
            connectRdp(deviceBean, false);
        } else if (rdpData.getCmd() != 11) {
            CopyOnWriteArraySet copyOnWriteArraySet = this.listeners;
            if (rdpData.getCmd() == 34) {
                // Command 34: the payload is parsed again so that the data becomes RdpDisplayData.
                WsData wsData3 = (WsData) new Gson().fromJson(payload, new TypeToken<WsData<RdpDisplayData>>() {
                }.getType());
                if (wsData3 == null || wsData3.getData() == null || wsData3.getServiceId() != 1) {
                    AssistLog.logVerbose("RdpServiceHelper", "handleSyncResolutionLists, error");
                    return;
                }
                RdpDisplayData rdpDisplayData = (RdpDisplayData) wsData3.getData();
                if (rdpDisplayData == null) {
                    return;
                }
                AssistLog.logInfo("RdpServiceHelper", "handleSyncResolutionLists:" + rdpDisplayData);
                this.displayData = rdpDisplayData;
                // On Quest devices the resolution array is saved as JSON under the real id; if
                // that fails, an empty string is stored instead.
                if (CommonUtils.isQuestDevice() && rdpDisplayData.getDisplayInfo() != null) {
                    MotoDisplayMode[] motoDisplayModeArr = rdpDisplayData.getDisplayInfo().resolutions;
                    String realDeviceId = deviceBean.getRealDeviceId();
                    try {
                        if (TextUtils.isEmpty(realDeviceId) || motoDisplayModeArr == null) {
                            AssistLog.logDebug("RdpServiceHelper", "saveRemoteSupportResolutions() save nothing");
                        } else {
                            CommonUtils.setDesktopResolution(context, realDeviceId, new Gson().toJson(motoDisplayModeArr));
                        }
                    } catch (Exception e) {
                        CommonUtils.setDesktopResolution(context, realDeviceId, "");
                        AssistLog.logWarning("RdpServiceHelper", "saveRemoteSupportResolutions() " + e);
                    }
                }
                for (RdpCallback callback : (CopyOnWriteArraySet<RdpCallback>) copyOnWriteArraySet) {
                    callback.onResolutionListsSynced(deviceBean, rdpDisplayData);
                }
                return;
            }
            if (rdpData.getCmd() == 56) {
                // Command 56: the payload is parsed again as resolution info and only passed on to
                // listeners.
                WsData wsData4 = (WsData) new Gson().fromJson(payload, new TypeToken<WsData<RdpServiceHelper$ResolutionInfo>>() {
                }.getType());
                if (wsData4 == null || wsData4.getData() == null || wsData4.getServiceId() != 1) {
                    AssistLog.logVerbose("RdpServiceHelper", "handleResolution, error");
                    return;
                }
                RdpServiceHelper$ResolutionInfo resolutionInfo = (RdpServiceHelper$ResolutionInfo) wsData4.getData();
                if (resolutionInfo == null) {
                    return;
                }
                AssistLog.logInfo("RdpServiceHelper", "handleResolution:" + resolutionInfo);
                for (RdpCallback callback : (CopyOnWriteArraySet<RdpCallback>) copyOnWriteArraySet) {
                    callback.onResolutionChanged(deviceBean, resolutionInfo);
                }
                return;
            }
            // Command 31: stores the supported view per real id and acts only when it differs from
            // the stored one.
            if (rdpData.getCmd() == 31) {
                AssistLog.logInfo("RdpServiceHelper", "RDP_CMD_SYNC_SUPPORT_VIEW:" + rdpData.getView());
                String realDeviceId2 = deviceBean.getRealDeviceId();
                int view = rdpData.getView();
                ConcurrentHashMap supportViewMap = this.supportViews;

                try {
                    if (TextUtils.isEmpty(realDeviceId2)) {
                        AssistLog.logDebug("RdpServiceHelper", "saveRemoteSupportView() save nothing");
                    } else {
                        Integer number = (Integer) supportViewMap.get(realDeviceId2);
                        // Only persist and notify when the supported view has changed
                        if (number == null || number.intValue() != view) {
                            // The whole map is saved as JSON, and listeners get
                            // onConnectStateChanged with the current, unchanged state.
                            supportViewMap.put(realDeviceId2, view);
                            AssistLog.logInfo("RdpServiceHelper", "saveRemoteSupportView() save mSupportViewMap:" + supportViewMap);
                            CommonUtils.setRfaRdpSupportView(context, new Gson().toJson(supportViewMap));
                            int i4 = this.connectState;
                            for (RdpCallback callback : (CopyOnWriteArraySet<RdpCallback>) this.listeners) {
                                callback.onConnectStateChanged(i4);
                            }
                        }
                    }
                } catch (Exception e) {
                    // On any failure both the map and its stored copy are cleared, so the two stay
                    // in step.
                    supportViewMap.clear();
                    CommonUtils.setRfaRdpSupportView(context, "");
                    AssistLog.logWarning("RdpServiceHelper", "saveRemoteSupportView() " + e);
                }
                return;
            }
        } else {
            // Command 11: the remote side's error code becomes the disconnect error code.
            AssistLog.logInfo("RdpServiceHelper", "onWebSocketMessage rdp error:" + rdpData.getErrorCode());
            notifyDisconnected(deviceBean, rdpData.getErrorCode());
        }
    }

    /**
     * Caches the device's versions under its real id; a device without a real id updates only
     * rdpServiceVersion. The entry from getServiceVersion(1) decides whether the app stream path
     * is used.
     */
    @Override
    public final void onDeviceUpdated(DeviceBean deviceBean, WebSocket conn, boolean firstUpdate) {
        this.rdpServiceVersion = deviceBean.getServiceVersion(23);
        AssistLog.logInfo("RdpServiceHelper", "onWebSocketOpen device id:" + deviceBean.getRealDeviceId() + ",rdpServiceVersion:" + this.rdpServiceVersion);
        if (!TextUtils.isEmpty(deviceBean.getRealDeviceId())) {
            ConcurrentHashMap concurrentHashMap = this.rdpServiceVersions;
            String realDeviceId = deviceBean.getRealDeviceId();
            int i = this.rdpServiceVersion;
            concurrentHashMap.put(realDeviceId, Integer.valueOf(i));
            ConcurrentHashMap concurrentHashMap2 = this.serviceVersions;
            String realDeviceId2 = deviceBean.getRealDeviceId();
            int serviceVersion = deviceBean.getServiceVersion(1);
            concurrentHashMap2.put(realDeviceId2, Integer.valueOf(serviceVersion));
        }
    }

    /**
     * Restores supportViews from the JSON map stored under rfa_rdp_support_view in the
     * readyfor_assist preferences. An empty string or an empty map leaves supportViews empty.
     */
    private void initRemoteSupportView(Context context) {
        try {
            int overlayPermissionState = CommonUtils.overlayPermissionState;
            String jsonStr = context.getSharedPreferences("readyfor_assist", Context.MODE_PRIVATE).getString("rfa_rdp_support_view", "");
            if (!TextUtils.isEmpty(jsonStr)) {
                Type type = new RdpServiceHelper$6().getType();
                Map map = (Map) new Gson().fromJson(jsonStr, type);
                if (map != null && map.isEmpty() != true) {
                    supportViews.putAll(map);
                }
            }
        } catch (Exception e) {
            // Unreadable JSON is thrown away: the map is cleared and the stored value is set to an
            // empty string, so the next start does not fail on it again.
            supportViews.clear();
            CommonUtils.setRfaRdpSupportView(context, "");
            AssistLog.logWarning("RdpServiceHelper", "initRemoteSupportView() " + e);
        }
        AssistLog.logInfo("RdpServiceHelper", "initRemoteSupportView:" + supportViews.toString());
    }

}
