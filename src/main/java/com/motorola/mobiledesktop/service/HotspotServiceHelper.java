/*
 * Runs the phone side of a tethering session for one remote peer, driven by JSON commands and
 * local invites, and offers either USB tethering or a one-client soft access point through the
 * tethering state machine. A session begins in triggerStart, which sets status 1, or in
 * handleRemoteMsg on cmd 1 from an idle state, which sets status 2. acceptConnect or a later cmd 1
 * then calls startHostService, and startHostService2 chooses USB or hotspot and sets status 3.
 * Stop paths send message 2 to the state machine and/or call handleTetheringStopped, whose reset()
 * returns to status 0. Shared state is remoteClient, connectStatus, the two device-keyed maps and
 * the timeout task posted on the main-thread handler.
 */
package com.motorola.mobiledesktop.service;

import com.motorola.mobiledesktop.DebugLog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.SoftApConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.ValidatedNetworkCallback;
import com.motorola.mobiledesktop.manager.TetheringManager;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.UtilityHub;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.ClientRegistry;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.TaskRunnable3;
import com.motorola.mobiledesktop.LogFormatter;
import com.motorola.mobiledesktop.CommonUtils2;
import com.motorola.mobiledesktop.RdpNetworkManager;
import com.motorola.mobiledesktop.BulkUpdateTask;
import com.motorola.mobiledesktop.service.beans.HotspotData;
import com.motorola.mobiledesktop.ConnectTimeoutTask;
import com.motorola.mobiledesktop.NetUtils;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.ChannelCallback;
import com.motorola.mobiledesktop.TaskDispatcher3;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.regex.Pattern;

/**
 * Holds one session at a time: remoteClient and connectStatus describe it. Callers reach it
 * through getInstance.
 */
public final class HotspotServiceHelper extends BaseServiceHelper {
    public static final String TAG = "HotspotServiceHelper";
    public final ClientRegistry remoteClientManager;
    /**
     * The peer of the current session. It is null when idle, is assigned by triggerStart,
     * handleRemoteMsg and startHostService2, and is cleared by reset. It is volatile because it is
     * read from callbacks on different threads.
     */
    public volatile RemoteClient remoteClient;
    public final ConnectivityManager connectivityManager;
    public final Handler handler;
    /**
     * A task posted 30 s ahead by handleFailure. handleRemoteMsg and startHostService2 remove it
     * and null it, so a reply or a start stops the delayed failure.
     */
    public ConnectTimeoutTask timeoutTask;
    public final TetheringManager tetheringManager;
    /**
     * Keeps initialize from registering networkCallback a second time. It is guarded by initialize
     * being synchronized.
     */
    public boolean callbackRegistered = false;
    /**
     * isNetValidated tests only its size. None of these methods write to it.
     */
    public final ConcurrentHashMap validatedNetworks = new ConcurrentHashMap<>();
    /**
     * Keyed by device id. Every put here follows a clear(), so these paths leave at most one
     * entry, whose value getConnectStatus reports.
     */
    public final ConcurrentHashMap deviceStatusMap = new ConcurrentHashMap<>();
    public final ConcurrentHashMap remoteClientMap = new ConcurrentHashMap<>();
    /**
     * Set by triggerStart and cleared by reset. While it is true, startHostService skips the
     * STA/AP concurrency dialog because triggerStart has already handled it.
     */
    public boolean triggerStarted = false;
    /**
     * Set by cancelConnect. A cmd 1 that arrives in status 1 then tears the session down instead
     * of starting the host service.
     */
    public volatile boolean connectCancelled = false;
    public final ValidatedNetworkCallback networkCallback;
    public static HotspotServiceHelper instance;

    /**
     * Passes service id 13 to the base class, the same id stamped on every outgoing HotspotData
     * client. The tethering listener is set under tetheringManager.lock, the same lock
     * startHostService2 takes to read the state machine's current tether. The handler uses the
     * main looper, so timeout tasks run on the main thread.
     */
    public HotspotServiceHelper(Context context) {
        super(context, 13);
        ChannelCallback onTetheringStarted = new ChannelCallback(this, 10);
        this.networkCallback = new ValidatedNetworkCallback(this, 0);
        TetheringManager tetheringManager = TetheringManager.getInstance(context);
        this.tetheringManager = tetheringManager;
        synchronized (tetheringManager.lock) {
            tetheringManager.listener = onTetheringStarted;
        }
        this.remoteClientManager = ClientRegistry.getInstance(context);
        this.connectivityManager =
                (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns true when the map holds at least one entry. The map contents are logged only in that
     * case.
     */
    public static boolean isNetValidated(HotspotServiceHelper hotspotServiceHelper) {
        ConcurrentHashMap concurrentHashMap = hotspotServiceHelper.validatedNetworks;
        boolean z = concurrentHashMap.size() > 0;
        if (z) {
            MotoDesktopLog.debug(TAG, "isNetValidated isValidatedNetworks=" + concurrentHashMap.toString());
        }
        return z;
    }

    /**
     * Lazily creates the singleton under the class lock. Only the first caller's context is kept,
     * and contexts passed later are ignored.
     */
    public static synchronized HotspotServiceHelper getInstance(Context context) {
        HotspotServiceHelper hotspotServiceHelper;
        synchronized (HotspotServiceHelper.class) {
            if (instance == null) {
                synchronized (HotspotServiceHelper.class) {
                    if (instance == null) {
                        instance = new HotspotServiceHelper(context);
                    }
                }
            }
            hotspotServiceHelper = instance;
        }
        return hotspotServiceHelper;
    }

    /**
     * Tests whether the source string contains the character "0". For example, source "02" gives
     * true, source "2" gives false, and a null client or an empty source gives false.
     */
    public static boolean isMdnsSource(RemoteClient remoteClient) {
        if (remoteClient != null && !TextUtils.isEmpty(remoteClient.getSource())) {
            return remoteClient.getSource().contains(String.valueOf(0));
        }
        return false;
    }

    /**
     * Sets the cancel flag first so that a racing cmd 1 in status 1 is turned into a stop. When a
     * peer exists it sends cmd 6 with code 1314, clearing policies so the message goes out
     * directly. In status 1 or 2 the cleanup is local. In status 3 it only sends message 2 to the
     * state machine. Other statuses just keep the flag and the message.
     */
    public final void cancelConnect(String str) {
        MotoDesktopLog.debug(TAG, "cancelConnect status:" + getStatusName());
        this.connectCancelled = true;
        if (this.remoteClient != null) {
            this.remoteClient.setPolicies(null);
            this.remoteClient.setServiceId(13);
            this.connectionManager.sendDataWithSource(this.remoteClient, new HotspotData("1.0.0", 6, 1314), true, true);
        }
        int i = this.connectStatus;
        if (i == 1 || i == 2) {
            handleTetheringStopped();
        } else if (i == 3) {
            (this.tetheringManager.tetheringSm).sendMessage(2);
        }
    }

    @Override
    public final void handleFailure(RemoteClient remoteClient, int code, String msg) {
        DebugLog.appendAndLog(
                MiscUtils.buildMixed("handleFailure - code:", code, ", reason:", msg, "\n, client:")
                        .append(remoteClient)
                        .append(", status:")
                        .append(getStatusName())
                        .append("\n, mRemoteClient:"),
                this.remoteClient,
                TAG);

        if (remoteClient != null && 13 == remoteClient.getServiceId()) {
            RemoteClient rc = this.remoteClient;
            if (rc != null && DeviceHelper.getInstance().isSameDevice(remoteClient.getDeviceId(), rc.getDeviceId())) {
                WsData sendingData = remoteClient.getSendingData();
                if (sendingData == null) {
                    sendingData = null;
                }
                if (sendingData != null) {
                    BaseServiceData hotspotData = (HotspotData) sendingData.getData();
                    MotoDesktopLog.debug(TAG, "handleFailure send failed data:" + hotspotData);
                    // Failed messages other than cmd 0 are ignored. Only a failed invite ends the
                    // attempt.
                    if (hotspotData == null || hotspotData.getCmd() != 0) {
                        return;
                    }
                    int i = this.connectStatus;
                    if (i == 1 || i == 2) {
                        this.deviceStatusMap.clear();
                        notifyFailure(remoteClient, code, msg);
                        reset();
                    } else if (i == 3) {
                        (this.tetheringManager.tetheringSm).sendMessage(2);
                    }
                } else {
                    int status = this.connectStatus;
                    if (status == 1 || status == 2) {
                        ConnectTimeoutTask connectTimeoutTask =
                                new ConnectTimeoutTask(this, remoteClient, code, msg);
                        this.timeoutTask = connectTimeoutTask;
                        this.handler.postDelayed(connectTimeoutTask, 30000L);
                    }
                }
            }
        }
    }

    @Override
    public final RemoteClient getClient() {
        return this.remoteClient;
    }

    /**
     * Reads the map rather than connectStatus. It returns 0 for an empty map, otherwise the value
     * of whichever entry iteration yields first. These paths only ever store 1.
     */
    public final int getConnectStatus() {
        Iterator it = this.deviceStatusMap.entrySet().iterator();
        if (!it.hasNext()) {
            return 0;
        }
        return ((Integer) ((Map.Entry) it.next()).getValue()).intValue();
    }

    /**
     * Does nothing when there is no peer. A clone is taken before reset() nulls remoteClient, so
     * notifyStop and disconnectClient still receive the client's details afterwards.
     */
    public final synchronized void handleTetheringStopped() {
        MotoDesktopLog.debug(TAG, "handleTetheringStopped");
        RemoteClient remoteClient = this.remoteClient;
        if (remoteClient != null) {
            RemoteClient remoteClientClone = remoteClient.clone();
            this.deviceStatusMap.clear();
            notifyStop(remoteClientClone);
            this.remoteClientManager.disconnectClient(13, remoteClientClone);
            reset();
        }
    }

    @Override
    public final void handleRemoteMsg(RemoteClient remoteClient, String jsonMsg) {
        MotoDesktopLog.debug(TAG, "handleRemoteMsg jsonStr:" + jsonMsg + ", client:" + remoteClient);
        HotspotData hotspotData =
                (HotspotData)
                        ((WsData) new Gson().fromJson(jsonMsg, new TypeToken<WsData<HotspotData>>() {}.getType()))
                                .getData();
        remoteClient.setData(hotspotData);
        MotoDesktopLog.debug(TAG, "handleRemoteMsg hotspotData:" + hotspotData + ", status:" + getStatusName());
        if (hotspotData == null) {
            return;
        }
        MotoDesktopLog.debug(TAG, "hotspotData.getCmd():" + hotspotData.getCmd());
        ConnectTimeoutTask connectTimeoutTask = this.timeoutTask;
        if (connectTimeoutTask != null) {
            this.handler.removeCallbacks(connectTimeoutTask);
            this.timeoutTask = null;
        }
        int cmd = hotspotData.getCmd();
        if (cmd != 1) {
            if (cmd != 4) {
                if (cmd == 6 && this.connectStatus == 1) {
                    handleTetheringStopped();
                    if (hotspotData.getErrorCode() == 1312) {
                        new Handler(Looper.getMainLooper()).post(new TaskDispatcher3(this, 24));
                    }
                }
            } else if (this.connectStatus != 4 && this.connectStatus != 3) {
                if (this.connectStatus == 2) {
                    handleTetheringStopped();
                }
            } else {
                MotoDesktopLog.debug(TAG, "stopTethering");
                (this.tetheringManager.tetheringSm).sendMessage(2);
                handleTetheringStopped();
            }
        } else if (this.connectStatus == 0) {
            boolean isInOwnerAccount = UtilityHub.isInOwnerAccount(this.context);
            MiscUtils.logConcatBool("handleRemoteMsg isInOwnerAccount:", TAG, isInOwnerAccount);
            if (!isInOwnerAccount) {
                MotoDesktopLog.debug(TAG, "send the error cmd to phone to tell the user not support for multi user");
                remoteClient.setPolicies(null);
                remoteClient.setServiceId(13);
                this.connectionManager.sendDataWithSource(remoteClient, new HotspotData("1.0.0", 6, 1537), true, true);
            } else if (!MotoSettingsUtils.isProxyEnabled(this.context)) {
                MotoDesktopLog.debug(TAG, "send the error cmd to phone to tell the user the hotspot admin disabled this function");
                remoteClient.setPolicies(null);
                remoteClient.setServiceId(13);
                this.connectionManager.sendDataWithSource(remoteClient, new HotspotData("1.0.0", 6, 306), true, true);
            } else if (!checkNetValidatedStatus()) {
                sendNetAvailability(remoteClient, false);
            } else {
                // Status 2 means waiting for the local user to accept. A fresh session id is
                // assigned and the tracker is updated before handleConnectRequest.
                this.connectStatus = 2;
                remoteClient.setSessionId(nextSequence());
                this.remoteClient = remoteClient;
                this.connectionTracker.update(this.serviceId, this.remoteClient);
                handleConnectRequest(remoteClient);
            }
        } else if (this.remoteClient != null
                && !DeviceHelper.getInstance()
                        .isSameDevice(remoteClient.getDeviceId(), this.remoteClient.getDeviceId())) {
            MotoDesktopLog.debug(TAG, "already in use, notify busy");
            remoteClient.setPolicies(null);
            remoteClient.setServiceId(13);
            this.connectionManager.sendDataWithSource(remoteClient, new HotspotData("1.0.0", 6, 1312), true, true);
        } else if (this.connectStatus == 1) {
            CommonUtils2.appendBooleanAndLog(
                    new StringBuilder("handlerRemote cancel:"), TAG, this.connectCancelled);
            // In status 1 the phone sent the invite. A user cancel made while waiting turns the
            // reply into a teardown, otherwise the reply's fp, port, token and tether info drive
            // startHostService.
            if (this.connectCancelled) {
                handleTetheringStopped();
            } else {
                startHostService(remoteClient, hotspotData);
            }
        } else if (this.connectStatus == 2) {
            // A repeated cmd 1 while still waiting replaces the stored client with the new one and
            // a new session id, then re-issues the connect request.
            MotoDesktopLog.debug(TAG, "PC dup trigger");
            remoteClient.setSessionId(nextSequence());
            this.remoteClient = remoteClient;
            this.connectionTracker.update(this.serviceId, this.remoteClient);
            handleConnectRequest(remoteClient);
        }
    }

    @Override
    public final void handleWsAvailable(RemoteClient remoteClient) {
        int status = getConnectStatus();
        LogUtil.logInt(status, "handleWsAvailable status:", TAG);
        if (status == 2) {
            DeviceHelper deviceHelper = DeviceHelper.getInstance();
            String realDeviceId = deviceHelper.getRealDeviceId(remoteClient.getDeviceId());
            boolean paired = deviceHelper.hasSecretKey(remoteClient.getDeviceId());
            logDebug("BaseServiceHelper", "showKeepPairingActivity paired:" + paired);
            if (paired) {
                return;
            }
            this.mainHandler.postDelayed(new TaskRunnable3(this, 0, realDeviceId, remoteClient), 1000L);
        }
    }

    @Override
    public final void inviteConnect2(RemoteClient remoteClient) {
        new Thread(new BulkUpdateTask(this, remoteClient, 26)).start();
    }

    @Override
    public final void handleWsClosed(RemoteClient remoteClient) {
        RemoteClient remoteClient2 = this.remoteClient;
        if (remoteClient2 == null) {
            return;
        }
        if (!DeviceHelper.getInstance().isSameDevice(remoteClient2.getDeviceId(), remoteClient.getDeviceId())) {
            return;
        }
        MotoDesktopLog.debug(TAG, "onNotifyUnpair status:" + getStatusName());
        int i = this.connectStatus;
        if (i != 4) {
            cancelConnect(remoteClient.getDeviceId());
        } else {
            onSessionStart(remoteClient.getDeviceId());
        }
    }

    @Override
    public final void acceptConnect(RemoteClient remoteClient) {
        MotoDesktopLog.debug(TAG, "acceptConnect:" + remoteClient);
        MotoDesktopLog.debug(TAG, "startHostService client:" + remoteClient);
        startHostService(remoteClient, (HotspotData) remoteClient.getData());
    }

    /**
     * Fetches ConnectivityManager again rather than using the field. It returns false when there
     * is no active network or no capabilities, and true only when both capability 12 and
     * capability 16 are present.
     */
    public final boolean checkNetValidatedStatus() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network activeNetwork = connectivityManager.getActiveNetwork();
        NetworkCapabilities networkCapabilities =
                connectivityManager.getNetworkCapabilities(activeNetwork);
        MotoDesktopLog.debug(
                TAG, "getNetValidatedStatus networkCapabilities=" + networkCapabilities);
        return networkCapabilities != null
                && networkCapabilities.hasCapability(12)
                && networkCapabilities.hasCapability(16);
    }

    /**
     * Registers once, and only after Utils.isLegalPrivacyChecked passes. A call made before that
     * check passes does nothing and can be repeated later. The request requires capability 12.
     */
    public final synchronized void initialize() {
        if (!this.callbackRegistered && Utils.isLegalPrivacyChecked(this.context)) {
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addCapability(12);
            this.connectivityManager.registerNetworkCallback(
                    builder.build(), this.networkCallback);
            this.callbackRegistered = true;
            MotoDesktopLog.debug(TAG, "NetworkCallback registered successfully (Authorized).");
        }
    }

    /**
     * Returns to status 0 and empties both maps and the tracker entry. It leaves timeoutTask, the
     * tethering state machine and networkCallback as they are.
     */
    public final synchronized void reset() {
        MotoDesktopLog.debug(TAG, "reset");
        this.connectCancelled = false;
        this.triggerStarted = false;
        this.connectStatus = 0;
        this.deviceStatusMap.clear();
        this.remoteClientMap.clear();
        this.remoteClient = null;
        this.connectionTracker.update(this.serviceId, null);
    }

    /**
     * Sends cmd 5 after clearing the client's sending queue, so earlier queued items do not follow
     * it. The flag is inverted on the wire: true sends 0 and false sends 1.
     */
    public final void sendNetAvailability(RemoteClient remoteClient, boolean z) {
        remoteClient.setServiceId(13);
        remoteClient.setPolicies(null);
        remoteClient.getSendingQueue().clear();
        HotspotData hotspotData = new HotspotData("1.0.0", 5);
        hotspotData.setNetAvailable(z ? 0 : 1);
        this.connectionManager.sendDataWithSource(remoteClient, hotspotData, true, true);
    }

    /**
     * The concurrency check runs only when triggerStart did not already run and the source has no
     * "0". If the device cannot run station and access point together, the dialog receives the
     * client and its data, the state is reset, and stop is notified instead of starting.
     */
    public final void startHostService(RemoteClient remoteClient, HotspotData hotspotData) {
        boolean isMdnsSource = isMdnsSource(remoteClient);
        if (!this.triggerStarted && !isMdnsSource) {
            if (!((WifiManager) this.context.getSystemService(Context.WIFI_SERVICE))
                    .isStaApConcurrencySupported()) {
                ActionNoticeCommonDialogActivity.showHotspotWillDisableWifiDialog(remoteClient, hotspotData);
                reset();
                notifyStop(remoteClient);
                return;
            }
        }
        startHostService2(remoteClient, hotspotData);
    }

    /**
     * Copies fp, ws port and token from the reply onto the stored client and clears its data. It
     * calls onSessionStart(null) on the RDP and webcam helpers whenever they hold a client, and
     * cancels any pending timeout before choosing a tethering type.
     */
    public final void startHostService2(RemoteClient remoteClient, HotspotData hotspotData) {
        MotoDesktopLog.debug(TAG, "startHostService2 hotspotData:" + hotspotData + ", client:" + remoteClient);
        this.remoteClient = remoteClient;
        this.remoteClient.setPolicies(null);
        this.remoteClient.setData(null);
        this.remoteClient.setFp(hotspotData.getFp());
        this.remoteClient.setWsPort(hotspotData.getWsPort());
        this.remoteClient.setToken(hotspotData.getToken());
        if (RdpServiceHelper.getInstance(this.context).remoteClient != null) {
            RdpServiceHelper.getInstance(this.context).onSessionStart(null);
        }
        if (WebcamServiceHelper.getInstance(this.context).getRemoteClient() != null) {
            WebcamServiceHelper.getInstance(this.context).onSessionStart(null);
        }
        if (TextUtils.isEmpty(this.remoteClient.getNoncePhoneId())) {
            this.remoteClient.setNoncePhoneId(Utils.getNonceDeviceId(this.context));
        }
        ConnectTimeoutTask connectTimeoutTask = this.timeoutTask;
        if (connectTimeoutTask != null) {
            this.handler.removeCallbacks(connectTimeoutTask);
            this.timeoutTask = null;
        }
        boolean isMdnsSource2 = isMdnsSource(this.remoteClient);
        MiscUtils.logConcatBool(
                "startTethering source contains mdns:", TAG, isMdnsSource2);
        boolean z = isMdnsSource2;
        // z starts true for a "0" source. Otherwise each non-empty entry of the usb list is
        // tested, and the loop stops at the first entry that yields true. An entry equal to this
        // phone's serial counts at once. A non-matching entry must contain an IPv4 address.
        if (!isMdnsSource2 && hotspotData.getUsb() != null && hotspotData.getUsb().size() > 0) {
            String deviceSerial =
                    MotoDesktopCoreManager.getInstance(this.context).getDeviceSerial();
            MotoDesktopLog.debug(TAG, "startTethering ownSerial:" + deviceSerial);
            for (String str : hotspotData.getUsb()) {
                if (!TextUtils.isEmpty(str)) {
                    ExecutorService executorService = NetUtils.sExecutor;
                    LogUtil.logMessage(
                            "isUsbConnectedPc - sourceSerial:",
                            str,
                            ", ownSerial:",
                            deviceSerial,
                            "NetUtils");
                    if (!str.equals(deviceSerial)) {
                        if (Pattern.compile("([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}")
                                .matcher(str).find()) {
                            String tetherInterfaceName = NetUtils.getTetherInterfaceName();
                            String ipv4AddressByInterface =
                                    NetUtils.getIpv4AddressByInterface(tetherInterfaceName);
                            List peerIpsByMac = NetUtils.getPeerIpsByMac(tetherInterfaceName);
                            MotoDesktopLog.debug("NetUtils",
                                    LogFormatter.build("isUsbConnectedPc - iface:", tetherInterfaceName,
                                            ", phoneUsbIp:", ipv4AddressByInterface, ", pcUsbIps:")
                                            .append(peerIpsByMac).toString());
                            if (!TextUtils.isEmpty(ipv4AddressByInterface)) {
                                if (peerIpsByMac == null || peerIpsByMac.size() <= 0) {
                                    z = true;
                                } else if (peerIpsByMac.contains(str)) {
                                    MotoDesktopLog.debug("NetUtils", "isUsbConnectedPc - pc ip matched");
                                    z = true;
                                } else {
                                    MotoDesktopLog.debug("NetUtils", "isUsbConnectedPc - pc ip not matched");
                                    z = false;
                                }
                            } else {
                                z = false;
                            }
                        } else {
                            z = false;
                        }
                    } else {
                        z = true;
                    }
                    if (z) {
                        break;
                    }
                }
            }
        }
        // USB tethering is chosen only when the usb test passed and RdpNetworkManager also reports
        // a USB connection. Otherwise the hotspot path runs.
        boolean usbConnected = RdpNetworkManager.getInstance(this.context).usbConnected;
        MotoDesktopLog.debug(TAG, "startTethering isUsbConnectedToPc:" + z + ", usbConnected:" + usbConnected);
        // A new tethering request is skipped while another one is active or pending.
        startTethering:
        {
            // Under the lock, an existing tether of type 1 logs an error and exits the block,
            // while type 2 exits silently. The pending tetheringType check is made after the lock
            // is released. When nothing is tethered or pending, message 0 is sent.
            if (z && usbConnected) {
                TetheringManager.TetheringStateMachine stateSink = this.tetheringManager.tetheringSm;
                synchronized (this.tetheringManager.lock) {
                    TetheringManager.TetheringNetwork currentTether = stateSink.tetheringNetwork;
                    if (currentTether != null && currentTether.type == 1) {
                        stateSink.logError("failed to startUsbTethering due to already tethered: " + stateSink.tetheringNetwork);
                        break startTethering;
                    }
                    if (currentTether != null && currentTether.type == 2) {
                        break startTethering;
                    }
                }
                if (stateSink.tetheringType != 0) {
                    stateSink.logError("failed to startUsbTethering due to pending tethering: " + stateSink.tetheringType);
                } else {
                    stateSink.logInfo("startUsbTethering");
                    stateSink.sendMessage(0);
                }
            } else {
                TetheringManager protoAnnotationLoader = this.tetheringManager;
                String ssid = hotspotData.getSsid();
                String pwd = hotspotData.getPwd();
                int authType = hotspotData.getAuthType();
                // A missing hotspot feature only logs a warning, and the attempt continues.
                if (!TetheringManager.portableHotspotSupported) {
                    MotoDesktopLog.warnNoDetail("TetheringManager", "hotspot not supported!");
                }
                // Valid input needs an ssid, an authType of 0–3, and a password unless authType is
                // 0. For example, authType 0 with an empty pwd gives an open config with a null
                // passphrase, while authType 1 with an empty pwd logs a warning and sends no
                // message.
                if (!TextUtils.isEmpty(ssid) && ((authType == 0 || authType == 1 || authType == 2 || authType == 3) && (authType == 0 || !TextUtils.isEmpty(pwd)))) {
                    SoftApConfiguration.Builder builder = new SoftApConfiguration.Builder();
                    builder.setSsid(ssid);
                    builder.setPassphrase(authType == 0 ? null : pwd, authType);
                    // One client at most. 600000 ms is a 10-minute shutdown timeout.
                    builder.setMaxNumberOfClients(1);
                    builder.setShutdownTimeoutMillis(600000L);
                    SoftApConfiguration configuration = builder.build();
                    TetheringManager.TetheringStateMachine stateSink = protoAnnotationLoader.tetheringSm;
                    synchronized (this.tetheringManager.lock) {
                        TetheringManager.TetheringNetwork currentTether = stateSink.tetheringNetwork;
                        // Mirrors the USB branch with the types swapped: type 2 logs "already
                        // tethered" and type 1 exits silently. Only a free state machine receives
                        // message 1 with the built configuration.
                        if (currentTether != null && currentTether.type == 2) {
                            stateSink.logError("failed to startHotSpotTethering due to already tethered: " + stateSink.tetheringNetwork);
                            break startTethering;
                        }
                        if (currentTether != null && currentTether.type == 1) {
                            break startTethering;
                        }
                    }
                    if (stateSink.tetheringType != 0) {
                        stateSink.logError("failed to startHotSpotTethering due to pending tethering: " + stateSink.tetheringType);
                    } else {
                        stateSink.logInfo("startHotSpotTethering");
                        stateSink.sendMessage(1, configuration);
                    }
                } else {
                    MotoDesktopLog.warn("TetheringManager",
                            LogFormatter.build("invalid parameter to start hotspot tethering, ssid: ", ssid,
                                    " passphrase: ", TextUtils.isEmpty(pwd) ? "" : "***",
                                    " securityType: ").append(authType).toString());
                }
            }
        }
        // Runs after the labelled block whether or not a message was sent to the state machine, so
        // status 3 and the single-entry maps are set in every case that reaches here.
        this.connectStatus = 3;
        String deviceId = this.remoteClient.getDeviceId();
        this.deviceStatusMap.clear();
        this.deviceStatusMap.put(deviceId, 1);
        String deviceId2 = this.remoteClient.getDeviceId();
        RemoteClient remoteClient2 = this.remoteClient;
        this.remoteClientMap.clear();
        this.remoteClientMap.put(deviceId2, remoteClient2);
        notifyStart(remoteClient);
    }

    @Override
    public final void denyConnect(RemoteClient remoteClient, boolean userAction) {
        DebugLog.appendAndLog(
                new StringBuilder("denyConnect status:")
                        .append(getStatusName())
                        .append(", userAction:")
                        .append(userAction)
                        .append(", client:"),
                remoteClient,
                TAG);

        if (this.connectStatus == 2
                && remoteClient != null
                && this.remoteClient != null
                && DeviceHelper.getInstance()
                        .isSameDevice(remoteClient.getDeviceId(), this.remoteClient.getDeviceId())) {
            remoteClient.setPolicies(null);
            remoteClient.setServiceId(13);
            this.connectionManager.sendDataWithSource(
                    remoteClient,
                    new HotspotData("1.0.0", 6, userAction ? 145 : 147),
                    true,
                    true);
            reset();
        }
    }

    /**
     * Fills in a nonce phone id when it is missing. If the concurrency dialog is needed, it
     * returns before any state changes, and the dialog gets no HotspotData.
     */
    public final void triggerStart(RemoteClient client, boolean isShowDialog) {
        MotoDesktopLog.debug(TAG, "triggerStart client:" + client + " checkSta:" + isShowDialog);
        if (TextUtils.isEmpty(client.getNoncePhoneId())) {
            client.setNoncePhoneId(Utils.getNonceDeviceId(this.context));
        }
        boolean mdnsSource = isMdnsSource(client);
        if (isShowDialog && !mdnsSource) {
            if (!((WifiManager) this.context.getSystemService(Context.WIFI_SERVICE))
                    .isStaApConcurrencySupported()) {
                ActionNoticeCommonDialogActivity.showHotspotWillDisableWifiDialog(client, null);
                return;
            }
        }
        // Status 1 marks a phone-initiated attempt. triggerStarted lets the later startHostService
        // skip the dialog, and the maps hold just this device.
        this.connectCancelled = false;
        this.remoteClient = client;
        this.triggerStarted = true;
        this.connectStatus = 1;
        String deviceId = this.remoteClient.getDeviceId();
        this.deviceStatusMap.clear();
        this.deviceStatusMap.put(deviceId, 1);
        String deviceId2 = this.remoteClient.getDeviceId();
        RemoteClient rc = this.remoteClient;
        this.remoteClientMap.clear();
        this.remoteClientMap.put(deviceId2, rc);
        notifyStart(this.remoteClient);
        // Sources are checked in order: "2" first, then "0", so "02" takes the "2" path. With data
        // already on a "2" client, the host service starts at once. Every other case sends the
        // same cmd 0 invite, with a final flag of false unlike the other sends, and only the log
        // line differs.
        if (this.remoteClient.getSource().contains(String.valueOf(2))) {
            MotoDesktopLog.debug(TAG, "inviteConnect use qrcode");
            if (this.remoteClient.getData() != null) {
                RemoteClient remoteClient2 = this.remoteClient;
                MotoDesktopLog.debug(TAG, "startHostService client:" + remoteClient2);
                startHostService(remoteClient2, (HotspotData) remoteClient2.getData());
                return;
            }
            this.remoteClient.setServiceId(13);
            this.connectionManager.sendDataWithSource(this.remoteClient, new HotspotData("1.0.0", 0), true, false);
            return;
        }
        if (this.remoteClient.getSource().contains(String.valueOf(0))) {
            MotoDesktopLog.debug(TAG, "inviteConnect use mdns");
            this.remoteClient.setServiceId(13);
            this.connectionManager.sendDataWithSource(this.remoteClient, new HotspotData("1.0.0", 0), true, false);
        } else {
            MotoDesktopLog.debug(TAG, "inviteConnect use ble");
            this.remoteClient.setServiceId(13);
            this.connectionManager.sendDataWithSource(this.remoteClient, new HotspotData("1.0.0", 0), true, false);
        }
    }

    @Override
    public final void onSessionStart(String deviceId) {
        DebugLog.appendAndLog(
                new StringBuilder("stopHostService, mRemoteClient:"), this.remoteClient, TAG);
        if (this.connectStatus == 4
                && this.remoteClient != null
                && (TextUtils.isEmpty(deviceId)
                        || DeviceHelper.getInstance().isSameDevice(this.remoteClient.getDeviceId(), deviceId))) {
            this.remoteClient.setPolicies(null);
            this.remoteClient.setServiceId(13);
            this.connectionManager.sendDataWithSource(this.remoteClient, new HotspotData("1.0.0", 4, 1313), true, true);
            try {
                Thread.sleep(2000L);
            } catch (InterruptedException unused) {
            }
            MotoDesktopLog.debug(TAG, "stopTethering");
            (this.tetheringManager.tetheringSm).sendMessage(2);
            handleTetheringStopped();
        }
    }
}
