/*
 * Runs the phone side of a hotspot handshake with a peer device over service channel 13. An invite
 * goes out over a valid web socket when one exists, otherwise as a GATT task; then the Wi-Fi
 * network is joined through connectToWifi or a network suggestion, and the connected peer is
 * tracked. connectState is the shared state (1 idle, 2 inviting, 4 scanning, 5 joining, 6
 * connected), and every transition goes through setConnectState, which cancels stale timers,
 * refreshes the client notification and calls the listeners. Timeouts and scan retries are delayed
 * messages on messageHandler, built on its own HandlerThread, and are handled in handleMessage.
 * Incoming web socket and GATT commands (0 invite, 2 connected, 4 disconnect, 6 cancel or error)
 * drive the same state machine.
 */
package com.motorola.readyforassist.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.DispatchingCallback;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.CallbackNotifier;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.ConnectNotificationManager;
import com.motorola.mobiledesktop.ConnectRunnable;
import com.motorola.mobiledesktop.DelegateHolder;
import com.motorola.mobiledesktop.DeviceFeatures;
import com.motorola.mobiledesktop.BulkUpdateTask;
import com.motorola.mobiledesktop.CommonUtils;
import com.motorola.mobiledesktop.ToolHelper;
import com.motorola.mobiledesktop.GattInviteCallback;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.AssistLog;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.MotoWebSocketManager;
import com.motorola.mobiledesktop.NotificationChannelHelper;
import org.java_websocket.WebSocket;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ReceiverCompat;
import com.motorola.mobiledesktop.ScanHandler;
import com.motorola.mobiledesktop.ServiceActionReceiver;
import com.motorola.mobiledesktop.SwitchRunnable2;
import com.motorola.mobiledesktop.WifiHelper;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.readyforassist.application.GlobalApp;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;
import com.motorola.readyforassist.connectivity.bean.GattData;
import com.motorola.readyforassist.connectivity.bean.HotspotData;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One instance per process, created through getInstance. The invite, connect, disconnect and timer
 * entry points are synchronized on this instance, and listeners is iterated under the same lock.
 */
public final class HotspotServiceHelper extends ChannelHelper implements Handler.Callback {
    private static final String TAG = "HotspotServiceHelper";
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * helper to other threads.
     */
    public static volatile HotspotServiceHelper instance;
    /**
     * Device id that setConnectState treats as no real device, so it skips the client notification
     * for it.
     */
    public final String defaultDeviceId = "-1";
    public final Context context;
    /**
     * The device being invited or joined. notifyConnected moves it to connectedDevice, and it is
     * cleared whenever the state returns to 1.
     */
    public DeviceBean pendingDevice;
    /**
     * Peer of the established hotspot. Wherever a current device is needed, this is read before
     * pendingDevice.
     */
    public DeviceBean connectedDevice;
    public final Handler mainHandler;
    public final WifiHelper wifiUtils;
    /**
     * Current hotspot credentials, read by connectToHotspot and connectWifiBySuggestion. Produce
     * them through getSsid and getPassphrase so the timestamps below stay in step.
     */
    public String ssid;
    public String passphrase;
    public long ssidTimestamp;
    public long passphraseTimestamp;
    public final HandlerThread handlerThread;
    public final ScanHandler messageHandler;
    /**
     * Holds DelegateHolder entries. Iterate it only while holding this instance's lock, as
     * setConnectState and the notify methods do.
     */
    public final HashSet listeners;
    public boolean stateChangePending = true;
    public boolean stateReceiverRegistered = false;
    public boolean scanReceiverRegistered = false;
    public String connectingSsid;
    /**
     * Starts at 1, the idle state. Change it only through setConnectState so that timers, the
     * notification and the listeners stay consistent.
     */
    public int connectState = 1;
    /**
     * Number of scan retries already scheduled, from 0 to 3. It is reset by stopScan and when
     * retryScan gives up.
     */
    public int scanRetryCount = 0;
    /**
     * setConnectState dismisses this dialog whenever the state becomes 1 or 6.
     */
    public AlertDialog dialog;
    public final ServiceActionReceiver stateReceiver = new ServiceActionReceiver(this, 0);
    public final ServiceActionReceiver scanReceiver = new ServiceActionReceiver(this, 1);
    /**
     * Single thread, so disconnectDevice tasks run one at a time, in submission order, off the
     * caller's thread.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public HotspotServiceHelper(Context context) {
        super(context, 2, (byte) 0);
        this.context = context;
        this.listeners = new HashSet();
        this.wifiUtils = WifiHelper.getInstance(context);
        this.handlerThread = new HandlerThread(TAG);
        // The thread must be started before getLooper, because getLooper returns null for a thread
        // that is not alive.
        this.handlerThread.start();
        this.messageHandler = new ScanHandler(this, this.handlerThread.getLooper(), 19);
        this.mainHandler = new Handler(Looper.getMainLooper());
        ((MotoConnectivityManager) first).addConnectivityListener(996, new HotspotGattResponseHandler(this));
    }

    /**
     * Only the first caller's context is kept; later calls return the same instance whatever
     * context they pass.
     */
    public static HotspotServiceHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (HotspotServiceHelper.class) {
                if (instance == null) {
                    instance = new HotspotServiceHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Central transition point: it cancels timers, updates the notification, clears devices,
     * dismisses the dialog, stores the state and calls every listener with 5001. Re-entering the
     * current state still runs the device clearing, dialog and listener steps; only the timer and
     * notification work is skipped.
     */
    public final void setConnectState(int oldState) {
        AssistLog.logInfo(TAG, "setConnectState, state = ".concat(ToolHelper.toConnectStateName(oldState)));
        // The argument is the state being entered, while the local newState holds the state being
        // left. Leaving 2 drops the 30 s invite timeout (message 3); leaving 5 drops the join
        // timeouts (messages 2 and 4).
        int newState = connectState;
        if (newState != oldState) {
            if (newState == 2) {
                messageHandler.removeMessages(3);
            } else if (newState == 5) {
                messageHandler.removeMessages(2);
                messageHandler.removeMessages(4);
            }
            // The client notification is refreshed only on form factor 2, and only when entering 6
            // or 1; the flag passed is true when connected.
            if (DeviceFeatures.getFormFactor(MobileDesktopApplication.instance) == 2 && (oldState == 6 || oldState == 1)) {
                // The connected device wins over the pending one. The "-1" placeholder id gets no
                // notification.
                DeviceBean pending = connectedDevice;
                if (pending == null) {
                    pending = pendingDevice;
                }
                if (pending != null && !defaultDeviceId.equals(pending.getDeviceId())) {
                    // A missing real id is looked up and stored on the bean before the
                    // notification uses it.
                    if (TextUtils.isEmpty(pending.getRealDeviceId())) {
                        AssistLog.logInfo(TAG, "updateNotification realId is null, deviceId = " + pending.getDeviceId());
                        pending.setRealDeviceId(DeviceHelper.getInstance().getRealDeviceId(pending.getDeviceId()));
                    }
                    ConnectNotificationManager.getInstance(context).updateClientConnection(pending.getDeviceName(), 5001, pending.getDeviceId(), oldState == 6, pending.getRealDeviceId());
                } else {
                    AssistLog.logInfo(TAG, "updateNotification current device is null");
                }
            }
        }

        // Devices are cleared only after the notification above has read them, so the disconnect
        // notification still names the peer.
        if (oldState == 1) {
            connectedDevice = null;
            pendingDevice = null;
        }
        if (oldState == 1 || oldState == 6) {
            AlertDialog dialog = this.dialog;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        connectState = oldState;
        // Listener iteration shares the lock that the synchronized methods hold, so the set is not
        // walked while they run.
        synchronized (this) {
            for (DelegateHolder delegate : (HashSet<DelegateHolder>) listeners) {
                delegate.delegate.notifyListeners(5001);
            }
        }
    }

    public final void registerStateReceiver() {
        // The flag keeps the receiver from being registered twice; notifyDisconnected clears it
        // when it unregisters. stateChangePending is re-armed for each new registration.
        if (!stateReceiverRegistered) {
            stateReceiverRegistered = true;
            stateChangePending = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.wifi.STATE_CHANGE");
            ReceiverCompat.registerReceiver(context, stateReceiver, filter, Context.RECEIVER_EXPORTED);
        }
    }

    /**
     * Cancels the scan retry timer (message 1) and the retry count. Unregistering only when the
     * flag is set avoids the IllegalArgumentException that unregisterReceiver throws for a
     * receiver that is not registered.
     */
    public final void stopScan() {
        messageHandler.removeMessages(1);
        scanRetryCount = 0;
        if (scanReceiverRegistered) {
            context.unregisterReceiver(scanReceiver);
            scanReceiverRegistered = false;
        }
    }

    /**
     * Acts only when the state is not idle or a device is still recorded. A repeated call finds
     * state 1 and no devices, so it only logs.
     */
    public final synchronized void notifyDisconnected() {
        DeviceBean bean = connectedDevice;
        if (bean == null) {
            bean = pendingDevice;
        }
        if (connectState != 1 || bean != null) {
            AssistLog.logInfo(TAG, "notifyDisconnected, device = " + bean);
            stopScan();
            for (DelegateHolder listener : (HashSet<DelegateHolder>) listeners) {
                // Listeners take no action on this event.
            }
            // Entering 1 also clears both devices and updates the notification before the state
            // receiver is released.
            setConnectState(1);
            if (stateReceiverRegistered) {
                context.unregisterReceiver(stateReceiver);
                stateReceiverRegistered = false;
            }
        } else {
            AssistLog.logInfo(TAG, "notifyDisconnected, idle state");
        }
    }

    public final synchronized void notifyConnected() {
        // pendingDevice must become connectedDevice before setConnectState(6), so that the
        // connected notification names it.
        connectedDevice = pendingDevice;
        pendingDevice = null;
        setConnectState(6);
        AssistLog.logInfo(TAG, "notifyConnected, device = " + connectedDevice);
        stopScan();
        for (DelegateHolder listener : (HashSet<DelegateHolder>) listeners) {
            // Listeners take no action on this event.
        }
        // Expire the current credentials so the next hotspot uses new ones.
        ssidTimestamp -= 1800000L;
        // Subtracting 1800000 ms makes now minus the timestamp at least 1800000, so the next
        // getSsid and getPassphrase calls take their regenerate branch.
        passphraseTimestamp -= 1800000L;
    }

    /**
     * Called from the scan timer (message 1). Each call schedules the next timer and enters state
     * 4 until three retries have run; the fourth call gives up and returns to idle.
     */
    public final void retryScan() {
        if (scanRetryCount < 3) {
            scanRetryCount++;
            messageHandler.removeMessages(1);
            Handler handler = messageHandler;
            long delay = 15000L;
            // The delay depends on the retry number after the increment: 1 gives 10000 ms, 2 gives
            // 15000 ms and 3 gives 20000 ms.
            int retryCount = scanRetryCount;
            if (retryCount != 2) {
                delay = retryCount != 3 ? 10000L : 20000L;
            }
            handler.sendEmptyMessageDelayed(1, delay);
            setConnectState(4);
            // The scan-result receiver is registered once, on the first retry, and stays until
            // stopScan or the give-up branch removes it.
            if (!scanReceiverRegistered) {
                scanReceiverRegistered = true;
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.wifi.SCAN_RESULTS");
                ReceiverCompat.registerReceiver(context, scanReceiver, filter, Context.RECEIVER_EXPORTED);
            }
        } else {
            Context context = this.context;
            // Give-up branch: the pending device is dropped and the count reset before returning
            // to idle.
            pendingDevice = null;
            scanRetryCount = 0;
            setConnectState(1);
            if (scanReceiverRegistered) {
                context.unregisterReceiver(scanReceiver);
                scanReceiverRegistered = false;
            }
        }
    }

    /**
     * Starts a hotspot invite for a device, or ignores the request when a hotspot is already
     * connected or an invite is in progress.
     */
    public final synchronized void inviteConnect(DeviceBean pendingBean) {
        AssistLog.logInfo(TAG, "inviteConnect");
        // The hotspot path runs only when the device has no remote client with an RDP web socket,
        // or when Utils.shouldBlockCloudFeature returns true for service 13 and that socket's
        // network type. Any other request is treated as a cloud connection and dropped.
        if (pendingBean == null || pendingBean.getRemoteClient() == null ||
                pendingBean.getRemoteClient().getRdpWebSocket() == null ||
                Utils.shouldBlockCloudFeature(13, pendingBean.getRemoteClient().getRdpWebSocket().getNetworkType())) {

            int state = connectState;
            if (state == 6) {
                AssistLog.logInfo(TAG, "There is already a connected hotspot.");
                return;
            } else if (state == 2 || state == 5) {
                AssistLog.logInfo(TAG, "There is already a connecting hotspot.");
                // While inviting or joining, a repeat invite is resent over GATT only when the
                // bean has a Bluetooth address and DeviceHelper reports it as the same device as
                // pendingDevice; the resend passes false instead of true.
                if (!TextUtils.isEmpty(pendingBean.getBluetoothAddress()) == false ||
                        !DeviceHelper.getInstance().isSameDevice(pendingBean.getDeviceId(), pendingDevice.getDeviceId())) {
                    return;
                } else {
                    AssistLog.logInfo(TAG, "Retry with the same device");
                    inviteConnectViaGatt(pendingBean, false);
                    return;
                }
            } else {
                // Any other state (idle or scanning) starts a fresh invite. The scan is stopped,
                // the state becomes 2, and a 30 s timeout (message 3) returns to idle unless
                // setConnectState leaves 2 first.
                stopScan();
                pendingDevice = pendingBean;
                setConnectState(2);
                messageHandler.sendEmptyMessageDelayed(3, 30000L);
                registerStateReceiver();
                // A valid web socket for the device is preferred; without one, the invite goes
                // through inviteConnectViaGatt with shouldStart true.
                WebSocket socket = ((MotoConnectivityManager) first).getValidWebSocket(pendingBean.getDeviceId());
                if (socket != null) {
                    String deviceId = pendingBean.getDeviceId();
                    AssistLog.logInfo(TAG, "startHotspotConnectViaWs");
                    MotoWebSocketManager.getInstance(context).submitTask(13, deviceId, new DispatchingCallback(this, socket, 19));
                    return;
                } else {
                    inviteConnectViaGatt(pendingBean, true);
                    return;
                }
            }
        } else {
            AssistLog.logDebug(TAG, "inviteConnect() isCloudConnection, return");
            return;
        }
    }

    /**
     * Uses the stored ssid and passphrase, so both must already be set. Result 1 means the network
     * is already joined, and result 2 falls back to a network suggestion; any other result only
     * logs the entry.
     */
    public static void connectToHotspot(HotspotServiceHelper helper) {
        AssistLog.logInfo(TAG, "connectToHotspot");
        int state = helper.wifiUtils.connectToWifi(helper.ssid, helper.passphrase);
        if (state == 1) {
            AssistLog.logInfo(TAG, "connectToHotspot, already connected");
        } else if (state == 2) {
            AssistLog.logInfo(TAG, "connectToHotspot, interface not support");
            helper.connectWifiBySuggestion();
        }
    }

    public final void connectWifiBySuggestion() {
        AssistLog.logInfo(TAG, "connectWifiBySuggestion");
        // When the app is not initialized and overlay permission is missing, the user is notified,
        // a ConnectRunnable is posted to the main thread and the pending device is disconnected.
        if (!GlobalApp.initialized && !CommonUtils.checkAlertWindowPermission(context)) {
            AssistLog.logInfo(TAG, "showAlertWindowPermissionNotification");
            NotificationChannelHelper.showNotification(R.string.service_hotspot_float_permission_tips, this.context);
            mainHandler.post(new ConnectRunnable(this, 1));
            disconnectDevice(pendingDevice);
            return;
        }

        String ssid = this.ssid;
        String passphrase = this.passphrase;
        WifiHelper utils = wifiUtils;
        AssistLog.logInfo("WifiUtils", "addNetworkByIntent");
        // If the app is initialized and an activity is in the foreground, the add-networks
        // settings screen is launched for the user to confirm. Otherwise, including in the
        // background, the suggestion is added silently through WifiManager.addNetworkSuggestions.
        boolean connectToWifi = GlobalApp.initialized;

        if (!connectToWifi) {
            AssistLog.logInfo("WifiUtils", "In background");
        } else {
            Activity activity = GlobalApp.getCurrentActivity();
            if (activity != null) {
                WifiNetworkSuggestion suggestion = new WifiNetworkSuggestion.Builder()
                        .setSsid(ssid)
                        .setWpa2Passphrase(passphrase)
                        .build();
                ArrayList suggestionList = new ArrayList();
                suggestionList.add(suggestion);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("android.provider.extra.WIFI_NETWORK_LIST", suggestionList);
                Intent intent = new Intent("android.settings.WIFI_ADD_NETWORKS");
                intent.putExtras(bundle);
                // Request code 101 identifies this result when it comes back to the activity.
                activity.startActivityForResult(intent, 101);
                AssistLog.logInfo("WifiUtils", "addNetworkByIntent end");
                // Remembers the SSID for the timeout log, arms the 90 s join timeout (message 2)
                // and enters state 5; the suggestion path below ends the same way.
                connectingSsid = ssid;
                messageHandler.sendEmptyMessageDelayed(2, 90000L);
                setConnectState(5);
                return;
            } else {
                AssistLog.logInfo("WifiUtils", "no foreground activity");
            }
        }

        WifiNetworkSuggestion suggestion = new WifiNetworkSuggestion.Builder()
                .setSsid(ssid)
                .setWpa2Passphrase(passphrase)
                .build();
        ArrayList<WifiNetworkSuggestion> suggestionList = new ArrayList<>();
        suggestionList.add(suggestion);
        // The returned status is only logged, so a failing status still leaves the join timeout
        // armed.
        LogUtil.logResult(((WifiManager) utils.primary).addNetworkSuggestions(suggestionList), "connectWifiBySuggestion, state = ", "WifiUtils");

        connectingSsid = ssid;
        messageHandler.sendEmptyMessageDelayed(2, 90000L);
        setConnectState(5);
    }

    /**
     * Treats bean as the now-connected peer. The call is ignored when no device is connected or
     * pending, and when already in state 6 with a peer of the same device name. Otherwise bean
     * replaces pendingDevice and notifyConnected promotes it.
     */
    public final void updatePendingDevice(DeviceBean bean) {
        DeviceBean pending;
        if (connectedDevice != null) {
            pending = connectedDevice;
        } else {
            pending = pendingDevice;
        }

        if (pending == null || (pending.getDeviceName() != null && pending.getDeviceName().equals(bean.getDeviceName()) && connectState == 6)) {
            return;
        } else {
            pendingDevice = bean;
            notifyConnected();
        }
    }

    public final void inviteConnectViaGatt(DeviceBean pendingBean, boolean shouldStart) {
        AssistLog.logInfo(TAG, "inviteConnectViaGatt, deviceBean = " + pendingBean);
        // The invite is submitted as a service 13 task whose GattInviteCallback carries the bean
        // and the shouldStart flag.
        MotoWebSocketManager.getInstance(context).submitTask(13, pendingBean.getDeviceId(), new GattInviteCallback(this, pendingBean, shouldStart));
    }

    // The SSID is regenerated once it is older than 30 minutes.
    public final String getSsid() {
        long currentTime = System.currentTimeMillis();
        long expiration = 1800000L;
        // An empty SSID, or one at least 1800000 ms old, is replaced by "ReadyFor-" and 10 random
        // alphanumerics, 19 characters in all. For example, a timestamp set 31 minutes ago gives
        // 1860000 >= 1800000, so a new name is made.
        if (TextUtils.isEmpty(ssid) || currentTime - ssidTimestamp >= expiration) {
            ssid = "ReadyFor-" + CommonUtils.randomAlphanumeric(10);
            AssistLog.logInfo(TAG, "mSSID updated: " + ssid);
            ssidTimestamp = System.currentTimeMillis();
            return ssid;
        } else {
            return ssid;
        }
    }

    // The passphrase is regenerated once it is older than 30 minutes.
    public final String getPassphrase() {
        long currentTime = System.currentTimeMillis();
        long expiration = 1800000L;
        if (TextUtils.isEmpty(passphrase) || currentTime - passphraseTimestamp >= expiration) {
            // Ten random alphanumeric characters, within WPA2's range of 8 to 63 passphrase
            // characters.
            passphrase = CommonUtils.randomAlphanumeric(10);
            passphraseTimestamp = System.currentTimeMillis();
            return passphrase;
        } else {
            return passphrase;
        }
    }

    public final synchronized void disconnectDevice(DeviceBean deviceBean) {
        // Returns at once. The work is queued on the single-thread executor, so its outcome is not
        // yet visible to the caller when this returns.
        executor.execute(new BulkUpdateTask(this, deviceBean, 27));
    }

    public final synchronized void disconnectById(String deviceId) {
        // The connected device is matched first, so an id matching both devices resolves to
        // connectedDevice. An unmatched id only logs.
        if (connectedDevice != null && DeviceHelper.getInstance().isSameDevice(deviceId, connectedDevice.getDeviceId())) {
            disconnectDevice(connectedDevice);
        } else if (pendingDevice != null && DeviceHelper.getInstance().isSameDevice(deviceId, pendingDevice.getDeviceId())) {
            disconnectDevice(pendingDevice);
        } else {
            AssistLog.logVerbose(TAG, "disconnect error deviceId:" + deviceId);
        }
    }

    /**
     * Opens a TCP connection to port 19527 on host, blocking the calling thread for up to 5000 ms
     * per attempt. On success the socket goes to a SwitchRunnable2 posted 500 ms later; on failure
     * a CallbackNotifier with retryCount + 1 is posted after 500 ms. Attempts stop at retryCount
     * 10, when the host is empty, or when no device is connected.
     */
    public final void connectServerMonitorPort(int retryCount, String host) {
        if (retryCount >= 10) {
            AssistLog.logInfo(TAG, "connectServerMonitorPort, retry max times");
            return;
        }
        if (TextUtils.isEmpty(host)) {
            AssistLog.logInfo(TAG, "connectServerMonitorPort, null host");
            return;
        }
        if (connectedDevice == null) {
            AssistLog.logInfo(TAG, "connectServerMonitorPort, no connected device");
            return;
        }
        try {
            Socket socket = new Socket();
            InetSocketAddress socketAddress = new InetSocketAddress(host, 19527);
            AssistLog.logInfo(TAG, "connectServerMonitorPort, connect socket start, retryCnt = " + retryCount);
            socket.connect(socketAddress, 5000);
            AssistLog.logInfo(TAG, "connectServerMonitorPort, connect socket end");
            messageHandler.postDelayed(new SwitchRunnable2(socket, 28), 500L);
        } catch (Exception e) {
            AssistLog.logInfo(TAG, "connectServerMonitorPort error: " + e);
            messageHandler.postDelayed(new CallbackNotifier(this, host, retryCount + 1, 9), 500L);
        }
    }

    @Override
    public final void onStatusChanged(DeviceBean bean, int statusCode, int startedState, String gattCommand) {
        // GATT response path for service 13. A statusCode of -1 returns to idle; otherwise the
        // body is parsed as GattData of HotspotData and dispatched by cmd.
        AssistLog.logInfo(TAG, "onGattResponse, hotspot, msg = " + gattCommand);
        if (bean.getServiceId() != 13) {
            AssistLog.logInfo(TAG, "onGattResponse, not hotspot");
        } else if (statusCode == -1) {
            AssistLog.logInfo(TAG, "onGattResponse, error = " + statusCode);
            setConnectState(1);
        } else {
            GattData gattData = (GattData) new Gson().fromJson(gattCommand, new TypeToken<GattData<HotspotData>>() {}.getType());
            if (gattData == null || gattData.getData() == null) {
                AssistLog.logInfo(TAG, "onGattResponse, null data");
                return;
            }
            int cmd = ((HotspotData) gattData.getData()).getCmd();
            if (cmd == 0) {
                // cmd 0 starts an invite, and 4 is only logged here, unlike the web socket path,
                // which disconnects.
                inviteConnect(bean);
            } else if (cmd == 4) {
                AssistLog.logInfo(TAG, "onGattResponse, hotspot disconnect");
            } else if (cmd == 6) {
                AssistLog.logInfo(TAG, "onGattResponse, cancelConnect");
                stopScan();
                setConnectState(1);
            } else if (cmd == 2 && connectedDevice == null && pendingDevice != null) {
                notifyConnected();
            }
        }
    }

    @Override
    public final void onDeviceRemoved(DeviceBean bean) {}

    @Override
    public final int getChannelId() {
        return 13;
    }

    @Override
    public final void onDeviceChanged(DeviceBean bean, WebSocket socketSession, String gattCommand) {
        // Web socket message path: messages that fail to parse, lack data or carry a service id
        // other than 13 are logged and dropped.
        WsData wsData = (WsData) new Gson().fromJson(gattCommand, new TypeToken<WsData<HotspotData>>() {}.getType());
        if (wsData == null || wsData.getData() == null || wsData.getServiceId() != 13) {
            MiscUtils.logConcat("onMessage, hotspot error: ", gattCommand, TAG);
            return;
        }
        HotspotData data = (HotspotData) wsData.getData();
        int cmd = data.getCmd();
        if (cmd == 0) {
            AssistLog.logInfo(TAG, "onMessage, hotspot trigger");
            inviteConnect(bean);
        } else if (cmd == 2) {
            AssistLog.logInfo(TAG, "onMessage, hotspot connected: device = " + bean);
            // cmd 2 goes through updatePendingDevice, which skips a repeat for the same connected
            // device name.
            updatePendingDevice(bean);
        } else if (cmd == 4) {
            AssistLog.logInfo(TAG, "onMessage, hotspot disconnect");
            notifyDisconnected();
        } else if (cmd == 6) {
            AssistLog.logInfo(TAG, "onMessage, hotspot error:" + data.getErrorCode() + " state:" + ToolHelper.toConnectStateName(connectState));
            // Error 1312 is acted on only while inviting (state 2): the scan is stopped, the state
            // returns to idle and a ConnectRunnable is posted to the main thread. Other codes and
            // states are only logged.
            if (connectState == 2 && data.getErrorCode() == 1312) {
                stopScan();
                setConnectState(1);
                new Handler(Looper.getMainLooper()).post(new ConnectRunnable(this, 0));
            }
        }
    }

    @Override
    public final void onDeviceUpdated(DeviceBean bean, WebSocket socketSession, boolean i) {
        // A web socket opening for service 13 is taken as the hotspot peer connecting and goes
        // through updatePendingDevice.
        AssistLog.logInfo(TAG, "onWebSocketOpen, serviceId = " + bean.getServiceId());
        if (bean.getServiceId() == 13) {
            updatePendingDevice(bean);
        }
    }

    /**
     * messageHandler's timers: 1 the scan found no hotspot in time (scan again, or give up after
     * three), 2 and 4 the join did not complete within 90 s, 3 the peer did not answer the invite
     * within 30 s. A timeout returns to idle.
     */
    @Override
    public final synchronized boolean handleMessage(Message msg) {
        // Synchronized, so timer handling cannot interleave with the synchronized invite, connect
        // and disconnect methods. Unknown message codes return false.
        switch (msg.what) {
            case 1:
                retryScan();
                return true;
            case 2:
            case 4:
                AssistLog.logInfo(TAG, "join hotspot timeout, ssid = " + connectingSsid);
                setConnectState(1);
                return true;
            case 3:
                AssistLog.logInfo(TAG, "invite hotspot timeout");
                setConnectState(1);
                return true;
            default:
                return false;
        }
    }
}
