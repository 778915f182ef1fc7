/*
 * Runs one of many small, unrelated jobs, chosen by an integer id. The generic constructor stores
 * the id with an untyped target and argument. run() switches on the id and casts both objects to
 * the types that branch expects, so pairing an id with the wrong objects fails with
 * ClassCastException. Two further constructors build ids 2 and 3, which are the only branches that
 * also read payload and client. The jobs include registering remote clients, reacting to
 * broadcasts and network events, importing clipboards, saving display records, counting analytics
 * and driving UI overlays; ids without a case fall to the default branch.
 */
package com.motorola.mobiledesktop;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.net.wifi.p2p.WifiP2pDevice;
import android.os.Build;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat.FontCallback;
import androidx.fragment.app.FragmentActivity;

import api.Api;

import com.motorola.cn.shareunion.ShareMainService;
import com.motorola.controller.trackpad.TrackpadService;
import com.motorola.mobiledesktop.connectivity.bean.Device;
import com.motorola.mobiledesktop.connectivity.bean.R4Data;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.motorola.mobiledesktop.db.AppDatabase;
import com.motorola.mobiledesktop.db.AppDatabase_Impl;
import com.motorola.mobiledesktop.desktop.usb.UsbBottomChooseActivity;
import com.motorola.mobiledesktop.screenshare.ScreenShareActivity;
import com.motorola.mobiledesktop.service.DeviceStatusServiceHelper;
import com.motorola.mobiledesktop.service.R4ClipboardManager;
import com.motorola.mobiledesktop.service.beans.ClipboardData;
import com.motorola.mobiledesktop.service.beans.FileSearchBean;
import com.motorola.mobiledesktop.telemetry.count.ParametersCount;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.readyfor.dashboard.SharehubFilesUIListFragment;
import com.motorola.readyfor.dashboard.ui.DashBoardActivity;
import com.motorola.readyfor.welcome.WelcomeFeatureActivity;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.connectivity.bean.NotificationBlockData;
import com.motorola.readyforassist.service.NotificationServiceHelper;
import com.motorola.smartconnect.connectivity.services.SCBaseServiceHelper;
import com.motorola.vr.ui.WelcomeVRFeatureActivity;
import com.syteza.continuity.board.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;


/**
 * The id, target and argument are final and fixed at construction; payload and client are mutable
 * fields that only the MQTT send branches read.
 */
public final class TaskDispatcher implements Runnable {
    /**
     * Chooses the branch of run(); nothing validates it, so 8, 27, any id above 28 and any
     * negative id all run the default branch.
     */
    public final int taskId;
    /**
     * The object a branch acts on, cast to that branch's type; for ids 5, 10, 12, 19 and 26 it is
     * a wrapper whose inner field holds the real owner.
     */
    public final Object target;
    /**
     * The branch's input; in ids 2 and 3 it holds the send callback instead, and in id 17 it is
     * the NotificationManager while target carries the notification id.
     */
    public final Object argument;
    /** Tasks 2 and 3 (the MQTT channel's sends): the text or bytes and the client they go to. */
    public Object payload;
    /**
     * Set only by the two send constructors: its service id, device id and nonce phone id feed the
     * encryption in id 2, and its fs device id addresses the MQTT message.
     */
    public RemoteClient client;

    /**
     * Executes the branch for taskId synchronously on the calling thread and returns; runtime
     * exceptions from casts, parsing or callees propagate to that thread unless a branch catches
     * them itself.
     */
    @Override
    public final void run() {
        switch (this.taskId) {
            // Registers a remote client's web-socket details. The first R4Client matched by
            // isSameDevice is updated in place and the branch returns; with no match a new
            // R4Client is built and added to r4Clients. Either push goes through updateClientAsync
            // with the incoming RemoteClient, not the R4Client.
            case 0: {
                ConnectivityManager2 connectivityManager2 = (ConnectivityManager2) this.target;
                RemoteClient remoteClient = (RemoteClient) this.argument;
                DebugLog.appendAndLog(new StringBuilder("setupWs:"), remoteClient, "R4ConnectivityManager");
                ArrayList arrayList = connectivityManager2.r4Clients;
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    R4Client r4Client = (R4Client) it.next();
                    // Device ids are compared through isSameDevice rather than equals, and only
                    // the first match in list order counts, since every path inside this block
                    // returns.
                    if (connectivityManager2.deviceHelper.isSameDevice(r4Client.deviceId, remoteClient.getDeviceId())) {
                        MotoDesktopLog.debug("R4ConnectivityManager", "setupWs find r4Client:" + r4Client);
                        // Nothing is refreshed or pushed when the port is unchanged: a repeated
                        // setupWs with the same wsPort leaves the entry, its timer and its
                        // metadata as they were.
                        if (r4Client.wsPort != remoteClient.getWsPort()) {
                            r4Client.wsPort = remoteClient.getWsPort();
                            // A live or pending connection gets its timeout re-armed: the old one
                            // is cancelled first so two timers do not run, state is set to 1 and a
                            // fresh 60000 ms (60 s) timeout starts.
                            if (r4Client.isConnected() || r4Client.isConnecting()) {
                                r4Client.cancelTimeout();
                                r4Client.state = 1;
                                r4Client.scheduleTimeout(60000L);
                            }
                            // Only these fields are refreshed for a known client; deviceName, ip,
                            // bleAddress, fsDeviceId, noncePhoneId and version keep the values set
                            // when the client was first created.
                            r4Client.source = remoteClient.getSource();
                            r4Client.appVer = remoteClient.getAppVer();
                            r4Client.verCode = remoteClient.getVerCode();
                            r4Client.verName = remoteClient.getVerName();
                            r4Client.scType = remoteClient.getScType();
                            r4Client.type = remoteClient.getType();
                            r4Client.os = remoteClient.getOs();
                            // sourceCode is parsed only from a single value: source "5" gives 5,
                            // while "1,5" or an empty source leaves sourceCode unchanged. A
                            // non-numeric source without a comma makes parseInt throw
                            // NumberFormatException out of run().
                            if (!TextUtils.isEmpty(remoteClient.getSource()) && !remoteClient.getSource().contains(",")) {
                                r4Client.sourceCode = Integer.parseInt(remoteClient.getSource());
                            }
                            // The local nonce device id is filled into the RemoteClient before
                            // updateClientAsync, so the pushed client carries this phone's nonce
                            // id whenever the caller left it empty.
                            if (TextUtils.isEmpty(remoteClient.getNoncePhoneId())) {
                                MotoDesktopLog.debug("R4ConnectivityManager", "setupWs noncePhoneId is null");
                                remoteClient.setNoncePhoneId(Utils.getNonceDeviceId(connectivityManager2.context));
                            }
                            connectivityManager2.connectionManager.updateClientAsync(remoteClient, true);
                        }
                        return;
                    }
                }
                // A new client gets its 60000 ms timeout armed before any field is copied; its
                // second constructor argument is 1, the same value the update path writes to
                // state.
                R4Client r4Client2 = new R4Client(connectivityManager2, 1);
                r4Client2.scheduleTimeout(60000L);
                r4Client2.version = remoteClient.getVer();
                r4Client2.deviceId = remoteClient.getDeviceId();
                // The nonce is filled in before it is copied into the new R4Client, so the stored
                // client and the pushed RemoteClient carry the same value.
                if (TextUtils.isEmpty(remoteClient.getNoncePhoneId())) {
                    MotoDesktopLog.debug("R4ConnectivityManager", "setupWs noncePhoneId is null");
                    remoteClient.setNoncePhoneId(Utils.getNonceDeviceId(connectivityManager2.context));
                }
                r4Client2.fsDeviceId = remoteClient.getFsDeviceId();
                r4Client2.noncePhoneId = remoteClient.getNoncePhoneId();
                r4Client2.deviceName = remoteClient.getDeviceName();
                r4Client2.source = remoteClient.getSource();
                r4Client2.bleAddress = remoteClient.getBleAddress();
                r4Client2.ip = remoteClient.getIp();
                r4Client2.appVer = remoteClient.getAppVer();
                r4Client2.verCode = remoteClient.getVerCode();
                r4Client2.verName = remoteClient.getVerName();
                r4Client2.scType = remoteClient.getScType();
                r4Client2.type = remoteClient.getType();
                r4Client2.os = remoteClient.getOs();
                r4Client2.wsPort = remoteClient.getWsPort();
                // Same single-value rule as the update path; a comma-separated or empty source
                // leaves sourceCode at its default.
                if (!TextUtils.isEmpty(remoteClient.getSource()) && !remoteClient.getSource().contains(",")) {
                    r4Client2.sourceCode = Integer.parseInt(remoteClient.getSource());
                }
                // The client is appended before the push, so a later setupWs for the same device
                // takes the update path instead of adding a duplicate.
                arrayList.add(r4Client2);
                connectivityManager2.connectionManager.updateClientAsync(remoteClient, true);
                return;
            }
            // Handles broadcasts for the power-saving flow on network type 3. USER_PRESENT cancels
            // the pending disconnect alarm and follows up on a device already handled. SCREEN_OFF
            // arms the alarm while a busy client uses type 3. ACTION_DISCONNECT_WFD sends that
            // client an R4Data message and schedules a follow-up. Any other action does nothing.
            case 1: {
                DeviceNameReceiver deviceNameReceiver = (DeviceNameReceiver) this.target;
                String action = ((Intent) this.argument).getAction();
                String str = "R4ConnectivityManager";
                // The returned flag serves as the USER_PRESENT test; the other two actions are
                // compared with equals further down.
                boolean userPresent = LogTextUtils.logAndEquals("onReceive action:", action, str,
                        "android.intent.action.USER_PRESENT", action);
                ConnectivityManager2 connectivityManager22 = deviceNameReceiver.manager;
                if (userPresent) {
                    MotoDesktopLog.info(str, "cancelWfdPowerSavingAlarm");
                    Context context = connectivityManager22.context;
                    // The PendingIntent is rebuilt with the same action and package as the
                    // ACTION_DISCONNECT_WFD broadcast this branch handles, because PendingIntent
                    // identity depends on those intent fields; flags 201326592 are
                    // FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE.
                    MotoDesktopCoreManager.getInstance(context).cancelAlarm(PendingIntent.getBroadcast(context, 0, new Intent("com.motorola.smartconnect.ACTION_DISCONNECT_WFD").setPackage(context.getPackageName()), 201326592));
                    // A saved id is set only after the ACTION_DISCONNECT_WFD branch has sent its
                    // message. ScanTask2 in mode 19 is posted for that id, then the id is cleared
                    // and the receiver is unregistered, so this step runs once per saved id.
                    if (!TextUtils.isEmpty(connectivityManager22.wfdPowerSavingDeviceId)) {
                        ConnectionHelper connectionHelper = ConnectionHelper.getInstance(context);
                        String pendingWfdId = connectivityManager22.wfdPowerSavingDeviceId;
                        connectionHelper.handler.post(new ScanTask2(connectionHelper, pendingWfdId, 19));
                        connectivityManager22.wfdPowerSavingDeviceId = null;
                        connectivityManager22.unregisterWfdPowerSavingReceiver();
                    }
                } else if ("android.intent.action.SCREEN_OFF".equals(action)) {
                    // While a power-saving id is still pending, a QuickDeviceScanTask in mode 2 is
                    // posted first; the alarm check below runs either way.
                    if (!TextUtils.isEmpty(connectivityManager22.wfdPowerSavingDeviceId)) {
                        ConnectionHelper connectionHelper = ConnectionHelper.getInstance(connectivityManager22.context);
                        connectionHelper.handler.post(new QuickDeviceScanTask(connectionHelper, 2));
                    }
                    // Network type 3 is the type the network-event branch pairs with a Wi-Fi
                    // Direct peer. The alarm starts for the first busy client on it, and the loop
                    // then stops, so several such clients start it only once.
                    Iterator it2 = connectivityManager22.r4Clients.iterator();
                    while (it2.hasNext()) {
                        R4Client r4Client3 = (R4Client) it2.next();
                        if (r4Client3.isBusy() && r4Client3.rdpWebSocket.getNetworkType() == 3) {
                            MotoDesktopLog.debug(str, "handleScreenOff wfdPowerSaving for:" + r4Client3);
                            connectivityManager22.startWfdPowerSavingAlarm();
                            return;
                        }
                    }
                } else if ("com.motorola.smartconnect.ACTION_DISCONNECT_WFD".equals(action)) {
                    // Only the first busy client on network type 3 is handled. When the display is
                    // in restricted mode, the alarm is armed again and nothing is sent.
                    Iterator it3 = connectivityManager22.r4Clients.iterator();
                    while (it3.hasNext()) {
                        R4Client r4Client4 = (R4Client) it3.next();
                        if (r4Client4.isBusy() && r4Client4.rdpWebSocket.getNetworkType() == 3) {
                            MotoDesktopLog.debug(str, "handleReceiveWfdPowerSaving:" + r4Client4);
                            Context context2 = connectivityManager22.context;
                            if (DisplayUtils2.isRestrictedMode(context2)) {
                                connectivityManager22.startWfdPowerSavingAlarm();
                                return;
                            }
                            // Auto-connect is turned off for the device's real id and a
                            // power-saving tip is shown for it before the message goes out.
                            Utils.setAutoConnectEnabled(r4Client4.realDeviceId, false);
                            DeviceStatusServiceHelper.getInstance(context2).notifyShowTipForPowerSaving(r4Client4.toRemoteClient());
                            String str3 = r4Client4.deviceId;
                            String nonceDeviceId = Utils.getNonceDeviceId(context2);
                            String realDeviceId = Utils.getRealDeviceId(context2);
                            String deviceName = MotoSettingsUtils.getDeviceName(context2);
                            // Form factor sent in Device: 7 when isArc is true, 1 otherwise.
                            int i = !DeviceFeatures.isArc(context2) ? 1 : 7;
                            String model = Build.SKU;
                            int version = ReadyForCapabilityManager.getInstance(context2).getFullCapability();
                            String deviceSerial = MotoDesktopCoreManager.getInstance(context2).getDeviceSerial();
                            Device device = new Device(nonceDeviceId, realDeviceId, deviceName, i, model, version, deviceSerial);
                            // The message describes this phone (nonce and real ids, name, form
                            // factor, SKU, full capability, serial) and is addressed to the
                            // client's deviceId; the values 3 and 6 are passed through as given.
                            R4Data r4Data = new R4Data(3, 6, device);
                            WsData wsData = new WsData<>(str3, 0, r4Data);
                            connectivityManager22.connectionManager.sendDataAsync(r4Client4.toRemoteClient(), wsData);
                            // The id stored here is what the USER_PRESENT path later reads;
                            // ConnectivityTask3 in mode 4 follows 2000 ms later on the execute
                            // handler.
                            connectivityManager22.wfdPowerSavingDeviceId = r4Client4.deviceId;
                            Handler handler = connectivityManager22.executeHandler;
                            ConnectivityTask3 connectivityTask3 = new ConnectivityTask3(4, r4Client4, connectivityManager22);
                            handler.postDelayed(connectivityTask3, 2000L);
                            return;
                        }
                    }
                }
                return;
            }
            // Both channel-send cases answer the callback at once with code 6 and false. They are
            // built by the constructors at the end, which keep only the callback.
            // The MQTT channel (id 6) hands the frame, Base64 without wrap, to the IMqttApis R4Apis set
            // while the core is connected; the text is framed and encrypted as the Wi-Fi channel
            // does it. Without one (or without a key) the send fails at once with code 6.
            case 2:
            case 3: {
                R4AccDelegate mqttChannel = (R4AccDelegate) this.target;
                com.motorola.mobiledesktop.apis.intf.IMqttApis mqttApis = mqttChannel.mqttApis;
                MotoDesktopLog.debug("R4MqttChannel", "MqttApi exist:" + (mqttApis != null));
                // Id 3 carries ready bytes and uses them as-is; id 2 carries a String, so frame
                // starts as null here.
                byte[] frame = this.payload instanceof byte[] ? (byte[]) this.payload : null;
                // Encryption runs only when an API is present. The third argument is true unless
                // the client's service id is 2, and the last argument is the byte 1. A null buffer
                // from encryptByGCM leaves frame null.
                if (mqttApis != null && this.taskId == 2) {
                    java.nio.ByteBuffer buffer = R4CipherUtils.encryptByGCM(mqttChannel.context, (String) this.payload, this.client.getServiceId() != 2, this.client.getDeviceId(), this.client.getNoncePhoneId(), (byte) 1);
                    frame = buffer != null ? buffer.array() : null;
                }
                // A missing API and a missing frame both report (6, false) and send nothing; the
                // callback is answered on this thread in every outcome unless an exception escapes
                // first.
                if (mqttApis == null || frame == null) {
                    ((SendCallback) this.argument).onResult(6, false);
                    return;
                }
                // The message goes to the client's fs device id, and (6, true) is reported as soon
                // as sendMessage returns without throwing.
                mqttApis.sendMessage(this.client.getFsDeviceId(), android.util.Base64.encodeToString(frame, 2));
                ((SendCallback) this.argument).onResult(6, true);
                return;
            }
            // Applies a clipboard received from a remote device. File entries are mounted through
            // the share hub first. Then, when a manager is present, the clipboard is either
            // cleared or stored and applied as text or as a single image file. An analytics event
            // is logged at the end in every case.
            case 4: {
                RemoteClipboard remoteClipboard = (RemoteClipboard) this.target;
                ClipboardData.ClipboardDataClipboard clipboardDataClipboard = (ClipboardData.ClipboardDataClipboard) this.argument;
                ClipboardData.ClipboardDataClipboard.FileInfo[] fileList = clipboardDataClipboard.getFileList();
                // A null or empty file list skips mounting entirely.
                if (fileList != null && fileList.length > 0) {
                    // Mount only when every file carries a path
                    boolean allPathsSet = true;
                    for (ClipboardData.ClipboardDataClipboard.FileInfo fileInfo : fileList) {
                        if (TextUtils.isEmpty(fileInfo.getPath())) {
                            allPathsSet = false;
                            break;
                        }
                    }
                    if (allPathsSet) {
                        ClipboardData.ClipboardDataClipboard.FileInfo[] fileList2 = clipboardDataClipboard.getFileList();
                        if (fileList2 != null) {
                            ArrayList arrayList2 = new ArrayList();
                            for (ClipboardData.ClipboardDataClipboard.FileInfo fileInfo : fileList2) {
                                arrayList2.add(fileInfo.getPath());
                            }
                            // The mount call is passed 2000L. A null or empty result leaves the
                            // clipboard without mount info and logs fa_clip_bd; the copy step
                            // further down needs exactly one mount entry.
                            List mountFiles = remoteClipboard.shareHubHelper.mountRemotePaths(remoteClipboard.remoteClient, arrayList2, 2000L);
                            if (mountFiles != null && !mountFiles.isEmpty()) {
                                MotoDesktopLog.debug("R4RemoteClipboard", "mount " + Arrays.deepToString(mountFiles.toArray()));
                                clipboardDataClipboard.setShareHubMountInfo(mountFiles);
                            } else {
                                MotoDesktopLog.warn("R4RemoteClipboard", "mount share hub file failed");
                                Analytics2.getInstance(remoteClipboard.context).logEvent("fa_clip_bd");
                            }
                        }
                    }
                }
                R4ClipboardManager r4ClipboardManager = remoteClipboard.manager;
                if (r4ClipboardManager != null) {
                    RemoteClient client = remoteClipboard.remoteClient;
                    // An empty clipboard from the device that last set it clears the stored data.
                    // An empty clipboard from any other device takes the store path instead and
                    // replaces the stored data with an empty clone.
                    if (clipboardDataClipboard.isEmpty() && DeviceHelper.getInstance().isSameDevice(client.getRealDeviceId(), r4ClipboardManager.sourceDeviceId)) {
                        r4ClipboardManager.clipboardData.clear();
                    } else {
                        // The source id and the clone are written under the manager's lock so they
                        // change together.
                        synchronized (r4ClipboardManager.lock) {
                            r4ClipboardManager.sourceDeviceId = client.getRealDeviceId();
                            r4ClipboardManager.clipboardData = clipboardDataClipboard.clone();
                        }
                        String sourceDeviceId = client.getRealDeviceId();
                        ClipboardData.ClipboardDataClipboard emptyClipboard = new ClipboardData.ClipboardDataClipboard();
                        // Each registered device that isSameDevice does not match with the source
                        // gets message 15 carrying one shared empty clipboard, and su_clip_bd is
                        // logged once per such device.
                        for (Map.Entry entry : r4ClipboardManager.remoteClipboards.entrySet()) {
                            if (!DeviceHelper.getInstance().isSameDevice((String) entry.getKey(), sourceDeviceId)) {
                                RemoteClipboard otherClipboard = (RemoteClipboard) entry.getValue();
                                Handler handler = otherClipboard.handler;
                                handler.sendMessage(handler.obtainMessage(15, emptyClipboard));
                                Analytics2.getInstance(otherClipboard.context).logEvent("su_clip_bd");
                            }
                        }
                        String text = clipboardDataClipboard.getText();
                        if (!TextUtils.isEmpty(text)) {
                            // Text longer than 100000 characters is cut to its first 100000: a
                            // 150000-character clip keeps 100000, logs an error and posts the cut
                            // toast on the main handler. Text of exactly 100000 is kept whole.
                            if (text.length() > 100000) {
                                text = text.substring(0, 100000);
                                MotoDesktopLog.error("R4Clipboard", "clipboard text is cut");
                                r4ClipboardManager.mainHandler3.post(new CutToastRunnable(r4ClipboardManager));
                            }
                            // In order, the text becomes the primary clip, is posted to the
                            // controller as task 0, and the local-update hook runs; a notification
                            // follows only if the source device still has a RemoteClipboard entry.
                            r4ClipboardManager.desktopIconManager.setPrimaryClip(ClipData.newPlainText("R4Clipboard", text));
                            r4ClipboardManager.clipboardController.postTask(0, text);
                            r4ClipboardManager.onLocalClipUpdated();
                            RemoteClipboard sourceClipboard = r4ClipboardManager.remoteClipboards.get(client.getRealDeviceId());
                            if (sourceClipboard != null) {
                                ConnectNotificationManager notificationHelper = ConnectNotificationManager.getInstance(r4ClipboardManager.context);
                                LogUtil.appendAndLog(new StringBuilder("Receive clip text from RFA, show ntf id:"), sourceClipboard.notificationId, "R4Clipboard");
                                int notificationId = sourceClipboard.notificationId;
                                String deviceId = client.getDeviceId();
                                String deviceName = client.getDeviceName();
                                // The notification id comes from the source device's
                                // RemoteClipboard, so each source device posts under its own id.
                                notificationHelper.postNotification(notificationId, notificationHelper.buildSmartClipboardNotification(sourceClipboard.notificationId, deviceId, deviceName));
                            }
                        } else if (clipboardDataClipboard.getFileCount() > 0) {
                            // Files are handled only when file transfer is enabled, and then only
                            // a single image whose name is one plain path element and whose size
                            // is at most 10485760 bytes (10 MiB); any other case is only logged.
                            if (!MotoSettingsUtils.isFileTransferEnabled(r4ClipboardManager.context)) {
                                MotoDesktopLog.warn("R4Clipboard", "fex not enabled for fex download");
                            } else if (clipboardDataClipboard.getFileCount() == 1 && isPlainFileName(clipboardDataClipboard.getFileList()[0].getName())
                                    && MediaFileUtils.isImageFile(clipboardDataClipboard.getFileList()[0].getName())
                                    && clipboardDataClipboard.getFileList()[0].getSize() <= 10485760L) {
                                // The expected local path is the controller's files directory plus
                                // the remote name; isPlainFileName keeps that name from adding
                                // directories or climbing out of the folder.
                                String downloadDir = r4ClipboardManager.clipboardController.getFilesDirPath();
                                String name = clipboardDataClipboard.getFileList()[0].getName();
                                File file = new File(downloadDir, name);
                                String absolutePath = file.getAbsolutePath();
                                List<ShareHubMountInfo> shareHubMountInfo = clipboardDataClipboard.getShareHubMountInfo();
                                MotoDesktopLog.debug("R4Clipboard", LogFormatter2.newBuilder("onClipboardUpdated filePath:", absolutePath, ", exist:")
                                        .append(file.exists()).append(", length:").append(file.length())
                                        .append(", getSize:").append(clipboardDataClipboard.getFileList()[0].getSize()).toString());
                                // A file already present with exactly the announced size is
                                // reused. It is posted as task 1 and exposed through the
                                // FileProvider authority, read access (flag 1) is granted to the
                                // core package, and its content URI becomes the primary clip. No
                                // copy or pull happens in this case.
                                if (file.exists() && file.length() == clipboardDataClipboard.getFileList()[0].getSize().longValue()) {
                                    r4ClipboardManager.clipboardController.postTask(1, absolutePath);
                                    MotoDesktopLog.debug("R4Clipboard", "onClipboardUpdated setPrimaryClip");
                                    Uri uri = FileProvider.getUriForFile(r4ClipboardManager.context, "com.motorola.mobiledesktop.files", new File(absolutePath));
                                    r4ClipboardManager.context.grantUriPermission("com.motorola.mobiledesktop.core", uri, 1);
                                    r4ClipboardManager.desktopIconManager.setPrimaryClip(ClipData.newUri(r4ClipboardManager.context.getContentResolver(), "R4Clipboard", uri));
                                } else {
                                    // A same-named file of a different size is not overwritten. A
                                    // subfolder named by System.currentTimeMillis() is created
                                    // under the files directory and the target moves into it, e.g.
                                    // files/<millis>/photo.jpg.
                                    if (file.exists()) {
                                        MotoDesktopLog.debug("R4Clipboard", "onClipboardUpdated exist, create different folder");
                                        downloadDir = downloadDir + File.separator + System.currentTimeMillis();
                                        new File(downloadDir).mkdir();
                                        String fileName = file.getName();
                                        file = new File(downloadDir, fileName);
                                    }
                                    MotoDesktopLog.debug("R4Clipboard", "onClipboardUpdated newFile:" + file.getAbsolutePath());
                                    // With exactly one mount entry, ClipTaskDispatcher in mode 7
                                    // copies from the mount URI into the target path on the
                                    // controller's executor; pullFileList then runs for the chosen
                                    // directory either way.
                                    if (shareHubMountInfo != null && shareHubMountInfo.size() == 1) {
                                        Uri mountUri = shareHubMountInfo.get(0).uri;
                                        ClipboardHistoryManager clipFileStore = r4ClipboardManager.clipboardController;
                                        String targetPath = file.getAbsolutePath();
                                        String realDeviceId = client.getRealDeviceId();
                                        ClipTaskDispatcher copyTask = new ClipTaskDispatcher(clipFileStore, targetPath, realDeviceId, mountUri, 7);
                                        clipFileStore.executor.execute(copyTask);
                                    }
                                    r4ClipboardManager.pullFileList(downloadDir);
                                }
                                // Same notification step as for text, with its own log line; it
                                // runs for a reused file and for a fresh download alike.
                                RemoteClipboard sourceClipboard = r4ClipboardManager.remoteClipboards.get(client.getRealDeviceId());
                                if (sourceClipboard != null) {
                                    ConnectNotificationManager notificationHelper = ConnectNotificationManager.getInstance(r4ClipboardManager.context);
                                    LogUtil.appendAndLog(new StringBuilder("Receive clip file from RFA, show ntf id:"), sourceClipboard.notificationId, "R4Clipboard");
                                    int notificationId = sourceClipboard.notificationId;
                                    String deviceId = client.getDeviceId();
                                    String deviceName = client.getDeviceName();
                                    notificationHelper.postNotification(notificationId, notificationHelper.buildSmartClipboardNotification(sourceClipboard.notificationId, deviceId, deviceName));
                                }
                            } else {
                                MotoDesktopLog.debug("R4Clipboard", "onClipboardUpdated - not support copy non image file and multiple files");
                            }
                        }
                    }
                }
                // Logged for the receiving clipboard on every run of this branch, including when
                // the manager is null or the stored data was just cleared.
                Analytics2.getInstance(remoteClipboard.context).logEvent("su_clip_bd");
                return;
            }
            // Forwards text received over the USB channel's mDNS path to the owner's delegate as
            // handleReceived(text, 0, null, true); null or empty text, or a missing delegate,
            // drops it.
            case 5: {
                UsbEventListener mdnsReceiver = (UsbEventListener) this.target;
                String str5 = (String) this.argument;
                MotoDesktopLog.debug("R4UsbChannel", "receive mdns data:" + str5);
                RemoteMessageHandler remoteMessageHandler = (RemoteFileSender) mdnsReceiver.owner;
                if (remoteMessageHandler.delegate != null && !TextUtils.isEmpty(str5)) {
                    remoteMessageHandler.delegate.handleReceived(str5, 0, null, true);
                }
                return;
            }
            // Acts only while the client's status is 1 and a failure listener is set. A
            // ConnectTask in mode 1 for the client's deviceId and the given string then runs on
            // the connection manager's executor, not on this thread. Any other status ignores the
            // event.
            case 6: {
                R4WsClient r4WsClient = (R4WsClient) this.target;
                String str6 = (String) this.argument;
                if (r4WsClient.status == 1) {
                    UnusedHolder2 unusedHolder2 = r4WsClient.wsFailureListener;
                    if (unusedHolder2 != null) {
                        String str7 = r4WsClient.deviceId;
                        RemoteConnectionManager remoteConnectionManager = unusedHolder2.target;
                        remoteConnectionManager.executor.execute(new ConnectTask(remoteConnectionManager, str7, str6, 1));
                    }
                }
                return;
            }
            // Applies a network availability event to a web-socket client, but only while its
            // status is 0. Most network types have a precondition and a marker that one event
            // consumes. After the type branch, wsMap decides between reporting failure and
            // verifying the active session's token.
            case 7: {
                R4WsClient r4WsClient2 = (R4WsClient) this.target;
                R4Network r4Network = (R4Network) this.argument;
                String str = "R4WsClient";
                MotoDesktopLog.info(str, "handleR4Network mStatus:" + r4WsClient2.status + ", r4Network:" + r4Network
                        + ", mPcSerial:" + r4WsClient2.pcSerial + ", mWfdName:" + r4WsClient2.wifiDirectPeer
                        + ", mPcIpList:" + r4WsClient2.wifiIps);
                if (r4WsClient2.status == 0) {
                    int networkType = r4Network.type;
                    // Type 7 needs a pending pcSerial. When the network is available,
                    // tunnel_Forward is called for the device id over tcp with wsPort as both
                    // ports before success is reported; any exception from it turns the event into
                    // unavailable.
                    if (networkType == 7) {
                        if (!TextUtils.isEmpty(r4WsClient2.pcSerial)) {
                            if (r4Network.available) {
                                try {
                                    String deviceId = r4WsClient2.deviceId;
                                    long port = r4WsClient2.wsPort;
                                    Api.tunnel_Forward(deviceId, "tcp", port, port);
                                    r4WsClient2.handleNetworkAvailable(r4Network);
                                } catch (Exception unused) {
                                    r4WsClient2.handleNetworkUnavailable(r4Network);
                                }
                            } else {
                                r4WsClient2.handleNetworkUnavailable(r4Network);
                            }
                            // pcSerial is cleared after either outcome. Types 7 and 2 consume this
                            // same marker, so whichever arrives first uses it and the other is
                            // ignored until a new serial is set.
                            r4WsClient2.pcSerial = null;
                        }
                    } else if (networkType == 2) {
                        if (!TextUtils.isEmpty(r4WsClient2.pcSerial)) {
                            if (r4Network.available) {
                                r4WsClient2.handleNetworkAvailable(r4Network);
                            } else {
                                r4WsClient2.handleNetworkUnavailable(r4Network);
                            }
                            r4WsClient2.pcSerial = null;
                        }
                    } else if (networkType == 3) {
                        String peerName = r4Network.address;
                        if (!TextUtils.isEmpty(r4WsClient2.wifiDirectPeer) && !TextUtils.isEmpty(peerName)) {
                            if (r4Network.available) {
                                List ipList = r4Network.pcIpList;
                                if (!peerName.equalsIgnoreCase(r4WsClient2.wifiDirectPeer) && (ipList.isEmpty()
                                        || !((String) ipList.get(0)).equals(r4WsClient2.wifiDirectPeer))) {
                                    // On a mismatch no handler is called: bit 0x400 is set and the
                                    // type-3 entry is removed from wsMap, which can leave the map
                                    // empty and trigger the failure path below.
                                    r4WsClient2.statusFlags |= 0x400;
                                    r4WsClient2.wsMap.remove(Integer.valueOf(3));
                                } else {
                                    // peerIp is filled only once, from the first listed address,
                                    // and only when that address has IP format; an earlier value
                                    // is kept.
                                    if (TextUtils.isEmpty(r4WsClient2.peerIp) && !ipList.isEmpty()
                                            && NetUtils.isIpFormat((String) ipList.get(0))) {
                                        r4WsClient2.peerIp = (String) ipList.get(0);
                                    }
                                    r4WsClient2.handleNetworkAvailable(r4Network);
                                }
                            } else {
                                r4WsClient2.handleNetworkUnavailable(r4Network);
                            }
                            r4WsClient2.wifiDirectPeer = null;
                        }
                    } else if (networkType == 1) {
                        // Type 1 needs stored Wi-Fi IPs. On success, the event's pcIpList is
                        // replaced by them before the handler runs, and they are cleared after
                        // either outcome.
                        List list = r4WsClient2.wifiIps;
                        if (list != null && list.size() > 0) {
                            if (r4Network.available) {
                                r4Network.pcIpList = r4WsClient2.wifiIps;
                                r4WsClient2.handleNetworkAvailable(r4Network);
                            } else {
                                r4WsClient2.handleNetworkUnavailable(r4Network);
                            }
                            r4WsClient2.wifiIps = null;
                        }
                    } else if (networkType == 5) {
                        if (r4Network.available) {
                            r4WsClient2.handleNetworkAvailable(r4Network);
                        } else {
                            r4WsClient2.handleNetworkUnavailable(r4Network);
                        }
                    } else if (networkType == 8 || networkType == 9) {
                        if (r4Network.available) {
                            r4WsClient2.handleNetworkAvailable(r4Network);
                        } else {
                            r4WsClient2.handleNetworkUnavailable(r4Network);
                        }
                    }
                    MotoDesktopLog.info(str, "handleR4Network mWsMap:" + r4WsClient2.wsMap);
                    // An empty wsMap stops the timer and reports failure; otherwise the current
                    // session's token is verified only when findActiveWsSession returns non-null.
                    // This check runs for every network type while status is 0.
                    if (r4WsClient2.wsMap.isEmpty()) {
                        MotoDesktopLog.debug(str, "cancelTimer");
                        r4WsClient2.timer.stop();
                        r4WsClient2.notifyWsFailure();
                    } else if (r4WsClient2.findActiveWsSession() != null) {
                        R4WsClient.verifyToken(r4WsClient2.currentWsSession);
                    }
                }
                return;
            }
            // Cancels each notification id recorded for the device's real id through TypedConsumer
            // in mode 10, then empties the set, so running it again cancels nothing. A null real
            // id or a missing set makes this a no-op.
            case 9: {
                RemoteNotificationManager remoteNotificationManager = (RemoteNotificationManager) this.target;
                AssistLog.logInfo("RemoteNotificationManager", "cancelAllNotification");
                DeviceBean deviceBean = (DeviceBean) this.argument;
                if (deviceBean.getRealDeviceId() != null) {
                    Set set = (Set) remoteNotificationManager.notificationIdsByKey.get(deviceBean.getRealDeviceId());
                    if (set != null) {
                        set.stream().forEach(new TypedConsumer(remoteNotificationManager, 10));
                        set.clear();
                    }
                }
                return;
            }
            // Routes notification broadcasts. The three click actions become notification events
            // 1, 2 and 0. Block and local-delete cancel the notification for the device in the
            // "server" extra, and block also sends that package's NotificationBlockData to the
            // device.
            case 10: {
                RemoteNotificationManager remoteNotificationManager2 = (RemoteNotificationManager) ((MultiActionReceiver) this.target).target;
                Intent intent = (Intent) this.argument;
                String action2 = intent.getAction();
                AssistLog.logDebug("RemoteNotificationManager", "onReceive Broadcast from Notification:" + action2);
                // The click action is matched with contains, so any action that has this text
                // inside it lands here; the block action does not contain it and still reaches its
                // own branch.
                if (action2.contains("com.motorola.mobiledesktop.ACTION_NOTIFICATION_CLICK")) {
                    remoteNotificationManager2.sendNotificationEvent(1, intent);
                } else if (action2.equals("com.motorola.mobiledesktop.CONTENT_NOTIFICATION_CLICK")) {
                    remoteNotificationManager2.sendNotificationEvent(2, intent);
                } else if (action2.equals("com.motorola.mobiledesktop.REMOTE_INPUT_CLICK")) {
                    remoteNotificationManager2.sendNotificationEvent(0, intent);
                } else if (action2.equals("com.motorola.mobiledesktop.ACTION_BLOCK_NOTIFICATION_CLICK")
                        || action2.equals("com.motorola.mobiledesktop.NOTIFICATION_DELETE_CLICK_LOCAL")) {
                    DeviceBean deviceBean2;
                    // API 33 and later use the typed getParcelableExtra; earlier versions use the
                    // untyped form and a cast.
                    if (Build.VERSION.SDK_INT >= 33) {
                        deviceBean2 = intent.getParcelableExtra("server", DeviceBean.class);
                    } else {
                        deviceBean2 = (DeviceBean) intent.getParcelableExtra("server");
                    }
                    if (deviceBean2 == null) {
                        AssistLog.logVerbose("RemoteNotificationManager", "ACTION_BLOCK_NOTIFICATION_CLICK bean is null");
                    } else {
                        // A missing notification_id extra falls back to 0.
                        remoteNotificationManager2.cancelNotification(intent.getIntExtra("notification_id", 0), deviceBean2.getRealDeviceId());
                        if (action2.equals("com.motorola.mobiledesktop.ACTION_BLOCK_NOTIFICATION_CLICK")) {
                            String packageName = intent.getStringExtra("pkg_name");
                            NotificationServiceHelper.getInstance(remoteNotificationManager2.context)
                                    .sendToDevice(deviceBean2, new NotificationBlockData(packageName));
                        }
                    }
                }
                return;
            }
            // Hands the retrieved Typeface to the font callback.
            case 11:
                ((FontCallback) this.target).onFontRetrieved((Typeface) this.argument);
                return;
            // Stores the client under its real device id, replacing any earlier entry for that id,
            // before handleWsAvailable2 runs, so the handler already finds it in the map.
            case 12: {
                SCBaseServiceHelper baseServiceHelper = (SCBaseServiceHelper) ((RemoteClientCallbackAdapter) this.target).target;
                RemoteClient remoteClient5 = (RemoteClient) this.argument;
                baseServiceHelper.clientMap.put(remoteClient5.getRealDeviceId(), remoteClient5);
                baseServiceHelper.handleWsAvailable2(remoteClient5);
                return;
            }
            // Saves a Wi-Fi display with blocking Room calls. An existing record for the address
            // is updated, otherwise a new one is inserted; the full list is then reloaded and
            // handed to the listener. An empty address does nothing, not even the reload.
            case 13: {
                AppInfoBinding appInfoBinding = (AppInfoBinding) this.target;
                MotoWifiDisplay display = (MotoWifiDisplay) this.argument;
                MotoDesktopLog.debug("SavedDisplaysRepository", "saveDisplay:" + display);
                if (!TextUtils.isEmpty(display.mDeviceAddress)) {
                    WfdConnectedDevice displayDeviceState2 = null;
                    String mDeviceAddress = display.mDeviceAddress;
                    DatabaseManager databaseManager = (DatabaseManager) appInfoBinding.database;
                    AppDatabase appDatabase = (AppDatabase) databaseManager.database;
                    try {
                        DbOperation findOperation = new DbOperation(mDeviceAddress, 27);
                        // A failed lookup is logged and treated as not found, so the insert path
                        // runs.
                        displayDeviceState2 = (WfdConnectedDevice) RoomQueryHelper.performBlocking(appDatabase, true, false, findOperation);
                    } catch (Exception e) {
                        MotoDesktopLog.warnWithThrowable("DBManager", "findByDeviceAddr error!", e);
                    }
                    if (displayDeviceState2 != null) {
                        // History is kept only with the flag on and for displays flagged neither
                        // mIsChromecast nor mIsHdmi. Entries are "connectNumber,result,goIntent"
                        // joined by ';', and a new one is appended only when its connect number
                        // differs from the last entry's: "3,1,7" with number 4, result 0, intent
                        // 15 becomes "3,1,7;4,0,15", while number 3 leaves it unchanged.
                        if (FeatureFlags2.enableConnectHistory && !display.mIsChromecast && !display.mIsHdmi) {
                            if (TextUtils.isEmpty(displayDeviceState2.goIntentHistory)) {
                                displayDeviceState2.goIntentHistory = display.connectNumber + "," + display.lastConnectResult + "," + display.lastGoIntent;
                            } else {
                                String[] split = displayDeviceState2.goIntentHistory.split(";");
                                String[] lastParts = split[split.length - 1].split(",");
                                // A last entry whose first field is not an integer makes parseInt
                                // throw NumberFormatException out of run().
                                if (display.connectNumber != Integer.parseInt(lastParts[0])) {
                                    displayDeviceState2.goIntentHistory = displayDeviceState2.goIntentHistory + ";" + display.connectNumber + ","
                                            + display.lastConnectResult + "," + display.lastGoIntent;
                                }
                            }
                            // Compatibility mode 1 is not written back; any other value replaces
                            // the stored one.
                            int compatibilityMode = display.useCompatibilityMode;
                            if (compatibilityMode != 1) {
                                displayDeviceState2.useCompatibilityMode = compatibilityMode;
                            }
                        }
                        displayDeviceState2.rememberedLocally = display.rememberedLocally;
                        displayDeviceState2.time = System.currentTimeMillis();
                        try {
                            RadioButtonItemBinding dao = new RadioButtonItemBinding(appDatabase, new ListFactory(11), new SetFactory(7));
                            DelegatingCallback2 updateCallback = new DelegatingCallback2(dao, displayDeviceState2, 0);
                            // The update goes through DelegatingCallback2 in mode 0; a failure is
                            // logged and the reload below still runs.
                            RoomQueryHelper.performBlocking((AppDatabase_Impl) dao.first, false, true, updateCallback);
                        } catch (Exception e) {
                            MotoDesktopLog.warnWithThrowable("DBManager", "update WfdConnectedDevice error!", e);
                        }
                    } else {
                        WfdConnectedDevice displayDeviceState5 = new WfdConnectedDevice();
                        displayDeviceState5.deviceAddr = display.mDeviceAddress;
                        displayDeviceState5.deviceName = display.mDeviceName;
                        // Type precedence: mIsMotoDongle gives 1, then mIsChromecast 2, then
                        // mIsHdmi 4 when restricted or 3 otherwise, and anything else 0; a dongle
                        // also flagged HDMI still gets 1.
                        if (display.mIsMotoDongle) {
                            displayDeviceState5.type = 1;
                        } else if (display.mIsChromecast) {
                            displayDeviceState5.type = 2;
                        } else if (display.mIsHdmi) {
                            if (display.mIsRestricted) {
                                displayDeviceState5.type = 4;
                            } else {
                                displayDeviceState5.type = 3;
                            }
                        } else {
                            displayDeviceState5.type = 0;
                        }
                        displayDeviceState5.status = 0;
                        displayDeviceState5.time = System.currentTimeMillis();
                        // Same history rule as the update path, applied to the new record's own
                        // goIntentHistory.
                        if (FeatureFlags2.enableConnectHistory && !display.mIsChromecast && !display.mIsHdmi) {
                            if (TextUtils.isEmpty(displayDeviceState5.goIntentHistory)) {
                                displayDeviceState5.goIntentHistory = display.connectNumber + "," + display.lastConnectResult + "," + display.lastGoIntent;
                            } else {
                                String[] split = displayDeviceState5.goIntentHistory.split(";");
                                String[] lastParts = split[split.length - 1].split(",");
                                if (display.connectNumber != Integer.parseInt(lastParts[0])) {
                                    displayDeviceState5.goIntentHistory = displayDeviceState5.goIntentHistory + ";" + display.connectNumber + ","
                                            + display.lastConnectResult + "," + display.lastGoIntent;
                                }
                            }
                            int compatibilityMode = display.useCompatibilityMode;
                            if (compatibilityMode != 1) {
                                displayDeviceState5.useCompatibilityMode = compatibilityMode;
                            }
                        }
                        displayDeviceState5.rememberedLocally = display.rememberedLocally;
                        try {
                            RadioButtonItemBinding dao = new RadioButtonItemBinding(appDatabase, new ListFactory(11), new SetFactory(7));
                            // Insert uses mode 1 of the same callback; a failure is logged and the
                            // reload still runs.
                            DelegatingCallback2 insertCallback = new DelegatingCallback2(dao, displayDeviceState5, 1);
                            RoomQueryHelper.performBlocking((AppDatabase_Impl) dao.first, false, true, insertCallback);
                        } catch (Exception e) {
                            MotoDesktopLog.warnWithThrowable("DBManager", "insert WfdConnectedDevice error!", e);
                        }
                    }
                    // The reload is outside any try, so a failure here propagates. On success the
                    // list is cached on the binding and passed to updateDisplays when a listener
                    // is set.
                    List devices = (List) RoomQueryHelper.performBlocking(appDatabase, true, false, new WfdDeviceQuery(3));
                    appInfoBinding.devices = devices;
                    AppHelper appHelper = (AppHelper) appInfoBinding.listener;
                    if (appHelper != null) {
                        appHelper.updateDisplays(devices);
                    }
                }
                return;
            }
            // Runs the wrapped job, then counts it. When the executor is active and the count
            // reaches lastTime + 2, the camera task runs and the count restarts: with lastTime 3
            // it fires on the fifth job since the last reset. A throwing job is not counted, and
            // with no camera task the count grows past the match.
            case 14: {
                SerialExecutor serialExecutor = (SerialExecutor) this.target;
                ((Runnable) this.argument).run();
                serialExecutor.lastCheck += 1L;
                if (serialExecutor.active.get() && serialExecutor.lastTime + 2L == serialExecutor.lastCheck) {
                    CameraTask cameraTask = serialExecutor.task;
                    if (cameraTask != null) {
                        cameraTask.run();
                        serialExecutor.lastCheck = 0L;
                    }
                }
                return;
            }
            // Hides the overlay, moves recovery state to IDLE with the argument as the reason, and
            // frees the cached bitmap; the reference is cleared after recycle so nothing later
            // draws a recycled bitmap.
            case 15: {
                ScreenShareActivity screenShareActivity = (ScreenShareActivity) this.target;
                screenShareActivity.logRecoveryState("hideImageView-before");
                ImageView imageView = screenShareActivity.overlaySnapshot;
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }
                screenShareActivity.setRecoveryState(RecoveryState.IDLE, "hideImageView:" + (String) this.argument);
                Bitmap cachedSnapshot = screenShareActivity.cachedSnapshot;
                if (cachedSnapshot != null) {
                    cachedSnapshot.recycle();
                }
                screenShareActivity.cachedSnapshot = null;
                LogHelper.debug(screenShareActivity.TAG, "hideImageView: hidden");
                return;
            }
            // Caches a new snapshot and shows it only while resumed with recovery state
            // PENDING_OVERLAY or SHOWING_OVERLAY; otherwise the snapshot is only cached. The old
            // bitmap is recycled unless it is the same object or already recycled, so calling
            // again with one bitmap keeps it usable.
            case 16: {
                ScreenShareActivity screenShareActivity2 = (ScreenShareActivity) this.target;
                Bitmap bitmap = (Bitmap) this.argument;
                screenShareActivity2.logRecoveryState("showSnapshot-before");
                Bitmap bitmap2 = screenShareActivity2.cachedSnapshot;
                if (bitmap2 != null && bitmap2 != bitmap && !bitmap2.isRecycled()) {
                    bitmap2.recycle();
                }
                screenShareActivity2.cachedSnapshot = bitmap;
                if (screenShareActivity2.resumed) {
                    RecoveryState recoveryState = screenShareActivity2.recoveryState;
                    if (recoveryState == RecoveryState.PENDING_OVERLAY || recoveryState == RecoveryState.SHOWING_OVERLAY) {
                        // The overlay is made non-clickable and non-focusable, raised above its
                        // siblings and redrawn before it becomes visible; overlayFrameReady then
                        // resets to false and state becomes SHOWING_OVERLAY.
                        ImageView overlaySnapshot = screenShareActivity2.overlaySnapshot;
                        if (overlaySnapshot != null) {
                            overlaySnapshot.setImageBitmap(screenShareActivity2.cachedSnapshot);
                            overlaySnapshot.setClickable(false);
                            overlaySnapshot.setFocusable(false);
                            overlaySnapshot.bringToFront();
                            overlaySnapshot.invalidate();
                            overlaySnapshot.setVisibility(View.VISIBLE);
                        }
                        screenShareActivity2.overlayFrameReady = false;
                        screenShareActivity2.setRecoveryState(RecoveryState.SHOWING_OVERLAY, "showSnapshot display bitmap");
                        boolean resumed = screenShareActivity2.resumed;
                        screenShareActivity2.logTimingAssert("snapshot_show_foreground_only",
                                MiscUtils.appendIntAndString(new StringBuilder("requestId="), screenShareActivity2.lastRequestId, ", overlay shown only while resumed"), resumed);
                        screenShareActivity2.logRecoveryState("showSnapshot-after");
                        return;
                    }
                }
                LogHelper.debug(screenShareActivity2.TAG, "showSnapshot: cache only, recovery state=" + screenShareActivity2.recoveryState);
                // The cache-only assertion holds when the activity is not resumed or state is
                // IDLE; a resumed activity in any other state logs it as false.
                boolean z = !screenShareActivity2.resumed || screenShareActivity2.recoveryState == RecoveryState.IDLE;
                screenShareActivity2.logTimingAssert("snapshot_background_cache_only", "requestId=" + screenShareActivity2.lastRequestId
                        + ", resumed=" + screenShareActivity2.resumed + ", state=" + screenShareActivity2.recoveryState, z);
                screenShareActivity2.logRecoveryState("showSnapshot-after");
                return;
            }
            // Here target is the boxed notification id and argument is the NotificationManager,
            // the reverse of most branches; the id is unboxed and cancelled.
            case 17: {
                Integer notificationId = (Integer) this.target;
                LogHelper.debug("R4SS ServiceHelper", "user does not tap notification for 20 seconds ,remove notification:notificationId :" + notificationId);
                int intValue = notificationId;
                ((NotificationManager) this.argument).cancel(intValue);
                return;
            }
            // Merges file search results from all devices into one sorted list and posts it. An
            // empty key means this device and gets a locally built RemoteClient with its name and
            // form factor. Other keys are looked up and skipped when unknown. Each file item is
            // tagged with its client through ItemClientSetter in mode 2.
            case 18: {
                FileViewModel fileViewModel = (FileViewModel) this.target;
                ArrayList fileInfos = new ArrayList<>();
                ConcurrentHashMap filesByDevice = (ConcurrentHashMap) this.argument;
                if (filesByDevice != null) {
                    for (Map.Entry entry : (Set<Map.Entry>) filesByDevice.entrySet()) {
                        String key = (String) entry.getKey();
                        RemoteClient client;
                        if (TextUtils.isEmpty(key)) {
                            // Files found on this device
                            client = new RemoteClient<>();
                            client.setDeviceName(MotoSettingsUtils.getDeviceName(MobileDesktopApplication.instance));
                            client.setScType(Utils.getFormFactor());
                        } else {
                            client = RemoteClientManager.getInstance().getRemoteClient2(key);
                            if (client == null) {
                                MotoDesktopLog.warn("SearchFileViewModel", "onDataChange() remoteClient == null");
                                continue;
                            }
                        }
                        List value = (List) entry.getValue();
                        if (value != null) {
                            value.forEach(new ItemClientSetter(client, 2));
                            fileInfos.addAll(value);
                        }
                    }
                }
                // The merged list is sorted with SortComparator in mode 25 and wrapped in one
                // FileSearchBean titled with the files divider string only when non-empty; a null
                // map or no files posts an empty list, which replaces earlier results.
                fileInfos.sort(new SortComparator(25));
                ArrayList results = new ArrayList<>();
                if (!fileInfos.isEmpty()) {
                    FileSearchBean bean = new FileSearchBean();
                    bean.setFileInfos(fileInfos);
                    bean.setTitle(MobileDesktopApplication.instance.getString(R.string.ai_search_devider_files));
                    results.add(bean);
                }
                MotoDesktopLog.debug("SearchFileViewModel", "onDataChange() fileInfos " + fileInfos);
                // postValue may be called off the main thread; LiveData delivers the value to
                // observers on the main thread.
                fileViewModel.recentFilesLiveData.postValue(results);
                return;
            }
            // Sets up the file-exchange GATT server once, keyed to the Wi-Fi P2P device address;
            // later calls only update that address on the existing callback. Setup needs BLE
            // support and an enabled adapter; when either is missing, the case is logged and the
            // flag stays false, so the next call tries again.
            case 19: {
                ShareMainService shareMainService = (ShareMainService) ((GattCallbackSlot) this.target).data;
                WifiP2pDevice wifiP2pDevice = (WifiP2pDevice) this.argument;
                if (!shareMainService.gattServerCreated) {
                    String str14 = wifiP2pDevice.deviceAddress;
                    BluetoothManager bluetoothManager = (BluetoothManager) shareMainService.getSystemService("bluetooth");
                    shareMainService.bluetoothAdapter = bluetoothManager.getAdapter();
                    if (!shareMainService.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le")) {
                        TraceLog.debug("ShareMainService", "The device does not support BLE at the moment");
                    } else {
                        BluetoothAdapter bluetoothAdapter = shareMainService.bluetoothAdapter;
                        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                            shareMainService.pairingManager = new ShareGattServerCallback();
                            // openGattServer registers the callback object held in pairingManager,
                            // the same object later calls update with new addresses.
                            BluetoothGattServer gattServer = bluetoothManager.openGattServer(shareMainService, shareMainService.pairingManager);
                            shareMainService.gattServer = gattServer;
                            try {
                                // The flag is set only from a successful start. An
                                // IllegalArgumentException leaves it false, and the server is
                                // then closed below.
                                shareMainService.gattServerCreated = shareMainService.pairingManager.startGattService(shareMainService, gattServer, str14);
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                            // A failed start closes the server and drops its reference, while
                            // pairingManager stays set.
                            if (!shareMainService.gattServerCreated && gattServer != null) {
                                gattServer.close();
                                shareMainService.gattServer = null;
                            }
                        } else {
                            TraceLog.debug("ShareMainService", "Bluetooth is off");
                        }
                    }
                } else {
                    TraceLog.info("ShareMainService", "FileEx gatt server has been created, update the mac.");
                    ShareGattServerCallback pairingManager = shareMainService.pairingManager;
                    if (pairingManager != null) {
                        pairingManager.deviceName = wifiP2pDevice.deviceAddress;
                    }
                }
                return;
            }
            // Applies the dimension config to the files list fragment through its static helper.
            case 20:
                SharehubFilesUIListFragment.invokeApplyNotice((SharehubFilesUIListFragment) this.target, (DimensionConfig) this.argument);
                return;
            // Refreshes the pause-clipboard banner with the application context, then invalidates
            // the options menu so the activity rebuilds it.
            case 21: {
                DowntimeNotifier downtimeNotifier = (DowntimeNotifier) this.target;
                FragmentActivity fragmentActivity = (FragmentActivity) this.argument;
                Context applicationContext = fragmentActivity.getApplicationContext();
                downtimeNotifier.fragment.updatePauseClipboardBanner(applicationContext);
                fragmentActivity.invalidateOptionsMenu();
                return;
            }
            // Adds one to a per-name counter stored under "ludp_prefix#" plus the name, after
            // loadStore. Reads come from the stored preferences, not the open editor, so a name
            // repeated in one list counts once: stored 2 with ["a", "a"] ends at 3. commit writes
            // synchronously on this thread; a null or empty list changes nothing.
            case 22: {
                Analytics2 analytics2 = (Analytics2) this.target;
                analytics2.loadStore();
                SharedPreferences databaseManager2 = analytics2.prefs;
                List list2 = (List) this.argument;
                if (list2 != null && !list2.isEmpty()) {
                    SharedPreferences sharedPreferences = databaseManager2;
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    for (String str15 : (List<String>) list2) {
                        String key = MiscUtils.concat2("ludp_prefix#", str15);
                        editor.putInt(key, sharedPreferences.getInt(key, 0) + 1);
                    }
                    editor.commit();
                }
                return;
            }
            // Counts visible activities, ignoring UsbBottomChooseActivity. When the count is 0 and
            // the dashboard or the welcome screen becomes visible (the VR welcome when
            // isQuestDevice is true), TaskDispatcher3 in mode 12 is posted before the count rises.
            // When a hide brings the count back to 0, duration "dur" is tracked with empty
            // parameters.
            case 23: {
                Analytics2 analytics22 = (Analytics2) this.target;
                ActivityEvent activityEvent = (ActivityEvent) this.argument;
                if (!UsbBottomChooseActivity.class.getName().equals(activityEvent.activityName)) {
                    boolean z3 = activityEvent.visible;
                    if (z3 && analytics22.resumedCount == 0) {
                        String activityName = activityEvent.activityName;
                        if (DashBoardActivity.class.getName().equals(activityName) || (CommonUtils.isQuestDevice() ? WelcomeVRFeatureActivity.class.getName()
                                : WelcomeFeatureActivity.class.getName()).equals(activityName)) {
                            analytics22.handler.post(new TaskDispatcher3(analytics22, 12));
                        }
                    }
                    if (z3) {
                        analytics22.resumedCount++;
                    } else {
                        // A hide with no matching show would make the count negative, so it is
                        // clamped to 0 and mode 12 is posted. Because the count is then 0, the
                        // duration is tracked too: from 0, a hide gives -1, then 0, one post and
                        // one trackDuration.
                        if (--analytics22.resumedCount < 0) {
                            analytics22.resumedCount = 0;
                            analytics22.handler.post(new TaskDispatcher3(analytics22, 12));
                        }
                        if (analytics22.resumedCount == 0) {
                            analytics22.trackDuration("dur", ParametersCount.EMPTY_PARAMETERS_MAP);
                        }
                    }
                }
                return;
            }
            // Shows the argument text as a toast in the given context.
            case 24:
                ToastUtils.showToast((Context) this.target, (String) this.argument);
                return;
            // Reports a stream timeout event to each registered listener, then clears
            // currentStatus. The HashSet is iterated directly, so a listener must not add or
            // remove listeners inside the callback, or the iteration throws
            // ConcurrentModificationException.
            case 25: {
                UIStatusDispatcher uIStatusDispatcher = (UIStatusDispatcher) this.target;
                Object deviceSessionEvent = this.argument;
                MotoDesktopLog.info("ToolbarAsUIStatusManager", "onRFAAppStreamStateChange() start Stream timeout , event " + deviceSessionEvent);
                for (UIStatusListener listener : (HashSet<UIStatusListener>) uIStatusDispatcher.listeners) {
                    listener.onRFAAppStreamStateChange(deviceSessionEvent);
                }
                uIStatusDispatcher.currentStatus = null;
                return;
            }
            // Links the trackpad service to the taskbar proxy. The hardware display manager starts
            // first, then a binder call with code 1 and the taskbar interface token returns an
            // int. A result of 1 or more turns DesktopModeManager.enabled on, and nothing here
            // turns it off. The proxy is stored in GattNotifyTarget only after the call succeeds.
            case 26: {
                TrackpadService trackpadService = (TrackpadService) ((ServiceBinderStub) this.target).service;
                TaskbarProxy taskbarProxy = (TaskbarProxy) this.argument;
                if (taskbarProxy != null) {
                    try {
                        HardwareDisplayManager.getInstance(trackpadService.getApplicationContext()).start();
                        Parcel obtain = Parcel.obtain();
                        Parcel obtain2 = Parcel.obtain();
                        int version2;
                        try {
                            obtain.writeInterfaceToken("com.motorola.taskbar.IReadyForTaskbarProxy");
                            taskbarProxy.remote.transact(1, obtain, obtain2, 0);
                            // readException rethrows a remote-side exception before the int is
                            // read; both parcels are recycled in finally whether the call succeeds
                            // or throws.
                            obtain2.readException();
                            version2 = obtain2.readInt();
                        } finally {
                            obtain2.recycle();
                            obtain.recycle();
                        }
                        MotoDesktopLog.info("MotoTaskbarFeature", "upgradeAidl: " + version2);
                        if (version2 >= 1) {
                            DesktopModeManager.enabled = true;
                        }
                        GattNotifyTarget.getInstance().value = taskbarProxy;
                    } catch (RemoteException e2) {
                        e2.printStackTrace();
                    }
                }
                return;
            }
            // Removes the named channel from the UsbChannelManager's channels.
            case 28:
                ((UsbChannelManager) this.target).channels.remove((String) this.argument);
                return;
            // Every id without its own case lands here, including 8 and 27, so the target must
            // then be a UsbChannelManager2.
            default:
                ((UsbChannelManager2) this.target).channels.remove((String) this.argument);
                return;
        }
    }

    /**
     * True only for a name that is a single path element: not empty, not "." or "..", and free of
     * '/', the platform separator and NUL. "a.png" passes, while "../a.png" and "x/a.png" fail.
     */
    private static boolean isPlainFileName(String name) {
        return !TextUtils.isEmpty(name) && !".".equals(name) && !"..".equals(name)
                && name.indexOf('/') < 0 && name.indexOf(File.separatorChar) < 0 && name.indexOf('\0') < 0;
    }

    /**
     * Leaves payload and client null, and only ids 2 and 3 read them, so those two ids need the
     * dedicated constructors below.
     */
    public TaskDispatcher(Object obj, Object obj2, int i) {
        this.taskId = i;
        this.target = obj;
        this.argument = obj2;
    }

    /**
     * Builds task 2. The flag is not used.
     */
    public TaskDispatcher(R4AccDelegate channelSender, String str, RemoteClient remoteClient, boolean z, SendCallback sendCallback) {
        this.taskId = 2;
        this.target = channelSender;
        // The callback travels in argument, where run() casts it to SendCallback.
        this.argument = sendCallback;
        this.payload = str;
        this.client = remoteClient;
    }

    /**
     * Builds task 3: bytes already framed for the client.
     */
    public TaskDispatcher(R4AccDelegate channelSender, byte[] bArr, RemoteClient remoteClient, ChannelSendCallback channelSendCallback) {
        this.taskId = 3;
        this.target = channelSender;
        this.argument = channelSendCallback;
        // The bytes are kept as given, and run() sends them without encrypting them again.
        this.payload = bArr;
        this.client = remoteClient;
    }
}
