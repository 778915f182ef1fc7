/*
 * Processes one text message received on a websocket: it decides whether the socket may speak for
 * the device id in the message, registers the socket per device, and handles pairing commands
 * before passing the message on. run() first settles a trusted device id, rewriting the raw JSON
 * when the sender's id differs from the one the socket was registered under. It then replaces any
 * older socket for the same device and dispatches serviceId 0 commands. Command 3 hands a
 * RemoteClient to ConnectivityManager2, while commands 1, 2 and 6 update the paired-device store
 * and stop there. Every other message is cached as a DeviceBean in the manager's device maps,
 * fires the open callbacks on a socket's first message, and ends in notifyRemoteMsg. All shared
 * state lives in the MotoConnectivityManager passed in, mainly its webSockets, pendingSockets,
 * extraMap and listener maps.
 */
package com.motorola.readyforassist.connectivity;

import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.PairedDevice;
import com.motorola.mobiledesktop.DatabaseManager;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.connectivity.bean.R4Data;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.connectivity.ws.R4WebSocket;
import com.motorola.mobiledesktop.ClientInfo;
import com.motorola.mobiledesktop.MultiTaskRunnable;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.AssistLog;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.Constants2;
import com.motorola.mobiledesktop.IotStatusManager2;
import com.motorola.mobiledesktop.DeviceTask;
import com.motorola.mobiledesktop.TaskRunnable4;
import com.motorola.mobiledesktop.CommonUtils;
import org.java_websocket.WebSocket;
import com.motorola.mobiledesktop.SocketInfo;
import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import com.motorola.mobiledesktop.DeviceCallback;
import com.motorola.mobiledesktop.service.beans.WsSetupData;
import com.motorola.mobiledesktop.R4Client;
import com.motorola.mobiledesktop.ConnectivityManager2;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.RemoteDevice;
import com.motorola.mobiledesktop.IotStatusTask;
import com.motorola.mobiledesktop.TaskDispatcher;
import com.motorola.readyfor.pairing.ui.QRcodeFragment;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.connectivity.bean.Device;
import com.motorola.readyforassist.connectivity.bean.RealIdBean;

import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Handles websocket messages.
 */
public final class WsMessageHandler implements Runnable {
    private static final String TAG = "MotoConnectivityManager";

    /**
     * Socket the message came in on; it is compared by identity against the values of
     * manager.webSockets throughout run().
     */
    public final WebSocket webSocket;

    /**
     * Raw JSON text; run() works on a local copy that may get a rewritten deviceId, so this field
     * keeps the text as received.
     */
    public final String message;

    public final MotoConnectivityManager manager;

    /**
     * Only stores its arguments; all work happens in run(), so one handler instance serves one
     * message.
     */
    public WsMessageHandler(
            MotoConnectivityManager manager,
            WebSocket webSocket,
            String message) {
        this.manager = manager;
        this.webSocket = webSocket;
        this.message = message;
    }

    @Override
    public final void run() {
        // Local copies: message is reassigned below when the device id is rewritten, and later
        // parses and notifyRemoteMsg must see that rewritten text.
        MotoConnectivityManager manager = this.manager;
        WebSocket webSocket = this.webSocket;
        String message = this.message;

        // Parse common data
        WsData commonData = new Gson().fromJson(message, WsData.class);
        AssistLog.logInfo(TAG, "handleWsMessage: " + commonData);
        // serviceId from this first parse is kept even if the deviceId is later replaced, because
        // the rewrite touches only the deviceId value.
        int serviceId = commonData.getServiceId();
        String deviceId = commonData.getDeviceId();

        // Ignore messages from a ws that is neither registered for this deviceId nor open.
        if (manager.webSockets.get(deviceId) != webSocket && (webSocket == null
                || !webSocket.isOpen())) {
            AssistLog.logInfo(TAG, "onMessage, ignore invalid msg");
            return;
        }

        // Look up the deviceId this ws was registered with, then the pending one.
        String trustedDeviceId = null;
        // Reverse lookup by identity over the map values; the first key whose socket is this one
        // wins.
        for (String wsDeviceId : manager.webSockets.keySet()) {
            if (manager.webSockets.get(wsDeviceId) == webSocket) {
                trustedDeviceId = wsDeviceId;
                break;
            }
        }
        if (trustedDeviceId == null) {
            // Falls back to the id recorded when this socket replaced an older one for the same
            // device; it stays null for a socket never seen before.
            trustedDeviceId = manager.pendingSockets.get(webSocket);
        }
        // Check the server nonce device ID first.
        if (trustedDeviceId != null && !trustedDeviceId.equals(deviceId)) {
            AssistLog.logInfo(TAG, "server nonce deviceId is changed, ignore it!");
            // Replace the deviceId in the raw message with the trusted one.
            final String DEVICE_ID_START = "\"deviceId\":\"";
            // Only the first "deviceId":" occurrence is replaced. For example, with trusted id
            // xyz, {"deviceId":"abc","serviceId":0} becomes {"deviceId":"xyz","serviceId":0}. If
            // the key is absent or unterminated the text stays unchanged, but deviceId below still
            // switches to the trusted one.
            int startPos = message.indexOf(DEVICE_ID_START);
            if (startPos == -1) {
                AssistLog.logInfo(TAG, "replaceDeviceId, startPos -1");
            } else {
                startPos += DEVICE_ID_START.length();
                final String DEVICE_ID_END = "\"";
                int endPos = message.indexOf(DEVICE_ID_END, startPos);
                if (endPos == -1) {
                    AssistLog.logInfo(TAG, "replaceDeviceId, endPos -1");
                } else {
                    message = new StringBuffer()
                            .append(message.substring(0, startPos))
                            .append(trustedDeviceId)
                            .append(message.substring(endPos))
                            .toString();
                }
            }
            deviceId = trustedDeviceId;
        }

        // From here deviceId is the trusted id when one was found. A connection counts as new when
        // no socket is stored under this id, or a different one is.
        WebSocket oldWebSocket = manager.webSockets.get(deviceId);
        boolean isNewWsConnection = oldWebSocket != webSocket;
        if (isNewWsConnection) {
            String oldDeviceId = deviceId;

            // check if a same device exist with different deviceId
            if (oldWebSocket == null) {
                // Runs only when nothing is stored under this exact id. DeviceHelper.isSameDevice
                // may match an entry kept under another id for the same device, and the first
                // match is taken as the old socket.
                for (String deviceIdKey : manager.webSockets.keySet()) {
                    if (DeviceHelper.getInstance().isSameDevice(deviceIdKey, deviceId)) {
                        oldDeviceId = deviceIdKey;
                        oldWebSocket = manager.webSockets.get(deviceIdKey);
                        MiscUtils.logConcat("Found old ws for old deviceId = ", deviceIdKey, TAG);
                        break;
                    }
                }
            }

            // If there is an old ws connection, close it and keep the newly created ws.
            if (oldWebSocket != null) {
                AssistLog.logInfo(TAG,
                        "remove old ws, deviceId = " + oldDeviceId + ", ws: " + oldWebSocket);
                // Records the id the old socket used for this new socket; the lookup at the top of
                // run() reads pendingSockets only when the socket is not found among the
                // webSockets values.
                manager.pendingSockets.put(webSocket, oldDeviceId);
                // Close code 1000 is the WebSocket normal-closure code. The old socket's
                // SocketInfo is dropped too, so its port bookkeeping cannot affect the new one.
                oldWebSocket.closeConnection(1000, "a new ws is created");
                manager.extraMap.remove(oldWebSocket);
            }
            AssistLog.logInfo(TAG, "saveWebSocket, deviceId = " + deviceId + ", ws: " + webSocket);
            // The new socket is stored under the current deviceId, so later messages on it take
            // the registered path at the top of run().
            manager.webSockets.put(deviceId, webSocket);
            SocketInfo wsExtra = new SocketInfo();
            SystemClock.elapsedRealtime();
            // A fresh SocketInfo per new connection; command 3 uses its wsPort to drop a repeated
            // setup request for the same port.
            manager.extraMap.put(webSocket, wsExtra);
            if (TextUtils.isEmpty(deviceId)) {
                AssistLog.logInfo(TAG, "resetSendWsServerInfoInterval, null deviceId");
            } else {
                // Removing this id's entry clears the last recorded server-info time, which the
                // log calls resetting the interval. The block locks the map itself, so the removal
                // is serialized with any other code that synchronizes on it.
                synchronized (manager.lastWsServerInfoTimes) {
                    AssistLog.logInfo(TAG, "resetSendWsServerInfoInterval, deviceId = " + deviceId);
                    manager.lastWsServerInfoTimes.remove(deviceId);
                }
            }
        }

        // Stays 0 unless a serviceId 0 message carries data; the open notification below treats 0
        // as the secure case.
        int limitService = 0;
        Device cachedDevice = null;
        WsData wsR4Data = null;
        // Only serviceId 0 is decoded here; any other id goes straight to device caching and
        // notifyRemoteMsg.
        switch (serviceId) {
            case 0:
                // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson
                // builds the data field as R4Data. The text parsed here may already carry the
                // rewritten deviceId.
                Type type = new TypeToken<WsData<R4Data>>(){}.getType();
                wsR4Data = new Gson().fromJson(message, type);
                if (wsR4Data != null && wsR4Data.getData() != null) {
                    AssistLog.logInfo(TAG, "wsR4Data:" + wsR4Data);
                    R4Data r4Data = (R4Data) wsR4Data.getData();
                    limitService = r4Data.getLimitService();
                    int cmd = r4Data.getCmd();
                    // Every path through command 3 returns, so a setup request never reaches
                    // caching, the open callbacks or notifyRemoteMsg.
                    if (cmd == 3) {
                        Type setUpWsType = new TypeToken<WsData<WsSetupData>>(){}.getType();
                        WsData<WsSetupData> wsData = new Gson().fromJson(message, setUpWsType);
                        WsSetupData setupData = wsData.getData();
                        com.motorola.mobiledesktop.connectivity.bean.Device device = setupData
                                .getDevice();
                        if (device == null) {
                            return;
                        }
                        // ConnectivityManager2 is fetched lazily and cached on the manager;
                        // command 6 does the same.
                        if (manager.r4Manager == null) {
                            manager.r4Manager = ConnectivityManager2.getInstance(manager.context);
                        }
                        int existPort = setupData.getExistPort();
                        // A positive existPort means the remote reports a socket it already holds.
                        // The request is dropped only if some R4Client with state 2 belongs to the
                        // same device and listens on exactly that port; otherwise the log notes it
                        // and setup continues.
                        if (existPort > 0) {
                            ConnectivityManager2 r4Manager = manager.r4Manager;
                            String remoteDeviceId = device.getDeviceId();
                            MotoDesktopLog.logInfo("R4ConnectivityManager",
                                    "isExistWsWithPort, deviceId=" + remoteDeviceId
                                            + ", existPort=" + existPort);
                            for (R4Client client : r4Manager.r4Clients) {
                                if (client.state == 2
                                        && r4Manager.deviceHelper.isSameDevice(
                                                client.deviceId, remoteDeviceId)
                                        && client.port == existPort) {
                                    MotoDesktopLog.logInfo("R4ConnectivityManager",
                                            "isExistWsWithPort, found: " + client);
                                    AssistLog.logInfo(TAG, "already has ws, ignore CMD_SETUP_WS");
                                    return;
                                }
                            }
                            LogUtil.logWithValue(
                                    existPort, "remote keeps a timeout ws with our R4: ", TAG);
                        }
                        // Drops a second request for the port already recorded on this socket and
                        // stores the port otherwise. Without a SocketInfo, which happens when the
                        // socket was not newly registered in this handler, no duplicate check is
                        // made.
                        SocketInfo wsExtra = (SocketInfo) manager.extraMap.get(webSocket);
                        if (wsExtra != null) {
                            int port = setupData.getPort();
                            if (wsExtra.wsPort == port) {
                                AssistLog.logInfo(
                                        TAG, "already received a same request, ignore CMD_SETUP_WS");
                                return;
                            }
                            wsExtra.wsPort = port;
                        }
                        List<Map<String, List<String>>> policyList = setupData.getPolicies();
                        // Policies are adjusted only when the connection type stored for this
                        // socket is Wi-Fi; for any other or unknown type they pass through
                        // unchanged, possibly null.
                        Integer networkType = manager.connTypes.get(webSocket);
                        AssistLog.logInfo(TAG, "Request setup ws between local R4 and remote RFA, "
                                + "networkType" + networkType);
                        if (networkType != null
                                && networkType == ConnectivityManager.TYPE_WIFI) {
                            // The first policy with a "wifi" entry decides whether wifi is set.
                            boolean isWifiSet = false;
                            if (policyList != null) {
                                // For example, policies [{"lan":[...]},{"wifi":[]}] stop at the
                                // second entry with isWifiSet false, so the peer's host address is
                                // added. A non-empty wifi list leaves the policies untouched.
                                for (Map<String, List<String>> policy : policyList) {
                                    if (policy != null && policy.containsKey("wifi")) {
                                        List<String> wifiList = policy.get("wifi");
                                        isWifiSet = wifiList != null && !wifiList.isEmpty();
                                        break;
                                    }
                                }
                            } else {
                                policyList = new ArrayList<>();
                            }
                            if (!isWifiSet) {
                                // The address comes from the socket's remote end, so the added
                                // wifi policy names the peer that sent this request.
                                InetSocketAddress socketAddress = webSocket.getRemoteSocketAddress();
                                if (socketAddress != null && socketAddress.getAddress() != null) {
                                    String hostAddr = socketAddress.getAddress().getHostAddress();
                                    Map<String, List<String>> map = new HashMap<>();
                                    map.put("wifi", Arrays.asList(hostAddr));
                                    policyList.add(map);
                                    MiscUtils.logConcat("set wifi policy: ", hostAddr, TAG);
                                }
                            }
                        }
                        RemoteClient remoteClient = new RemoteClient();
                        remoteClient.setToken(setupData.getToken());
                        remoteClient.setFp(setupData.getFp());
                        remoteClient.setWsPort(setupData.getPort());
                        remoteClient.setPolicies(policyList);
                        remoteClient.setType(device.getType());
                        // ver stays -1 when the field is empty or not a plain integer: "12" gives
                        // 12, while "1.2" throws inside parseInt and leaves -1.
                        int ver = -1;
                        if (!TextUtils.isEmpty(setupData.getVer())) {
                            try {
                                ver = Integer.parseInt(setupData.getVer());
                            } catch (Exception e) {
                                // ignore
                            }
                        }

                        remoteClient.setVer(ver);
                        remoteClient.setDeviceId(device.getDeviceId());
                        remoteClient.setDeviceName(device.getDeviceName());
                        remoteClient.setOs(device.getOs());
                        remoteClient.setCap(device.getCap());
                        remoteClient.setKey(device.getKey());
                        remoteClient.setSource(String.valueOf(-1));

                        // Without a version code from the remote, fall back to the cached device.
                        long verCode = device.getVerCode();
                        String verName = device.getVerName();
                        int scType = device.getScType();
                        // A non-zero verCode in the message wins, and appVer is filled from
                        // verName. With 0 the locally cached DeviceBean supplies all four values,
                        // and without one the message's zero values are kept.
                        if (verCode != 0) {
                            remoteClient.setAppVer(verName);
                            remoteClient.setVerCode(verCode);
                            remoteClient.setVerName(verName);
                            remoteClient.setScType(scType);
                        } else {
                            DeviceBean deviceBean = manager.getDeviceBean(device.getDeviceId());
                            if (deviceBean != null) {
                                remoteClient.setAppVer(deviceBean.getVerName());
                                remoteClient.setVerName(deviceBean.getVerName());
                                remoteClient.setVerCode(deviceBean.getVerCode());
                                remoteClient.setScType(deviceBean.getScType());
                            } else {
                                remoteClient.setAppVer(verName);
                                remoteClient.setVerName(verName);
                                remoteClient.setVerCode(verCode);
                                remoteClient.setScType(scType);
                            }
                        }

                        // The client is handed to the connection manager's handler with code 0, so
                        // the connection is built on that handler's thread and this handler
                        // returns at once.
                        manager.r4Manager.executeHandler.post(
                                new TaskDispatcher(manager.r4Manager, remoteClient, 0));
                        return;
                    }

                    // Both stay null when the message has no device block, which commands 2 and 6
                    // below then pass on as is.
                    String sn = null;
                    String remoteRealDeviceId = null;
                    if (r4Data.getDevice() != null) {
                        // The incoming bean is copied into this package's Device type, with type
                        // and cloud-push set separately from the copy constructor.
                        cachedDevice = new Device(r4Data.getDevice());
                        cachedDevice.setType(r4Data.getDevice().getType());
                        cachedDevice.setCloudPush(r4Data.getDevice().getCloudPush());
                        remoteRealDeviceId = cachedDevice.getRealDeviceId();

                        // not allow set null deviceId
                        if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(remoteRealDeviceId)) {
                            // Maps the nonce device id to the remote's real id, so both ids refer
                            // to one device in later lookups.
                            manager.nonceToRealId.put(deviceId, remoteRealDeviceId);
                        }

                        // Let pending pairing screens know about the device info.
                        for (QRcodeFragment fragment : manager.pendingSet) {
                            TaskRunnable4 task = new TaskRunnable4(manager, fragment, 17);
                            manager.callbackExecutor.execute(task);
                        }

                        sn = cachedDevice.getSn();
                        // sn falls back to the real id, so a device without a serial still gets a
                        // key for RemoteDevice and PairedDevice.
                        if (TextUtils.isEmpty(sn)) {
                            AssistLog.logInfo(TAG, "null sn, use realDeviceId instead.");
                            sn = remoteRealDeviceId;
                        }
                    }
                    // Commands 0 and 1 read cachedDevice, so they need device info. Commands 2 and
                    // 6 read only the possibly null remoteRealDeviceId and go on.
                    if (cachedDevice == null && (cmd == 0 || cmd == 1)) {
                        AssistLog.logInfo(TAG, "no device info, cmd = " + cmd);
                        // cmd 1 ends here as its handled path does; cmd 0 goes on below.
                        if (cmd == 1) {
                            return;
                        }
                        break;
                    }
                    // Command values without a case fall out of this switch and continue to
                    // caching and notification like any other message.
                    switch (cmd) {
                        case 0:
                            // The record is keyed by real id and sn, stamped with the current
                            // wall-clock time and linked to the nonce id it arrived under.
                            String realId = cachedDevice.getRealDeviceId();
                            RemoteDevice remoteDevice = new RemoteDevice(realId, sn);
                            remoteDevice.deviceName = cachedDevice.getDeviceName();
                            remoteDevice.paired = r4Data.getPaired();
                            remoteDevice.nonceDeviceId = deviceId;
                            remoteDevice.time = System.currentTimeMillis();

                            RemoteDevice existingRemoteDev =
                                    manager.secretKeyStore.getRemoteDeviceByDeviceId(deviceId);
                            // Carries over service versions from a stored record for this nonce
                            // id, since the new RemoteDevice starts without them and the update
                            // would otherwise lose them.
                            if (existingRemoteDev != null) {
                                remoteDevice.serviceVersions = existingRemoteDev.serviceVersions;
                            }
                            IotStatusManager2 iotStatusManager = IotStatusManager2.getInstance();
                            // The status task runs on IotStatusManager2's own executor, so it may
                            // run before or after the store update below.
                            iotStatusManager.executor.submit(new IotStatusTask(
                                    iotStatusManager, cachedDevice.getRealDeviceId(), 0));
                            manager.secretKeyStore.insertOrUpdateRemoteDevice(manager.context,
                                    remoteDevice);
                            MotoDiscoveryManager bleServicePolicy =
                                    MotoDiscoveryManager.getInstance(manager.context);
                            bleServicePolicy.executor.execute(
                                    new TaskRunnable4(bleServicePolicy, remoteDevice, 23));

                            AssistLog.logInfo(TAG,
                                    "insertOrUpdateRemoteDevice:" + remoteDevice);
                            // Command 0 breaks instead of returning, so after storing it still
                            // caches the device, runs the open callbacks and reaches
                            // notifyRemoteMsg.
                            break;
                        case 1:
                            // Starts at TYPE_RF_ASSIST. For os 1 it is raised if any of six
                            // capability bits is set: cap 0x82 has 0x2 and 0x80 and is raised, cap
                            // 0x4 is not. os 2 is always raised.
                            int deviceTypeCap = Constants2.TYPE_RF_ASSIST;
                            if (cachedDevice.getOs() == 1) {
                                final int cap = cachedDevice.getCap();
                                if ((cap & 0x2) != 0 ||
                                        (cap & 0x80) != 0 ||
                                        (cap & 0x800) != 0 ||
                                        (cap & 0x8) != 0 ||
                                        (cap & 0x2000) != 0 ||
                                        (cap & 0x20) != 0) {
                                    deviceTypeCap = Constants2.TYPE_RF_AND_RFA;
                                    AssistLog.logInfo(TAG, "RFA paired with RF and RFA");
                                }
                            }
                            if (cachedDevice.getOs() == 2) {
                                deviceTypeCap = Constants2.TYPE_RF_AND_RFA;
                                AssistLog.logInfo(TAG, "receive iOS RFA paired with RF and RFA");
                            }
                            String key = cachedDevice.getKey();
                            String devName = cachedDevice.getDeviceName();
                            long pairTime = System.currentTimeMillis();

                            String sufKey = cachedDevice.getSku();
                            // The paired record is keyed by the remote's real id and also stores
                            // the nonce id, key, name, sku, type and os from the message.
                            PairedDevice paired = new PairedDevice(remoteRealDeviceId, key, devName, pairTime,
                                    deviceId, deviceTypeCap, sufKey,
                                    cachedDevice.getType(), cachedDevice.getOs());
                            paired.sn = sn;

                            // Without a version code from the remote, fall back to the cached device.
                            long minVerCode = cachedDevice.getVerCode();
                            String minVerName = cachedDevice.getVerName();
                            int remoteSCType = cachedDevice.getScType();
                            int remoteCloudPush = cachedDevice.getCloudPush();
                            Map<String, Long> minVerCodeHashMap = cachedDevice.getMinVerCode();
                            // Service versions come from the device block if present, otherwise
                            // from the outer R4Data.
                            Map<String, Integer> serviceVersions =
                                    cachedDevice.getServiceVersions() != null ?
                                            cachedDevice.getServiceVersions()
                                                    : r4Data.getServiceVersions();
                            // With no version code in the message, all six values are replaced by
                            // the cached DeviceBean for this nonce id, even ones the message did
                            // carry, including a null service-version map. Without a bean the
                            // message's values stand.
                            if (minVerCode == 0) {
                                DeviceBean deviceBean = manager.getDeviceBean(deviceId);
                                AssistLog.logInfo(TAG, "exchange key, cachedDevice: " + deviceBean);
                                if (deviceBean != null) {
                                    minVerCode = deviceBean.getVerCode();
                                    minVerName = deviceBean.getVerName();
                                    remoteSCType = deviceBean.getScType();
                                    remoteCloudPush = deviceBean.getCloudPush();
                                    minVerCodeHashMap = deviceBean.getMinVerCode();
                                    serviceVersions = deviceBean.getServiceVersions();
                                }
                            }

                            paired.verCode = minVerCode;
                            paired.verName = minVerName;
                            paired.scType = remoteSCType;
                            // Both maps are stored as JSON text; a null map becomes the string
                            // "null" through Gson.
                            paired.minVerCode = new Gson().toJson(minVerCodeHashMap);
                            paired.serviceVersions = new Gson().toJson(serviceVersions);

                            paired.cloudPush = remoteCloudPush;
                            paired.is3rd = cachedDevice.getI3();

                            AssistLog.logInfo(TAG, "pairedDevice:" + paired);
                            manager.secretKeyStore.insertOrUpdatePairedDevice(manager.context,
                                    paired);

                            AssistLog.logInfo(TAG, "sendRealDeviceId");
                            // Only after the pairing is stored does the reply go out. It uses this
                            // device's own nonce and real ids, wrapped as WsData with first
                            // argument "3" and service 0.
                            String deviceId1 = Utils.getNonceDeviceId(manager.context);
                            String realId1 = Utils.getRealDeviceId(manager.context);
                            RealIdBean realIdBean = new RealIdBean(realId1);
                            WsData wsSentDAta = new WsData("3", deviceId1, 0, realIdBean);
                            MotoConnectivityManager.sendWsData(webSocket, wsSentDAta);

                            // notify device paired
                            DeviceBean bean = new DeviceBean(deviceId);
                            bean.setRealDeviceId(cachedDevice.getRealDeviceId());
                            bean.setCapabilities(cachedDevice.getCap());
                            bean.setDeviceName(cachedDevice.getDeviceName());
                            bean.setDeviceOs(cachedDevice.getOs());
                            bean.setDeviceType(cachedDevice.getType());
                            AssistLog.logInfo(TAG, "notifyDevicePaired:" + bean);
                            for (QRcodeFragment fragment : manager.pendingSet) {
                                manager.callbackExecutor.execute(() -> fragment.onDevicePaired(bean));
                            }
                            // Pairing ends the handling here, so the open callbacks and
                            // notifyRemoteMsg are not run for this message.
                            return;
                        case 2:
                            AssistLog.logInfo(TAG, "The server request us to delete key.");
                            // Deletion and disconnect happen only when a paired record exists for
                            // the real id; otherwise the message is just logged and dropped.
                            if (DatabaseManager.getInstance(manager.context)
                                    .getPairedDeviceByRealDeviceId(remoteRealDeviceId) != null) {
                                manager.secretKeyStore.deletePairedDevice(manager.context,
                                        remoteRealDeviceId);
                                ConnectivityManager2.getInstance(manager.context)
                                        .disconnectDevice(deviceId, "Close ws due to unpaired");
                                AssistLog.logInfo(TAG, "Deleted from paired list: " + deviceId);
                            }
                            return;
                        case 6:
                            AssistLog.logInfo(
                                    TAG, "Receive request to disable auto connect");
                            if (manager.r4Manager == null) {
                                manager.r4Manager = ConnectivityManager2.getInstance(
                                        manager.context);
                            }
                            // The device is first marked as manually disconnected with
                            // auto-connect off, then both this socket and the connection-manager
                            // link are closed.
                            manager.r4Manager.addLastManuallyDisconnectDevice(remoteRealDeviceId);
                            Utils.setAutoConnectEnabled(remoteRealDeviceId, false);
                            webSocket.closeConnection(1000,
                                    "Close ws due to disable auto connect");
                            ConnectivityManager2.getInstance(manager.context)
                                    .disconnectDevice(deviceId,
                                            "Close ws due to disable auto connect");
                            return;
                    }
                }
                break;

            default:
                break;
        }

        // The cached bean is rebuilt when this socket is new or nothing is cached, so the first
        // message on any socket refreshes the device info.
        DeviceBean remoteDevice = manager.getDeviceBean(deviceId);
        // Cache remote device info (if any)
        if (isNewWsConnection || remoteDevice == null) {
            AssistLog.logInfo(TAG, "onMessage, get device info");
            remoteDevice = new DeviceBean(deviceId);
            if (wsR4Data == null) {
                // Parses here only when the switch did not, meaning serviceId was not 0; the
                // result may have no R4Data.
                Type type = new TypeToken<WsData<R4Data>>(){}.getType();
                wsR4Data = new Gson().fromJson(message, type);
            }
            if (wsR4Data != null && wsR4Data.getData() != null) {
                R4Data r4Data = (R4Data) wsR4Data.getData();
                com.motorola.mobiledesktop.connectivity.bean.Device device = r4Data.getDevice();
                if (device != null) {
                    remoteDevice.setDeviceName(device.getDeviceName());
                    remoteDevice.setRealDeviceId(device.getRealDeviceId());
                    remoteDevice.setDeviceOs(device.getOs());
                    remoteDevice.setDeviceType(device.getType());
                    remoteDevice.setCapabilities(device.getCap());
                    remoteDevice.setSku(device.getSku());

                    // When the sender is R4, prefer the R4 service versions of the message.
                    if (wsR4Data.getSenderId() == 2
                            && (r4Data.getR4ServiceVersions() != null)) {
                        remoteDevice.setServiceVersions(r4Data.getR4ServiceVersions());
                    } else {
                        Map<String, Integer> serviceVersionMap =
                                device.getServiceVersions() != null ? device.getServiceVersions()
                                        : r4Data.getServiceVersions();
                        remoteDevice.setServiceVersions(serviceVersionMap);
                    }
                    // A zero version code or empty version name in the device block falls back to
                    // the APK version fields of R4Data.
                    remoteDevice.setVerCode(
                            device.getVerCode() != 0 ? device.getVerCode()
                                    : r4Data.getApkVerCode());
                    remoteDevice.setVerName(
                            !TextUtils.isEmpty(device.getVerName()) ? device.getVerName()
                                    : r4Data.getApkVerName());
                    remoteDevice.setMinVerCode(device.getMinVerCode());
                    remoteDevice.setScType(device.getScType());
                    remoteDevice.setCloudPush(device.getCloudPush());
                    AssistLog.logInfo(TAG, "cache remoteDevice: " + remoteDevice);
                    // The bean is cached twice, by nonce id in the primary map and by real id in
                    // the secondary map; empty ids are skipped so neither map gets an empty key.
                    if (!TextUtils.isEmpty(remoteDevice.getDeviceId())) {
                        ((ConcurrentHashMap) manager.deviceDao.primary).put(remoteDevice.getDeviceId(), remoteDevice);
                    }
                    if (!TextUtils.isEmpty(remoteDevice.getRealDeviceId())) {
                        ((ConcurrentHashMap) manager.deviceDao.secondary).put(
                                remoteDevice.getRealDeviceId(), remoteDevice);
                    }

                    String deviceName = remoteDevice.getDeviceName();
                    // The name update runs on the manager's executor with code 24 and is skipped
                    // when the name is null.
                    if (deviceName != null) {
                        MultiTaskRunnable task = new MultiTaskRunnable(
                                manager, 24, remoteDevice, deviceName);
                        manager.executor.execute(task);
                    }
                }
            }

            // Without a real device ID, look it up or fall back to deviceId.
            if (TextUtils.isEmpty(remoteDevice.getRealDeviceId())) {
                String realId = DeviceHelper.getInstance().getRealDeviceId(deviceId);
                MiscUtils.logConcat("Miss real device id, "
                        + "try get it: ", realId, TAG);
                // For example, if the helper knows no real id for nonce abc, the real id becomes
                // abc itself.
                remoteDevice.setRealDeviceId(realId != null ? realId : deviceId);
            }
        }
        // The message's serviceId is set on every pass, cached or new; a non-R4 first message may
        // replace it below with the server id.
        remoteDevice.setServiceId(serviceId);


        // Open callbacks fire once per socket, on the first message that registers it, not when
        // the socket connects.
        final boolean firstOpen = isNewWsConnection;
        if (firstOpen) {
            boolean isSecure = limitService == 0;
            // limitService from the message is 0 only if it sent none; a non-zero value marks the
            // connection as limited at once.
            if (isSecure) {
                if (webSocket instanceof R4WebSocket) {
                    // The R4 socket carries its connection info, which holds the limit set when
                    // the socket was created the insecure way.
                    ClientInfo connection = ((R4WebSocket) webSocket).wsClient;
                    // A null connection gives 0 and the socket stays secure.
                    limitService = connection != null ? connection.mLimitService : 0;
                    isSecure = limitService == 0;
                    LogUtil.logWithValue(limitService, "notifyOnOpen, "
                            + "this is a R4 ws, limitService=", TAG);
                } else {
                    // get serviceId
                    limitService = manager.wsServerManager.getServerId(webSocket);
                    remoteDevice.setServiceId(limitService);
                    if (limitService == 2) {
                        boolean paired = CommonUtils.isRealDevicePaired(remoteDevice.getDeviceId());
                        isSecure = paired;
                        AssistLog.logInfo(TAG, "notifyOnOpen, isPaired = " + paired);
                    }
                }
            } else {
                LogUtil.logWithValue(limitService, "notifyOnOpen, limitService = ", TAG);
            }

            AssistLog.logInfo(TAG, "notifyOnOpen, isSecure = " + isSecure);
            Executor notifyExecutor = manager.callbackExecutor;
            ConcurrentHashMap<Integer, DeviceCallback>
                    connListeners = manager.connectivityListeners;
            // A secure open goes to every registered listener with flag 0. A limited one goes only
            // to the listener stored under limitService, with flag 1; for example, server id 2
            // with an unpaired device notifies only key 2.
            if (isSecure) {
                AssistLog.logInfo(TAG, "notifyOnOpen, all listeners");
                DeviceCallback cb;
                Iterator<DeviceCallback> it = connListeners.values().iterator();
                while (it.hasNext()) {
                    cb = it.next();
                    if (cb != null) {
                        DeviceTask task = new DeviceTask(
                                cb, remoteDevice, webSocket, isSecure, 0);
                        notifyExecutor.execute(task);
                    }
                }
            } else {
                DeviceCallback cb = connListeners.get(limitService);
                if (cb != null) {
                    AssistLog.logInfo(TAG, "notifyOnOpen, listener of serviceId " + limitService);
                    DeviceTask task = new DeviceTask(cb, remoteDevice, webSocket, isSecure, 1);
                    notifyExecutor.execute(task);
                }
            }
        }

        // Reached by every message that was not dropped or returned early, using the possibly
        // rewritten text so listeners see the trusted deviceId.
        manager.notifyRemoteMsg(serviceId, remoteDevice, webSocket, message);
    }
}
