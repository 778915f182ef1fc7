package com.motorola.readyforassist.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.motorola.bleservice.IMotoBleService;
import com.motorola.bleservice.device.discovery.ReadyForDevice;
import com.motorola.mobiledesktop.AppStreamUploadCallback;
import com.motorola.mobiledesktop.AssistLog;
import com.motorola.mobiledesktop.BleBroadcastHelper;
import com.motorola.mobiledesktop.GattNotificationCallbackStub;
import com.motorola.mobiledesktop.BleSendCallback;
import com.motorola.mobiledesktop.BleServiceManager;
import com.motorola.mobiledesktop.ByteRangeChecker;
import com.motorola.mobiledesktop.CommonUtils;
import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import com.motorola.mobiledesktop.TaskRunnable4;
import org.java_websocket.WebSocket;
import com.motorola.mobiledesktop.DeviceCallback;
import com.motorola.mobiledesktop.DeviceFeatures;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.RdpNetworkManager;
import com.motorola.mobiledesktop.FailureOrigin;
import com.motorola.mobiledesktop.GattRequestCallback;
import com.motorola.mobiledesktop.KeyValueWriter;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.MdnsManager;
import com.motorola.mobiledesktop.MessageDispatchHandler;
import com.motorola.mobiledesktop.TaskRunnable7;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.MotoWebSocketManager;
import com.motorola.mobiledesktop.WifiHelper;
import com.motorola.mobiledesktop.NetUtils;
import com.motorola.mobiledesktop.NotificationChannelHelper;
import com.motorola.mobiledesktop.PacketSink;
import com.motorola.mobiledesktop.ProxyServer;
import com.motorola.mobiledesktop.ConnectivityManager2;
import com.motorola.mobiledesktop.RemoteClientLookupTask;
import com.motorola.mobiledesktop.ServerInfoCallback;
import com.motorola.mobiledesktop.RemoteVersionHelper;
import com.motorola.mobiledesktop.SharedPrefsHelper;
import com.motorola.mobiledesktop.SocketWorkerThread;
import com.motorola.mobiledesktop.StringBuilderUtils;
import com.motorola.mobiledesktop.ToolHelper;
import com.motorola.mobiledesktop.ListenerSet;
import com.motorola.mobiledesktop.UsbChannelManager;
import com.motorola.mobiledesktop.UsbChannelStateRelay;
import com.motorola.mobiledesktop.UtilityHub;
import com.motorola.mobiledesktop.WebSocketHub;
import com.motorola.mobiledesktop.WebSocketHolder;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.R4CipherUtils;
import com.motorola.mobiledesktop.connectivity.bean.IpData;
import com.motorola.mobiledesktop.connectivity.bean.R4Data;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.readyfor.pairing.ui.QRcodeFragment;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.connectivity.bean.GattRequest;
import com.motorola.readyforassist.connectivity.bean.OkBean;
import com.motorola.readyforassist.connectivity.bean.PolicyData;
import com.motorola.readyforassist.service.HotspotServiceHelper;

import java.nio.ByteBuffer;
import java.security.interfaces.ECPublicKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Receives mDNS payloads through the KeyValueWriter methods putBytes and putString, and registers
 * itself from its constructor with the mDNS manager, the peer link hub and the BLE and USB
 * managers.
 */
public final class MotoConnectivityManager implements KeyValueWriter {
    /**
     * Written by getInstance; getSingleInstance returns it as is, so it stays null until
     * getInstance has run once.
     */
    public static MotoConnectivityManager sInstance;
    /**
     * A new GattRequestCallback is put here on every BLE send, so after each send it refers to the
     * latest request; when the bean has cloudPush 1, the callback also holds the request JSON
     * (null for the unpair request) and the real device id.
     */
    public GattRequestCallback gattCallback;
    /**
     * While this is null, stopSocketProxy does nothing and getSocketProxyPort returns -1.
     */
    public ProxyServer socketProxy;
    public ConnectivityManager2 r4Manager;
    public final HashSet deviceSet = new HashSet();
    public ECPublicKey publicKey = null;
    /**
     * Built on the main looper, so the delayed what=1 messages posted after each BLE send are
     * delivered on the main thread.
     */
    public final MessageDispatchHandler handler;
    /**
     * Maps a device id to the SystemClock.elapsedRealtime() value, in ms, of the last accepted
     * sendWsServerInfo; the map is also the lock that keeps the window check and its update in one
     * block.
     */
    public final ConcurrentHashMap lastWsServerInfoTimes;
    public final ArrayList pendingList;
    /**
     * Maps a service id (a boxed Integer) to the DeviceCallback told about GATT results and remote
     * messages; addConnectivityListener keeps the first callback registered for each id.
     */
    public final ConcurrentHashMap connectivityListeners;
    public final Context context;
    /**
     * Maps a device id to the bean of a BLE request, stored after each GATT send and removed by
     * disconnectBleDevice, which synchronizes on this map.
     */
    public final ConcurrentHashMap deviceBeans;
    /**
     * Maps a primary id to its session; getValidWebSocket tries this map first and also reaches it
     * through the keys of nonceToRealId.
     */
    public final ConcurrentHashMap<String, WebSocket> webSockets;
    public final ConcurrentHashMap<WebSocket, String> pendingSockets;
    /**
     * Maps a session to the Wi-Fi Direct group name it runs over; onWsAvailable records it for
     * connection type 3, and allowRemoveLocalGo and getConnectedWfdGroup read it.
     */
    public final ConcurrentHashMap wsToWfdGroup;
    /**
     * Maps a real device id to its session; onWsAvailable fills it and getConnectedWebSocket
     * searches it.
     */
    public final ConcurrentHashMap webSocketsByRealId;
    /**
     * Each key is an id looked up in webSockets and each value is a real id; getValidWebSocket
     * scans this map when the requested id is neither a direct key nor a real id, for example
     * after a peer's nonce id has changed.
     */
    public final ConcurrentHashMap nonceToRealId;
    public final ConcurrentHashMap stateMap;
    /**
     * Maps a session to the connection type its peer reported; onWsAvailable reads it back to
     * choose the type sent in the OK reply.
     */
    public final ConcurrentHashMap<WebSocket, Integer> connTypes;
    public final ConcurrentHashMap extraMap;
    /**
     * Maps a device id to the service id of the last accepted sendWsServerInfo; a forced response
     * inside the 10-second window restores that id onto the bean.
     */
    public final ConcurrentHashMap lastServiceIds;
    public final MotoWifiDirectMgr wifiDirectMgr;
    public final MotoWebSocketManager wsServerManager;
    public final BleServiceManager bleManager;
    /**
     * One thread for inbound mDNS bytes, WebSocket messages and disconnects, so these are handled
     * one at a time in the order they were submitted.
     */
    public final ExecutorService executor;
    /**
     * Two threads for DeviceCallback notifications, so two callbacks can run at the same time and
     * need not finish in the order they were queued.
     */
    public final ExecutorService callbackExecutor;
    public final MdnsManager socketManager;
    public final FailureOrigin gattAddressHelper;
    public final HashSet<QRcodeFragment> pendingSet;
    public final UsbChannelManager usbChannelManager;
    public final DeviceHelper secretKeyStore;
    public final ListenerSet deviceDao;

    /**
     * Connects this manager to its collaborators before getInstance publishes it: the USB relay
     * and the BLE notification stub wrap this object, the peer hub and the mDNS socket holder get
     * it as their target, and the shared FailureOrigin and PacketSink are created here if they do
     * not exist yet. Because sInstance is assigned only after the constructor returns,
     * getSingleInstance still returns null while these registrations run.
     */
    public MotoConnectivityManager(Context context) {
        UsbChannelStateRelay listener = new UsbChannelStateRelay(this);
        // The number passed here is forwarded to the handler as is; this class only posts what=1
        // messages to it.
        this.handler = new MessageDispatchHandler(this, Looper.getMainLooper(), 9);
        this.lastWsServerInfoTimes = new ConcurrentHashMap();
        GattNotificationCallbackStub bleNotificationCallback = new GattNotificationCallbackStub(this);
        this.pendingList = new ArrayList();
        this.connectivityListeners = new ConcurrentHashMap();
        this.context = context;
        this.deviceBeans = new ConcurrentHashMap();
        this.webSockets = new ConcurrentHashMap<>();
        this.pendingSockets = new ConcurrentHashMap<>();
        this.wsToWfdGroup = new ConcurrentHashMap();
        this.webSocketsByRealId = new ConcurrentHashMap();
        this.nonceToRealId = new ConcurrentHashMap();
        this.stateMap = new ConcurrentHashMap();
        this.connTypes = new ConcurrentHashMap<>();
        this.extraMap = new ConcurrentHashMap();
        this.lastServiceIds = new ConcurrentHashMap();
        this.wifiDirectMgr = MotoWifiDirectMgr.getInstance(context);
        this.wsServerManager = MotoWebSocketManager.getInstance(context);
        // The peer link's shared context forwards the rfa sockets' events here once this is set.
        WebSocketHub.getInstance(context).connectivityManager = this;
        // The mDNS client web socket (MdnsWsGattManager: the registry's socket holder) hands its
        // messages to this sink.
        ((WebSocketHolder) MdnsManager.getInstance(context).deviceRegistry.socketHolder).messageListener = this;
        this.bleManager = BleServiceManager.getInstance(context);
        // Registers the stub built around this manager for GATT notifications under id 1.
        this.bleManager.registerGattNotification(1, bleNotificationCallback);
        this.executor = Executors.newSingleThreadExecutor();
        this.callbackExecutor = Executors.newFixedThreadPool(2);
        this.socketManager = MdnsManager.getInstance(context);
        // Double-checked creation: the instance is checked again under the class lock, so two
        // threads racing here create only one FailureOrigin.
        if (FailureOrigin.instance == null) {
            synchronized (FailureOrigin.class) {
                if (FailureOrigin.instance == null) {
                    FailureOrigin.instance = new FailureOrigin(0);
                }
            }
        }
        this.gattAddressHelper = FailureOrigin.instance;
        MdnsManager socketManager = this.socketManager;
        // The mDNS manager's listener list is changed only while holding the list's own monitor.
        synchronized (socketManager.listeners) {
            socketManager.listeners.add(this);
        }
        this.pendingSet = new HashSet<>();
        if (PacketSink.instance == null) {
            synchronized (PacketSink.class) {
                if (PacketSink.instance == null) {
                    PacketSink.instance = new PacketSink(context);
                }
            }
        }
        this.usbChannelManager = UsbChannelManager.getInstance();
        // Adds the relay created at the top of the constructor, which holds a reference to this
        // manager, to the USB channel manager's listeners.
        this.usbChannelManager.listeners.add(listener);
        this.secretKeyStore = DeviceHelper.getInstance();
        this.deviceDao = ListenerSet.getInstance();
    }

    // Secret keys must never reach the log; only whether one is set is logged.
    private static String maskSecret(String secret) {
        return TextUtils.isEmpty(secret) ? "<empty>" : "<hidden>";
    }

    /**
     * A static helper that takes the manager as an argument. While holding the deviceBeans lock,
     * it asks the bound BLE service to drop the GATT link to the bean's Bluetooth address and then
     * removes the entry. An unknown id does nothing; if the service is not bound, the disconnect
     * is skipped but the entry is still removed.
     */
    public static void disconnectBleDevice(MotoConnectivityManager manager, String deviceId) {
        synchronized (manager.deviceBeans) {
            if (manager.deviceBeans.containsKey(deviceId)) {
                ReadyForDevice bean = (DeviceBean) manager.deviceBeans.get(deviceId);
                if (bean != null) {
                    String bluetoothAddress = bean.getBluetoothAddress();
                    IMotoBleService bleService = manager.bleManager.mMotoBleService;
                    if (bleService != null) {
                        try {
                            // A RemoteException from the service is only logged, and the entry is
                            // still removed below.
                            bleService.disconnectGattService(bluetoothAddress);
                        } catch (RemoteException e) {
                            AssistLog.logVerbose("BleServiceManager",
                                    "disconnectGattService, address=" + bluetoothAddress + ", error=" + e);
                        }
                    }
                    AssistLog.logInfo("MotoConnectivityManager", "disconnect ble device: " + bean.getBluetoothAddress());
                }
                // The entry is removed even when the stored bean was null.
                manager.deviceBeans.remove(deviceId);
            }
        }
    }

    /**
     * Never creates the instance, so it returns null if getInstance has not been called yet.
     */
    public static final MotoConnectivityManager getSingleInstance() {
        AssistLog.logInfo("MotoConnectivityManager", "MotoConnectivityManager, sSingleInstance = " + sInstance);
        return sInstance;
    }

    /**
     * Double-checked lazy creation; the Context from the first call is kept for the life of the
     * singleton and any later Context argument is ignored.
     */
    public static final MotoConnectivityManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (MotoConnectivityManager.class) {
                if (sInstance == null) {
                    sInstance = new MotoConnectivityManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * A null connection or null data is logged and dropped. Any exception from serialization or
     * from sending is caught and only logged, so callers get no sign that the send failed.
     */
    public static void sendWsData(WebSocket conn, WsData data) {
        if (conn == null || data == null) {
            AssistLog.logInfo("MotoConnectivityManager", "sendMessage, null conn or data");
            return;
        }
        try {
            // Overwrites the sender id on the caller's own object before serializing, so every
            // message sent through this method carries sender 2.
            data.setSenderId(2);
            String str = new Gson().toJson(data);
            AssistLog.logInfo("MotoConnectivityManager", "sendMessage:" + data);
            conn.send(str);
        } catch (Exception e) {
            AssistLog.logInfo("MotoConnectivityManager", "sendMessage error: " + e);
        }
    }

    /**
     * Sends a frame made of the nonce device id bytes followed by the single byte 3, with no body.
     * With an IP address the frame goes to that host through the mDNS socket manager; without one
     * it goes as a single GATT request over BLE, using a bean built from the fixed values below
     * and the given key.
     */
    public final void sendUnpairRequest(String clientSecretKey, String ipAddress) {
        AssistLog.logInfo("MotoConnectivityManager", "sendUnpairRequest");
        HashMap hashMap = BleBroadcastHelper.cache;
        Context context = this.context;
        byte[] myNonceDeviceIdBytes = ByteRangeChecker.getDeviceIdBytes(context);
        // Example: with 16 id bytes the buffer is 17 bytes long and its last byte is 3.
        ByteBuffer byteBuffer = ByteBuffer.allocate(myNonceDeviceIdBytes.length + 1);
        byteBuffer.put(myNonceDeviceIdBytes);
        byteBuffer.put((byte) 3);
        ReadyForDevice readyForDevice = new ReadyForDevice("-1", "-1".getBytes(), "", false,
                0, (short) 1, (short) 0, clientSecretKey, 0, false, 14);
        DeviceBean deviceBean = new DeviceBean(readyForDevice);
        deviceBean.setHostIp(ipAddress);
        // A null or empty IP selects the BLE path.
        if (!TextUtils.isEmpty(ipAddress)) {
            byte[] byteArray = byteBuffer.array();
            UtilityHub utilityHub = new UtilityHub(19);
            this.socketManager.sendToDevice(ipAddress, byteArray, utilityHub);
        } else {
            try {
                FailureOrigin gattAddressHelper = this.gattAddressHelper;
                String deviceId = deviceBean.getDeviceId();
                String bluetoothAddress = deviceBean.getBluetoothAddress();
                String address = FailureOrigin.resolveAddress(context, deviceId, bluetoothAddress);
                this.gattCallback = new GattRequestCallback(this);
                AssistLog.logInfo("MotoConnectivityManager", "sendGattMsgViaBle getCloudPush:" + deviceBean.getCloudPush());
                // Only a bean with cloudPush 1 gives its real id to the callback; the request JSON
                // is set to null here, whereas encryptAndSendViaBle stores the payload.
                if (deviceBean.getCloudPush() == 1) {
                    GattRequestCallback requestCallback = this.gattCallback;
                    requestCallback.requestJson = null;
                    requestCallback.deviceAddress = deviceBean.getRealDeviceId();
                }
                IMotoBleService bleService = this.bleManager.mMotoBleService;
                if (bleService != null) {
                    // If the BLE service is not bound nothing is sent, but the bean is still
                    // stored and the timeout is still scheduled.
                    bleService.sendGattRequest(1, 1, address, byteBuffer.array(), this.gattCallback);
                }
                String realDeviceId = deviceBean.getDeviceId();
                this.deviceBeans.put(realDeviceId, deviceBean);
                MessageDispatchHandler messageDispatchHandler = this.handler;
                // removeMessages(1) drops every pending what=1 message on this handler, including
                // one for another device, so only the latest request's 50-second timer remains.
                messageDispatchHandler.removeMessages(1);
                Message messageObtain = Message.obtain();
                messageObtain.what = 1;
                messageObtain.obj = realDeviceId;
                messageDispatchHandler.sendMessageDelayed(messageObtain, 50000L);
            } catch (RemoteException e) {
                // The exception is printed, but no listener is notified on this path.
                e.printStackTrace();
            }
        }
    }

    /**
     * The parameters feed onWsServerInfo: z becomes shouldEncrypt, z2 the Wi-Fi Direct permission,
     * z3 force-respond, str the key and z4 auto-connect. The method returns early with no listener
     * notification when no network is usable, when the automotive hotspot path takes over, when
     * the device is inside its resend window and no forced response applies, or when a found
     * remote client supports a single socket. Otherwise it submits the server info request, and
     * the reply is handled in onWsServerInfo.
     */
    public final void sendWsServerInfo(DeviceBean deviceBean, boolean z, boolean z2, boolean z3, String str, boolean z4) {
        boolean z6 = RdpNetworkManager.getInstance(this.context).usbConnected;
        boolean z7 = RdpNetworkManager.getInstance(this.context).wifiConnected;
        boolean zD = NetUtils.isWifiEnabled2(this.context);
        boolean zIsDeviceModeActive = NetUtils.isDeviceModeActive();
        boolean zIsEmpty = TextUtils.isEmpty(NetUtils.getIpv4AddressByInterface("eth0"));
        boolean zIsMobileDataAvailable = NetUtils.isMobileDataAvailable(this.context);
        StringBuilder sbR = LogUtil.concatWithBooleans("sendWsServerInfo - usbConnected:", ", wifiConnected:", ", wifiEnabled:", z6, z7);
        MiscUtils.appendFlags(sbR, zD, ", ethConnected:", !zIsEmpty, ", hotspotEnabled:");
        MotoDesktopLog.debug("MotoConnectivityManager", sbR.append(zIsDeviceModeActive).append(", mobileDataEnabled:").append(zIsMobileDataAvailable).toString());
        // Returns only when all five checks fail: no USB link, Wi-Fi disabled, no IPv4 address on
        // eth0, the flag logged as hotspotEnabled off, and no mobile data. The wifiConnected value
        // is logged but not tested.
        if (!z6 && !zD && zIsEmpty && !zIsDeviceModeActive && !zIsMobileDataAvailable) {
            AssistLog.logInfo("MotoConnectivityManager", "sendWsServerInfo, No available network, return.");
            return;
        }
        WifiP2pManager p2pManager = this.wifiDirectMgr.p2pManager;
        boolean useWfd = false;
        // With no Wi-Fi P2P manager, an automotive device whose Wi-Fi network (ConnectivityManager
        // type 1) is missing or disconnected hands the bean to the hotspot helper and stops here;
        // any other device continues.
        if (p2pManager == null) {
            Context context = this.context;
            int initState = CommonUtils.overlayPermissionState;
            if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                NetworkInfo networkInfo = ((ConnectivityManager) WifiHelper.getInstance(this.context).tertiary).getNetworkInfo(1);
                if (networkInfo == null || !networkInfo.isConnected()) {
                    AssistLog.logInfo("MotoConnectivityManager", "sendWsServerInfo, no wifi/p2p, connect via hotspot");
                    HotspotServiceHelper.getInstance(this.context).inviteConnect(deviceBean);
                    return;
                }
            }
        }
        // Resend window: a second call for the same id within 10000 ms is rejected. Example: a
        // send accepted at 100000 ms followed by a retry at 105000 gives 5000 < 10000, so z8
        // becomes false; a retry at 111000 gives 11000, passes, and stores the new time. A
        // rejected call leaves the stored time unchanged, so the window always counts from the
        // last accepted send.
        String deviceId = deviceBean.getDeviceId();
        boolean z8 = true;
        if (!TextUtils.isEmpty(deviceId)) {
            ConcurrentHashMap concurrentHashMap = this.lastWsServerInfoTimes;
            synchronized (concurrentHashMap) {
                long jElapsedRealtime = SystemClock.elapsedRealtime();
                if (concurrentHashMap.containsKey(deviceId)) {
                    Long l = (Long) concurrentHashMap.get(deviceId);
                    if (l != null && jElapsedRealtime - l.longValue() < 10000) {
                        AssistLog.logInfo("MotoConnectivityManager", "checkSendWsServerInfoIntervalExpired, not expired, id = " + deviceId);
                        z8 = false;
                    }
                }
                if (z8) {
                    AssistLog.logInfo("MotoConnectivityManager", "checkSendWsServerInfoIntervalExpired, expired, id = " + deviceId);
                    concurrentHashMap.put(deviceId, jElapsedRealtime);
                }
            }
        } else {
            // A null or empty id is never rate limited.
            AssistLog.logInfo("MotoConnectivityManager", "checkSendWsServerInfoIntervalExpired, null deviceId, skip checking");
        }
        // A forced response overrides the window only if an earlier accepted call stored a service
        // id; the bean then takes that stored service id and the timestamp is refreshed.
        if (!z8 && z3) {
            ConcurrentHashMap concurrentHashMap2 = this.lastServiceIds;
            if (!concurrentHashMap2.containsKey(deviceId)) {
                AssistLog.logVerbose("MotoConnectivityManager", "fail to get service id of previous connect request.");
            } else {
                Integer numValueOf = (Integer) concurrentHashMap2.get(deviceId);
                if (numValueOf != null) {
                    int iIntValue = numValueOf.intValue();
                    if (deviceBean.getServiceId() != iIntValue) {
                        deviceBean.setServiceId(iIntValue);
                    }
                    AssistLog.logInfo("MotoConnectivityManager", "force respond to remote request.");
                    this.lastWsServerInfoTimes.put(deviceId, SystemClock.elapsedRealtime());
                    z8 = true;
                }
            }
        }
        if (!z8) {
            return;
        }
        // Records the service id for a later forced response; a null id is skipped.
        if (deviceId != null) {
            this.lastServiceIds.put(deviceId, Integer.valueOf(deviceBean.getServiceId()));
        }
        AssistLog.logInfo("MotoConnectivityManager", "sendWsServerInfo " + deviceId);
        // Service id 13 is sent as 997 and never allows Wi-Fi Direct; every other service uses z2.
        // The change is made on the bean itself, so later calls to getServiceId, including the
        // listener lookup in notifyOnGattResponse, see 997.
        if (deviceBean.getServiceId() == 13) {
            deviceBean.setServiceId(997);
        } else {
            useWfd = z2;
        }
        // Falls back to the plain device id when no real id is known; this id is used both for the
        // remote client lookup and for the server task.
        String realDeviceId = deviceBean.getRealDeviceId();
        if (TextUtils.isEmpty(realDeviceId)) {
            realDeviceId = deviceId;
        }
        ConnectivityManager2 r4Manager = ConnectivityManager2.getInstance(this.context);
        AtomicReference atomicReference = new AtomicReference();
        CountDownLatch countDownLatch = new CountDownLatch(1);
        // Runs the remote client lookup on the R4 manager's handler thread and blocks this thread
        // for up to one second on the latch.
        RemoteClientLookupTask remoteClientLookupTask = new RemoteClientLookupTask(r4Manager, realDeviceId, atomicReference, countDownLatch, 1);
        r4Manager.executeHandler.post(remoteClientLookupTask);
        RemoteClient remoteClient;
        try {
            // The boolean returned by await is ignored, so after a timeout the reference may still
            // be null and the send goes ahead.
            countDownLatch.await(1L, TimeUnit.SECONDS);
            remoteClient = (RemoteClient) atomicReference.get();
        } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable("R4ConnectivityManager", "findConnectedRemoteClient error", e);
            remoteClient = null;
        }
        // Stops when the lookup found a client that reports single-socket support.
        if (remoteClient != null && remoteClient.isSupportSingleWs()) {
            AssistLog.logInfo("MotoConnectivityManager", "sendWsServerInfo, remote client is connecting/connected, return.");
            return;
        }
        // Copied into an effectively final local so the callback can capture it together with the
        // caller's other flags.
        final boolean allowWfd = useWfd;
        this.wsServerManager.submitTask(deviceBean.getServiceId(), realDeviceId,
                serverInfo -> onWsServerInfo(serverInfo, allowWfd, str, z4, deviceBean, z, z3));
    }

    /**
     * The websocket server's answer to sendWsServerInfo: the phone's ws port, token and certificate
     * fingerprint go to the peer over GATT as a GattRequest (as GattInfoSender sends them over P2P),
     * with the peer's key and request id when it sent them. Without server info the request fails
     * like an unsendable GATT message (-1/37).
     */
    private void onWsServerInfo(MotoWebSocketManager$ServerInfo serverInfo, boolean useWfd, String key, boolean autoConnect,
                                DeviceBean deviceBean, boolean shouldEncrypt, boolean forceRespond) {
        // autoConnect only appears in this log line.
        AssistLog.logInfo("MotoConnectivityManager", "onWsServerInfo " + serverInfo + ", useWfd:" + useWfd
                + ", autoConnect:" + autoConnect + ", force:" + forceRespond + ", device:" + deviceBean.getDeviceId());
        if (serverInfo == null) {
            notifyOnGattResponse(deviceBean, -1, 37, "");
            return;
        }
        Context context = this.context;
        GattRequest gattRequest = new GattRequest(11, Utils.getNonceDeviceId(context), MotoSettingsUtils.getDeviceName(context),
                deviceBean.getServiceId(), 1, serverInfo.getToken(), serverInfo.getFp(), serverInfo.getPort(),
                new PolicyData(context, useWfd).getPolicyData(), deviceBean.getCapabilities(),
                DeviceFeatures.isArc(context) ? 7 : 1, DeviceFeatures.getFormFactor(context));
        // An empty or null key leaves the request's key unset.
        if (!TextUtils.isEmpty(key)) {
            gattRequest.setKey(key);
        }
        String requestId = deviceBean.getRequestId();
        // The request id is copied only when it is all digits: "42" becomes 42, while "a1" or an
        // empty id is skipped.
        if (!TextUtils.isEmpty(requestId) && TextUtils.isDigitsOnly(requestId)) {
            gattRequest.setReqId(Integer.parseInt(requestId));
        }
        // Cloud-key use is always false here, so if no stored key exists the request is sent as
        // plain text when shouldEncrypt is false and fails with -1/37 when it is true.
        sendGattMsg(deviceBean, new Gson().toJson(gattRequest), shouldEncrypt, false);
    }

    /**
     * Sets service id 2 and asks for server info with no encryption requirement and with Wi-Fi
     * Direct allowed; the port argument is only logged.
     */
    public final void startFileExConnectViaBle(DeviceBean deviceBean, int i) {
        AssistLog.logInfo("MotoConnectivityManager", "startFileExConnectViaBle, deviceId = " + deviceBean.getDeviceId() + ",port=" + i);
        // The bean's service id is overwritten, so a result is reported to the service 2 listener.
        deviceBean.setServiceId(2);
        sendWsServerInfo(deviceBean, false, true, false, null, false);
    }

    /**
     * Clears the running flag of every worker registered for the port and then drops that port's
     * list; an unknown port or a null proxy does nothing.
     */
    public final void stopSocketProxy(int i) {
        ProxyServer proxyServer = this.socketProxy;
        if (proxyServer == null) {
            return;
        }
        LogUtil.logInt(i, "stop proxy on port: ", "nq8");
        HashMap map = proxyServer.workers;
        // Same lock SocketWorkerThread holds while it adds itself to the port's list.
        synchronized (map) {
            // get(i) autoboxes the int port to the same Integer key that remove uses below.
            List list = (List) map.get(i);
            if (list != null) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    SocketWorkerThread worker = (SocketWorkerThread) it.next();
                    AssistLog.logInfo(worker.workerName, "stopWork");
                    worker.running.set(false);
                }
                list.clear();
                map.remove(Integer.valueOf(i));
            }
        }
    }

    /**
     * Hands each mDNS payload from a remote host to the single-thread executor, so it is processed
     * in order with the WebSocket events.
     */
    @Override
    public final void putBytes(String hostAddr, byte[] bytes) {
        AssistLog.logInfo("MotoConnectivityManager", "Receive mdns msg");
        TaskRunnable7 messageTask = new TaskRunnable7(this, null, hostAddr, bytes, 4);
        this.executor.execute(messageTask);
    }

    /**
     * String messages on this channel are only logged, with the first argument labelled as the
     * remote IP.
     */
    @Override
    public final void putString(String msgType, String msg) {
        AssistLog.logInfo("MotoConnectivityManager", "Warning, should not receive msg here: remoteIp=" + msgType + "message=" + msg);
    }

    /**
     * Null callbacks are ignored and the first callback for a service id is kept; a later callback
     * for the same id is dropped without notice.
     */
    public final void addConnectivityListener(int serviceId, DeviceCallback callback) {
        synchronized (this) {
            if (callback == null) {
                return;
            }
            if (this.connectivityListeners.get(serviceId) != null) {
                return;
            }
            AssistLog.logInfo("MotoConnectivityManager", "addConnectivityListener, serviceId = " + serviceId);
            this.connectivityListeners.put(serviceId, callback);
        }
    }

    /**
     * Returns false only when the phone owns a group (groupName is not empty) and the first
     * session found with a recorded group is on that same group; with no owned group or no
     * recorded session it returns true.
     */
    public final boolean allowRemoveLocalGo() {
        String str = this.wifiDirectMgr.groupName;
        if (TextUtils.isEmpty(str)) {
            AssistLog.logInfo("MotoConnectivityManager", "allowRemoveLocalGO=true: no local GO");
            return true;
        }
        MiscUtils.logConcat("allowRemoveLocalGO, (if exist) localGOName = ", str, "MotoConnectivityManager");
        // Stops at the first session that has a group entry, whichever group it names.
        for (WebSocket deviceAction : this.webSockets.values()) {
            ConcurrentHashMap concurrentHashMap = this.wsToWfdGroup;
            if (concurrentHashMap.containsKey(deviceAction)) {
                String str2 = (String) concurrentHashMap.get(deviceAction);
                if (str.equals(str2)) {
                    AssistLog.logInfo("MotoConnectivityManager", "allowRemoveLocalGO=false: Rfa ws on local GO.");
                    return false;
                }
                MiscUtils.logConcat("allowRemoveLocalGO=true: Rfa ws on remote GO: ", str2, "MotoConnectivityManager");
                return true;
            }
        }
        AssistLog.logInfo("MotoConnectivityManager", "allowRemoveLocalGO=true: no rfa ws on GO.");
        return true;
    }

    /**
     * Builds a bean from a remote client and starts the server info exchange with encryption
     * required and force-respond off. It does nothing if an open session already exists under the
     * real id, the device id or the nonce phone id.
     */
    public final void connectLocalRfaWithRemoteR4(RemoteClient remoteClient, boolean z, boolean z2) {
        String realDeviceId = remoteClient.getRealDeviceId();
        String deviceId = remoteClient.getDeviceId();
        String noncePhoneId = remoteClient.getNoncePhoneId();
        if (getConnectedWebSocket(realDeviceId) != null || getValidWebSocket(deviceId) != null || getValidWebSocket(noncePhoneId) != null) {
            AssistLog.logInfo("MotoConnectivityManager", "already has ws, ignore conectLocalRFAwithRemoteR4 " + remoteClient.getDeviceName() + ", real id = " + realDeviceId);
            return;
        }
        AssistLog.logInfo("MotoConnectivityManager", "connectLocalRFAwithRemoteR4: " + remoteClient.getDeviceName() + ", real id = " + realDeviceId + ", allowWfd = " + z + ", isAutoConnect = " + z2);
        DeviceBean deviceBean = new DeviceBean(deviceId);
        deviceBean.setServiceId(0);
        deviceBean.setRealDeviceId(remoteClient.getRealDeviceId());
        deviceBean.setDeviceName(remoteClient.getDeviceName());
        deviceBean.setHostIp(remoteClient.getIp());
        deviceBean.setBluetoothAddress(remoteClient.getBleAddress());
        deviceBean.setSource(remoteClient.getSource());
        deviceBean.setVersion(remoteClient.getVer());
        deviceBean.setDeviceOs(remoteClient.getOs());
        deviceBean.setDeviceType(remoteClient.getType());
        deviceBean.setCapabilities(remoteClient.getCap());
        deviceBean.setScType(remoteClient.getScType());
        deviceBean.setI3(remoteClient.getI3());
        // Any source containing the digit 9 marks the bean for cloud push: "9" and "1,9" match,
        // and so does "19".
        if (remoteClient.getSource().contains(String.valueOf(9))) {
            deviceBean.setCloudPush(1);
        }
        // Because the bean is new, its service id 0 decides which listener later hears the result.
        sendWsServerInfo(deviceBean, true, z, false, null, z2);
    }

    /**
     * Uses service id 17, with encryption required and Wi-Fi Direct allowed.
     */
    public final void fetchAppStreamListViaBle(DeviceBean deviceBean) {
        AssistLog.logInfo("MotoConnectivityManager", "fetchAppStreamListViaBle, deviceId = " + deviceBean.getDeviceId());
        deviceBean.setServiceId(17);
        sendWsServerInfo(deviceBean, true, true, false, null, false);
    }

    /**
     * Requires an open session found by device id or by real id; the bean then comes from the
     * legacy lookup by device id, falling back to the lookup by real id, and can still be null.
     */
    public final DeviceBean getConnectedDevice(String deviceId, String realDeviceId) {
        WebSocket validWebSocket = getValidWebSocket(deviceId);
        if (validWebSocket == null) {
            validWebSocket = getConnectedWebSocket(realDeviceId);
        }
        if (validWebSocket == null) {
            AssistLog.logInfo("MotoConnectivityManager", "Not connected: deviceId=" + deviceId + ", realId=" + realDeviceId);
            return null;
        }
        DeviceBean deviceBeanFindLegacyDevice = this.deviceDao.findLegacyDevice(deviceId);
        return deviceBeanFindLegacyDevice == null ? this.deviceDao.findDevice(realDeviceId) : deviceBeanFindLegacyDevice;
    }

    /**
     * Returns the group of whichever entry the ConcurrentHashMap iterates first, which has no
     * defined order when several sessions are recorded, or null when none is recorded.
     */
    public final String getConnectedWfdGroup() {
        Collection collectionValues = this.wsToWfdGroup.values();
        if (collectionValues == null || collectionValues.size() <= 0) {
            return null;
        }
        Iterator it = collectionValues.iterator();
        if (it.hasNext()) {
            String str = (String) it.next();
            MiscUtils.logConcat("getConnectedWfdGroup ", str, "MotoConnectivityManager");
            return str;
        }
        return null;
    }

    /**
     * Looks only in the legacy store and returns null for a null id.
     */
    public final DeviceBean getDeviceBean(String deviceId) {
        if (deviceId == null) {
            return null;
        }
        return this.deviceDao.findLegacyDevice(deviceId);
    }

    /**
     * Returns the proxy's listening port, or -1 when no proxy exists.
     */
    public final int getSocketProxyPort() {
        if (this.socketProxy != null) {
            ToolHelper.logIntMessage(new StringBuilder("PORT = "), this.socketProxy.port, "MotoConnectivityManager");
            return this.socketProxy.port;
        }
        AssistLog.logInfo("MotoConnectivityManager", "PORT = INVALID_SOCKET_PROXY");
        return -1;
    }

    /**
     * Lookup order: the id in webSockets, then the real-id map, then a scan of nonceToRealId for a
     * value that is the same device or equal ignoring case, whose key is then looked up in
     * webSockets. Only an open session is returned, and an empty id returns null at once.
     */
    public final WebSocket getValidWebSocket(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return null;
        }
        WebSocket deviceAction = this.webSockets.get(deviceId);
        if (deviceAction == null) {
            deviceAction = getConnectedWebSocket(deviceId);
            if (deviceAction == null) {
                // The first matching entry wins and the scan stops, even if its key has no
                // session.
                for (Map.Entry entry : (Set<Map.Entry>) this.nonceToRealId.entrySet()) {
                    if (CommonUtils.isSameDevice(deviceId, (String) entry.getValue()) || deviceId.equalsIgnoreCase((String) entry.getValue())) {
                        deviceAction = this.webSockets.get(entry.getKey());
                        AssistLog.logInfo("MotoConnectivityManager", "getValidWebSocket, nonceId changes, get by real id");
                        break;
                    }
                }
            }
        }
        // A session that is found but closed is treated as missing.
        if (deviceAction == null || !deviceAction.isOpen()) {
            return null;
        }
        return deviceAction;
    }

    /**
     * Looks up by real id only and treats a closed session as missing.
     */
    public final WebSocket getConnectedWebSocket(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        WebSocket deviceAction = (WebSocket) this.webSocketsByRealId.get(str);
        if (deviceAction == null || !deviceAction.isOpen()) {
            return null;
        }
        return deviceAction;
    }

    /**
     * True only when a group name exists, the saved preference wfd_by_us is true, and either no
     * P2P config is available or the config's network name equals the local group name. A
     * different network name means the phone is a client in another device's group.
     */
    public final boolean hasLocalGo() {
        String str = this.wifiDirectMgr.groupName;
        if (TextUtils.isEmpty(str)) {
            AssistLog.logInfo("MotoConnectivityManager", "hasLocalGo=false: empty localGOName");
            return false;
        }
        Context context = this.context;
        if (!SharedPrefsHelper.getBoolean(context, "wfd_by_us", false)) {
            AssistLog.logInfo("MotoConnectivityManager", "hasLocalGo=false: no group");
            return false;
        }
        // A null config means the R4 side has no Wi-Fi Direct link, so the local group counts as
        // present.
        WifiP2pConfig wifiP2pConfigCreateP2pConfig = RdpNetworkManager.getInstance(context).createP2pConfig();
        if (wifiP2pConfigCreateP2pConfig == null) {
            AssistLog.logInfo("MotoConnectivityManager", "hasLocalGo=true: r4 has no wfd connection");
            return true;
        }
        if (str.equals(wifiP2pConfigCreateP2pConfig.getNetworkName())) {
            AssistLog.logInfo("MotoConnectivityManager", "hasLocalGo=true: device is GO");
            return true;
        }
        AssistLog.logInfo("MotoConnectivityManager", "hasLocalGo=false: device is GC");
        return false;
    }

    /**
     * Finds the listener by the bean's current service id, so a bean changed from 13 to 997 in
     * sendWsServerInfo reports its result to the 997 listener. The listener is called on
     * callbackExecutor; with no listener the result is dropped.
     */
    public final void notifyOnGattResponse(DeviceBean deviceBean, int i, int i2, String str) {
        DeviceCallback deviceCallback = (DeviceCallback) this.connectivityListeners.get(deviceBean.getServiceId());
        AssistLog.logInfo("MotoConnectivityManager", "notifyOnGattResponse, listener = " + deviceCallback + ", id = " + deviceBean.getServiceId());
        if (deviceCallback != null) {
            Runnable gattResponseTask = () -> deviceCallback.onStatusChanged(deviceBean, i, i2, str);
            this.callbackExecutor.execute(gattResponseTask);
        }
    }

    /**
     * Works like notifyOnGattResponse, but the service id is passed in explicitly and the session
     * and message text go along with the bean.
     */
    public final void notifyRemoteMsg(int i, DeviceBean deviceBean, WebSocket deviceAction, String str) {
        DeviceCallback deviceCallback = (DeviceCallback) this.connectivityListeners.get(i);
        AssistLog.logInfo("MotoConnectivityManager", "notifyRemoteMsg:" + deviceCallback);
        if (deviceCallback != null) {
            TaskRunnable7 messageTask = new TaskRunnable7(deviceCallback, deviceBean, deviceAction, str);
            this.callbackExecutor.execute(messageTask);
        }
    }

    /**
     * Only queues the disconnect on the single-thread executor; the code and the reason text are
     * not passed on.
     */
    public final void onWsDisconnected(WebSocket deviceAction, int i, String str) {
        TaskRunnable4 connectionTask = new TaskRunnable4(this, deviceAction, 18);
        this.executor.execute(connectionTask);
    }

    /**
     * Queues a WsMessageHandler, so each message is handled after any earlier mDNS payload,
     * message or disconnect.
     */
    public final void dispatchWsMessage(WebSocket session, String msg) {
        WsMessageHandler wsMessageHandler = new WsMessageHandler(this, session, msg);
        this.executor.execute(wsMessageHandler);
    }

    /**
     * Handles a session that has become available: it records the connection type and, for type 3,
     * the Wi-Fi Direct group; maps the peer's real id to the session and turns on auto-connect for
     * that id; then answers with an OK message of type "3" whose pairing flag and secret depend on
     * whether the peer presented the cloud key.
     */
    public final void onWsAvailable(WebSocket deviceAction, String str) {
        AssistLog.logInfo("MotoConnectivityManager", "onWsAvailable, conn = " + deviceAction + ", msg = " + str);
        // The anonymous TypeToken keeps the generic R4Data argument, so getData returns an R4Data
        // rather than a generic map.
        WsData wsData = (WsData) new Gson().fromJson(str, new TypeToken<WsData<R4Data>>() {
        }.getType());
        String deviceId = wsData.getDeviceId();
        R4Data r4Data = (R4Data) wsData.getData();
        // The protocol version defaults to 1 when the message carries no data.
        int i = 1;
        if (r4Data != null) {
            i = r4Data.getVer();
            List<IpData> ips = r4Data.getIps();
            if (ips != null && ips.size() > 0) {
                // Only the first IP entry is read; a non-empty list takes precedence, and the
                // data's own connType is used only when the list is missing or empty and the value
                // is not 0.
                IpData ipData = ips.get(0);
                int i2 = ipData.connType;
                if (i2 == 3) {
                    MotoWifiDirectMgr motoWifiDirectMgr = this.wifiDirectMgr;
                    // Group name preference: the connected PC group name, then connectedGroupName
                    // when that is empty, and groupName only when connectedGroupName is null;
                    // nothing is recorded if the chosen name is empty.
                    String connectedPcWfdName = motoWifiDirectMgr.getConnectedPcWfdName();
                    if (TextUtils.isEmpty(connectedPcWfdName)) {
                        connectedPcWfdName = motoWifiDirectMgr.connectedGroupName;
                        if (connectedPcWfdName == null) {
                            connectedPcWfdName = motoWifiDirectMgr.groupName;
                        }
                    }
                    if (!TextUtils.isEmpty(connectedPcWfdName)) {
                        this.wsToWfdGroup.put(deviceAction, connectedPcWfdName);
                    }
                    MiscUtils.logConcat("this websocket is connected via wfd, groupName = ", connectedPcWfdName, "MotoConnectivityManager");
                }
                this.connTypes.put(deviceAction, Integer.valueOf(i2));
            } else if (r4Data.getConnType() != 0) {
                this.connTypes.put(deviceAction, Integer.valueOf(r4Data.getConnType()));
            }
        }
        String key;
        // With no device data, the key is empty, so the peer is treated as not presenting the
        // cloud key.
        if (r4Data == null || r4Data.getDevice() == null) {
            key = "";
        } else {
            key = r4Data.getDevice().getKey();
            String realDeviceId = r4Data.getDevice().getRealDeviceId();
            AssistLog.logInfo("MotoConnectivityManager", "save realDeviceId: " + realDeviceId + ", conn: " + deviceAction);
            if (!TextUtils.isEmpty(realDeviceId)) {
                this.webSocketsByRealId.put(realDeviceId, deviceAction);
                // Auto-connect is turned on for every peer that reports a real id, and is written
                // only when it is currently off.
                if (!Utils.isAutoConnectEnabled(realDeviceId)) {
                    Utils.setAutoConnectEnabled(realDeviceId, true);
                }
            }
        }
        int senderId = wsData.getSenderId();
        AssistLog.logInfo("MotoConnectivityManager", "sendOk secretKey:" + maskSecret(key));
        Context context = this.context;
        String secretKey;
        boolean zIsDevicePaired;
        // A peer that presents the cloud secret key gets the stored per-device secret back and is
        // reported as unpaired; any other peer gets an empty secret and its real pairing state.
        if (!TextUtils.isEmpty(key) && MotoSettingsUtils.getCloudSecretKey(context).equals(key)) {
            secretKey = this.secretKeyStore.getSecretKeyByDeviceId(deviceId);
            MiscUtils.logConcat("trigger exchange new key peerSecretKey:", maskSecret(secretKey), "MotoConnectivityManager");
            zIsDevicePaired = false;
        } else {
            zIsDevicePaired = CommonUtils.isRealDevicePaired(deviceId);
            secretKey = "";
        }
        // The supported-version table is included only for sender id 1; other senders get null.
        HashMap mimeTypeTable = (senderId == 1 ? RemoteVersionHelper.versionManager.supportedVersions : null);
        Integer num = this.connTypes.get(deviceAction);
        // The reply's connection type is 0 unless the stored type is 8 or 9, in which case it is 9
        // when mobile data is available and 8 when it is not. Example: a peer stored as 9, on a
        // phone with mobile data off, is answered with 8.
        int i3 = 8;
        if (num == null || !(num.intValue() == 8 || num.intValue() == 9)) {
            i3 = 0;
        } else if (NetUtils.isMobileDataAvailable(context)) {
            i3 = 9;
        }
        String senderDeviceId = Utils.getNonceDeviceId(context);
        String okDeviceId = Utils.getNonceDeviceId(context);
        String deviceName = MotoSettingsUtils.getDeviceName(context);
        HashMap hashMap = BleBroadcastHelper.cache;
        String myRealDeviceId = Utils.getRealDeviceId(context);
        // The OK body carries the phone's nonce id, name and real id, the pairing flag, the
        // version the peer sent, the secret, the table and the chosen type.
        OkBean okBean = new OkBean(okDeviceId, deviceName, myRealDeviceId, zIsDevicePaired, i, secretKey, mimeTypeTable, i3);
        // Goes out through sendWsData, which stamps sender 2 and only logs send errors.
        sendWsData(deviceAction, new WsData("3", senderDeviceId, 0, okBean));
    }

    public final void removeConnectivityListener(DeviceCallback deviceCallback) {
        synchronized (this) {
            if (deviceCallback != null) {
                this.connectivityListeners.remove(Integer.valueOf(0));
                return;
            }
        }
    }

    /**
     * Delivers a JSON payload. It fills in the real id and, when the bean has neither a Bluetooth
     * address nor a host IP, both of these from the discovery list. It then sends through the mDNS
     * manager when a host IP is known and through encryptAndSendViaBle otherwise. Failures found
     * here are reported to the service listener as -1/37.
     */
    public final void sendGattMsg(DeviceBean deviceBean, String data, boolean shouldEncrypt, boolean shouldEncryptViaCloud) {
        BleSendCallback callback;
        AssistLog.logInfo("MotoConnectivityManager",
                StringBuilderUtils.concat("sendGattMsg, jsonStr = ", data, ", deviceId = ").append(deviceBean.getDeviceId()).toString());
        // A null payload, a missing id or the placeholder id "-1" is answered at once with the
        // -1/37 failure response, and nothing is sent.
        if (data == null || deviceBean.getDeviceId() == null || deviceBean.getDeviceId().equals("-1")) {
            notifyOnGattResponse(deviceBean, -1, 37, "");
            return;
        }
        // A missing real id is resolved from the device id and written back onto the bean, so
        // later calls skip this step.
        String realDeviceId = deviceBean.getRealDeviceId();
        Context context = this.context;
        if (TextUtils.isEmpty(realDeviceId)) {
            String deviceId = deviceBean.getDeviceId();
            int initState = CommonUtils.overlayPermissionState;
            realDeviceId = DeviceHelper.getInstance().getRealDeviceId(deviceId);
            deviceBean.setRealDeviceId(realDeviceId);
        }
        // Runs only when both address fields are empty; the first discovered device that matches
        // the id supplies both values.
        if (TextUtils.isEmpty(deviceBean.getBluetoothAddress()) && TextUtils.isEmpty(deviceBean.getHostIp())) {
            for (com.motorola.mobiledesktop.desktop.pc.DeviceBean deviceBean2
                    : (ArrayList<com.motorola.mobiledesktop.desktop.pc.DeviceBean>) MotoDiscoveryManager.getInstance(context).getDeviceList()) {
                if (deviceBean2 != null) {
                    String str = deviceBean2.getDeviceId();
                    if (!TextUtils.isEmpty(str) && DeviceHelper.getInstance().isSameDevice(str, deviceBean.getDeviceId())) {
                        deviceBean.setHostIp(deviceBean2.ip);
                        deviceBean.setBluetoothAddress(deviceBean2.getBluetoothAddress());
                        AssistLog.logInfo("MotoConnectivityManager", "checkIpAndBleAddress update:" + deviceBean);
                        break;
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(deviceBean.getHostIp())) {
            String deviceId2 = deviceBean.getDeviceId();
            HashMap map = BleBroadcastHelper.cache;
            byte[] myNonceDeviceIdBytes = ByteRangeChecker.getDeviceIdBytes(context);
            AssistLog.logInfo("R4CipherUtils",
                    StringBuilderUtils.concat("encryptByGCM data:", data, ", phone myNonceDeviceIdBytes:").append(myNonceDeviceIdBytes.length)
                    .append(", client deviceId:").append(realDeviceId).toString());
            // Key order: the stored key for the real id, then the temporary key for the device id,
            // then the cloud key, but only when shouldEncrypt and shouldEncryptViaCloud are both
            // true.
            String str2 = DeviceHelper.getInstance().getSecretKeyByRealDeviceId(realDeviceId);
            AssistLog.logInfo("R4CipherUtils", "encryptByGCM shouldEncrypt:" + shouldEncrypt + ", secretKey:" + maskSecret(str2) + ",  data:" + data);
            ByteBuffer byteBuffer = null;
            if (TextUtils.isEmpty(str2)) {
                str2 = (String) ((HashMap) AppStreamUploadCallback.getInstance().first).get(deviceId2);
                if (TextUtils.isEmpty(str2)) {
                    str2 = null;
                }
                MiscUtils.logConcat("encryptByGCM tempSecretKey:", maskSecret(str2), "R4CipherUtils");
            }
            if (TextUtils.isEmpty(str2) && shouldEncrypt && shouldEncryptViaCloud) {
                str2 = MotoSettingsUtils.getCloudSecretKey(context);
                MiscUtils.logConcat("encryptByGCM use cloud secretKey ", maskSecret(str2), "R4CipherUtils");
            }
            // With a key, the frame is the id bytes, marker 1, the random bytes used as IV, then
            // the ciphertext, and the id-plus-marker buffer is passed as additional data. Example:
            // 16 id bytes, a 12-byte IV and 60 ciphertext bytes give 16+1+12+60 = 89 bytes.
            if (!TextUtils.isEmpty(str2)) {
                ByteBuffer byteBufferAllocate = ByteBuffer.allocate(myNonceDeviceIdBytes.length + 1);
                byteBufferAllocate.put(myNonceDeviceIdBytes);
                byteBufferAllocate.put((byte) 1);
                byte[] bArrGenerateRandomBytes = DeviceFeatures.generateRandomBytes();
                byte[] bArrEncryptAesGcm = DeviceFeatures.encryptAesGcm(data, str2, bArrGenerateRandomBytes, byteBufferAllocate);
                AssistLog.logInfo("R4CipherUtils", "encryptByGCM encryptData len:" + bArrEncryptAesGcm.length + ", iv len:" + bArrGenerateRandomBytes.length + ", iv:" + BleBroadcastHelper.toBase64(bArrGenerateRandomBytes) + ", aad:" + BleBroadcastHelper.toBase64(byteBufferAllocate.array()));
                byteBuffer = ByteBuffer.allocate(myNonceDeviceIdBytes.length + 1 + bArrGenerateRandomBytes.length + bArrEncryptAesGcm.length);
                byteBuffer.put(myNonceDeviceIdBytes);
                byteBuffer.put((byte) 1);
                byteBuffer.put(bArrGenerateRandomBytes);
                byteBuffer.put(bArrEncryptAesGcm);
            } else if (!shouldEncrypt) {
                // Gson quotes each id, so only the phone's real id as a JSON string value is
                // replaced by its nonce id: with real id abc and nonce n1, "abc" becomes "n1", but
                // an unquoted abc elsewhere stays as it is.
                String strReplace = data.replace(new Gson().toJson(Utils.getRealDeviceId(context)), new Gson().toJson(Utils.getNonceDeviceId(context)));
                AssistLog.logInfo("R4CipherUtils", "encryptByGCM final send plaintext data:" + strReplace);
                byte[] bytes = strReplace.getBytes();
                // Plain frame: the id bytes, marker 2, then the text in the platform default
                // charset, which is UTF-8 on Android.
                byteBuffer = ByteBuffer.allocate(myNonceDeviceIdBytes.length + 1 + bytes.length);
                byteBuffer.put(myNonceDeviceIdBytes);
                byteBuffer.put((byte) 2);
                byteBuffer.put(bytes);
            }
            if (byteBuffer == null) {
                AssistLog.logInfo("MotoConnectivityManager", "sendGattMsg, error, null byteBuffer");
                notifyOnGattResponse(deviceBean, -1, 37, "");
                return;
            }
            AssistLog.logInfo("MotoConnectivityManager", "sendGattMsg, byteBuffer.length=" + byteBuffer.array().length);
            String hostIp = deviceBean.getHostIp();
            byte[] byteArray = byteBuffer.array();
            // The callback gets this manager, the bean, the unchanged JSON and both encryption
            // flags.
            callback = new BleSendCallback();
            callback.owner = this;
            callback.bean = deviceBean;
            callback.json = data;
            callback.shouldEncrypt = shouldEncrypt;
            callback.cloudAllowed = shouldEncryptViaCloud;
            this.socketManager.sendToDevice(hostIp, byteArray, callback);
        } else {
            // Without a host IP the payload goes over BLE, where it is encrypted in chunks.
            encryptAndSendViaBle(deviceBean, data, shouldEncrypt, shouldEncryptViaCloud);
        }
    }

    /**
     * BLE path: uses the same key order as sendGattMsg, then R4CipherUtils.encryptChunks turns the
     * payload into frames; an empty result fails with -1/37. A single frame is sent with second
     * argument 1, and several frames are each sent with 3, in list order. The bean is then stored
     * and a 50-second what=1 message is scheduled; a RemoteException reports -1/37.
     */
    public final void encryptAndSendViaBle(DeviceBean deviceBean, String str, boolean z, boolean z2) {
        String realDeviceId = deviceBean.getRealDeviceId();
        String deviceId = deviceBean.getDeviceId();
        AssistLog.logInfo("R4CipherUtils", "encryptByGCM data:" + str + ", client deviceId:" + realDeviceId);
        String secretKeyByRealDeviceId = DeviceHelper.getInstance().getSecretKeyByRealDeviceId(realDeviceId);
        AssistLog.logInfo("R4CipherUtils", "encryptByGCM shouldEncrypt:" + z + ", secretKey:" + maskSecret(secretKeyByRealDeviceId) + ",  data:" + str);
        Context context = this.context;
        if (TextUtils.isEmpty(secretKeyByRealDeviceId)) {
            secretKeyByRealDeviceId = (String) ((HashMap) AppStreamUploadCallback.getInstance().first).get(deviceId);
            if (TextUtils.isEmpty(secretKeyByRealDeviceId)) {
                secretKeyByRealDeviceId = null;
            }
            MiscUtils.logConcat("encryptByGCM tempSecretKey:", maskSecret(secretKeyByRealDeviceId), "R4CipherUtils");
        }
        if (TextUtils.isEmpty(secretKeyByRealDeviceId) && z && z2) {
            secretKeyByRealDeviceId = MotoSettingsUtils.getCloudSecretKey(context);
            MiscUtils.logConcat("encryptByGCM use cloud secretKey ", maskSecret(secretKeyByRealDeviceId), "R4CipherUtils");
        }
        List encryptedChunks = R4CipherUtils.encryptChunks(context, str, secretKeyByRealDeviceId, Utils.getNonceDeviceId(context), z);
        if (encryptedChunks.isEmpty()) {
            AssistLog.logInfo("MotoConnectivityManager", "sendGattMsg, error, null byteBuffer");
            notifyOnGattResponse(deviceBean, -1, 37, "");
            return;
        }
        AssistLog.logInfo("MotoConnectivityManager", "sendGattMsg, byteBuffers.size=" + encryptedChunks.size());
        try {
            FailureOrigin gattAddressHelper = this.gattAddressHelper;
            String deviceId2 = deviceBean.getDeviceId();
            String bluetoothAddress = deviceBean.getBluetoothAddress();
            String address = FailureOrigin.resolveAddress(context, deviceId2, bluetoothAddress);
            // The new callback replaces the previous one, so the field refers to this request from
            // now on.
            this.gattCallback = new GattRequestCallback(this);
            AssistLog.logInfo("MotoConnectivityManager", "sendGattMsgViaBle getCloudPush:" + deviceBean.getCloudPush());
            if (deviceBean.getCloudPush() == 1) {
                GattRequestCallback requestCallback = this.gattCallback;
                requestCallback.requestJson = str;
                requestCallback.deviceAddress = deviceBean.getRealDeviceId();
            }
            // All chunks share one callback object and one resolved address.
            if (encryptedChunks.size() > 1) {
                Iterator it = encryptedChunks.iterator();
                while (it.hasNext()) {
                    ByteBuffer byteBuffer = (ByteBuffer) it.next();
                    IMotoBleService bleService = this.bleManager.mMotoBleService;
                    if (bleService != null) {
                        bleService.sendGattRequest(1, 3, address, byteBuffer.array(), this.gattCallback);
                    }
                }
            } else {
                byte[] chunk = ((ByteBuffer) encryptedChunks.get(0)).array();
                IMotoBleService bleService = this.bleManager.mMotoBleService;
                if (bleService != null) {
                    bleService.sendGattRequest(1, 1, address, chunk, this.gattCallback);
                }
            }
            String deviceId3 = deviceBean.getDeviceId();
            // Stored under the device id even when the BLE service is unbound and nothing was
            // sent.
            this.deviceBeans.put(deviceId3, deviceBean);
            MessageDispatchHandler messageDispatchHandler = this.handler;
            // Restarts the single 50-second timer, cancelling any timer left by an earlier BLE
            // request.
            messageDispatchHandler.removeMessages(1);
            Message messageObtain = Message.obtain();
            messageObtain.what = 1;
            messageObtain.obj = deviceId3;
            messageDispatchHandler.sendMessageDelayed(messageObtain, 50000L);
        } catch (RemoteException e) {
            e.printStackTrace();
            notifyOnGattResponse(deviceBean, -1, 37, "");
        }
    }

    /**
     * Sends to the open session that getValidWebSocket finds; a null id, null data or no open
     * session is logged and nothing is sent.
     */
    public final void sendMessage(String realOrNoncedId, WsData data) {
        AssistLog.logInfo("MotoConnectivityManager", "sendMessage");
        if (realOrNoncedId == null || data == null) {
            AssistLog.logInfo("MotoConnectivityManager", "null deviceId or data");
            return;
        }
        WebSocket deviceAction = getValidWebSocket(realOrNoncedId);
        if (deviceAction == null) {
            AssistLog.logInfo("MotoConnectivityManager", "No websocket for the deviceId");
        } else {
            sendWsData(deviceAction, data);
        }
    }
}
