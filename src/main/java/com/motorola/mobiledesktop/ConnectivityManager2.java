/*
 * Acts as the single hub between local services and remote peers. Services register a
 * ServiceListener by id. Outgoing data goes either through RemoteConnectionManager as WsData or,
 * as GATT JSON, through the channels held by DownstreamConfig. Each peer is tracked as an R4Client
 * in r4Clients; sendGattForIpPolicy creates or updates these entries, queues the pending WsData on
 * them and sends a GATT request with a 30-second timeout. Bookkeeping is posted to the
 * connectivity_execute handler thread, and the lookups there block on a latch for one to three
 * seconds. Listener callbacks run on an executor chosen per service id by getExecutor.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import org.java_websocket.WebSocket;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.os.Build;

import api.Api;

import com.google.gson.Gson;
import com.motorola.mobiledesktop.connectivity.bean.Device;
import com.motorola.mobiledesktop.connectivity.bean.GattData;
import com.motorola.mobiledesktop.connectivity.bean.R4Data;
import com.motorola.mobiledesktop.connectivity.bean.RdpWebSocket;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.desktop.pc.DeviceBean;
import com.motorola.mobiledesktop.service.HotspotServiceHelper;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;

import java.net.DatagramSocket;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * getInstance builds the one shared instance. All threads, observers and receivers are set up in
 * the constructor, so each extra construction would start two more handler threads and register
 * another set of observers.
 */
public final class ConnectivityManager2 {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile ConnectivityManager2 instance;
    /**
     * Runs listener callbacks for service id 168 only, one at a time in submission order; see
     * getExecutor.
     */
    public final ExecutorService primaryExecutor = Executors.newSingleThreadExecutor();
    /**
     * Runs listener callbacks for service id 202 only, one at a time in submission order.
     */
    public final ExecutorService secondaryExecutor = Executors.newSingleThreadExecutor();
    public volatile R4Client cachedClient = null;
    /**
     * Looper of the connectivity_execute thread. Listener registration, disconnects and the lookup
     * tasks are posted here, so they run one after another in posting order.
     */
    public final Handler executeHandler;
    /**
     * Two-thread pool shared by every service id other than 168 and 202, so those callbacks may
     * run concurrently and finish out of order.
     */
    public final ExecutorService workerExecutor;
    public final Handler dbHandler;
    public final Context context;
    public final RemoteConnectionManager connectionManager;
    public final DeviceHelper deviceHelper;
    public final DownstreamConfig deviceDao;
    public final HashMap pendingMap = new HashMap<>();
    /**
     * Every R4Client this manager tracks: sendGattForIpPolicy adds entries and removeClient takes
     * them out. getNetworkType reads the list under the list's own lock.
     */
    public final ArrayList<R4Client> r4Clients = new ArrayList<>();
    /**
     * ServiceListener per service id, read by every notify method. notifyAllFailure and
     * notifyAllUnPair walk all the entries in it.
     */
    public final SparseArray serviceListeners = new SparseArray<>();
    /**
     * Maps a device id to the request id that getReqId puts in GATT requests. Lookups match keys
     * with isSameDevice, not with equality.
     */
    public final ConcurrentHashMap reqIdMap = new ConcurrentHashMap<>();
    /**
     * refreshCallback is registered with this as an observer in the constructor and stays
     * registered for the manager's lifetime.
     */
    public final RdpNetworkManager networkManager;
    public final DelayedRefreshCallback refreshCallback = new DelayedRefreshCallback(this);
    /**
     * Copy of the ready_for_pc_all admin setting, refreshed by updateAdminPcAllStatus.
     */
    public boolean pcAllEnabled = false;
    public boolean pendingInit = false;
    /** The USB state last acted on (handleUsbStateChanged). */
    public boolean usbConnected;
    /**
     * Non-null while a WFD power-saving receiver is registered. unregisterWfdPowerSavingReceiver
     * clears it only when no busy client is on network type 3 and wfdPowerSavingDeviceId is empty.
     */
    public DeviceNameReceiver powerSavingReceiver = null;
    public String wfdPowerSavingDeviceId;
    /**
     * Real device ids waiting for a failed check-in. Access in isWaitForCheckinConnFailed is
     * guarded by this set's own lock.
     */
    public final HashSet checkinFailedSet = new HashSet<>();
    /**
     * Real device ids the user disconnected by hand, checked by isLastManuallyDisconnect.
     */
    public final HashSet lastManuallyDisconnectSet = new HashSet<>();

    /**
     * Needs a Context that lives as long as the manager; getInstance passes the application
     * context. Starts two background handler threads and a two-thread pool, and links the
     * peer-link hub and the channel store back to this manager. It then subscribes to network,
     * device-name, device-list and settings changes.
     */
    public ConnectivityManager2(Context ctx) {
        // Both objects carry this manager with tag 17. The holder goes to the hub; the callback
        // becomes the delegate of every DownstreamConfig channel.
        ObjectHolder prefHolder = new ObjectHolder(this, 17);
        ChannelCallback daoListener = new ChannelCallback(this, 17);
        this.context = ctx;
        // Background priority keeps connectivity work from competing with the UI thread.
        HandlerThread executeThread = new HandlerThread("connectivity_execute", Process.THREAD_PRIORITY_BACKGROUND);
        executeThread.start();
        this.executeHandler = new Handler(executeThread.getLooper());
        // A separate background thread backs dbHandler, so its work does not queue behind
        // connectivity work on executeHandler.
        HandlerThread dbThread = new HandlerThread("connectivity_db_handler", Process.THREAD_PRIORITY_BACKGROUND);
        dbThread.start();
        this.dbHandler = new Handler(dbThread.getLooper());
        this.workerExecutor = Executors.newFixedThreadPool(2);
        this.connectionManager = RemoteConnectionManager.getInstance(ctx);
        // The peer link's shared context: the R4 client sockets' manager reports to it through a
        // DesktopEventHandler, the rfa server sockets' manager through a ConfigCallback, and it
        // hands their events on to this manager's holder.
        WebSocketHub hub = WebSocketHub.getInstance(ctx);
        hub.listener = prefHolder;
        this.connectionManager.callback = new DesktopEventHandler(hub, 25);
        hub.webSocketManager.listener = new ConfigCallback(hub, 25);
        this.deviceDao = new DownstreamConfig(ctx);
        DownstreamConfig dao = this.deviceDao;
        // Setting the listener and walking the channels happen under the store's lock, so the two
        // steps form one unit for any code that also locks the store.
        synchronized (dao) {
            dao.listener = daoListener;
            // Hand the new listener to every channel that already exists
            Iterator i = ((HashMap) dao.channels).values().iterator();
            while (i.hasNext()) {
                ((RemoteMessageHandler) i.next()).delegate = (ChannelCallback) dao.listener;
            }
        }
        this.deviceHelper = DeviceHelper.getInstance();
        this.networkManager = RdpNetworkManager.getInstance(this.context);
        this.networkManager.addObserver(refreshCallback);
        // Device-name changes arrive as this broadcast action through a receiver registered by
        // EcosystemDeviceHelper.
        IntentFilter nameFilter = new IntentFilter("com.motorola.mobiledesktop.action.DEVICE_NAME_CHANGE");
        EcosystemDeviceHelper.getInstance(ctx)
                .registerReceiver(new DeviceNameReceiver(this, 0), nameFilter);
        // Changes to the device list reach DeviceListListener2, which holds this manager.
        DeviceHelper.getInstance().addListener(new DeviceListListener2(this, 2));
        // The first task queued on the execute thread; anything posted there later waits behind
        // it.
        this.executeHandler.post(new ConnectivityTask(this, 3));
        // The setting is observed only when MotorolaSettingsCompat reports it available. The
        // observer's callbacks run on executeHandler, so they queue with the rest of the
        // connectivity work.
        if (MotorolaSettingsCompat.available) {
            this.context.getContentResolver()
                    .registerContentObserver(MotorolaSettingsCompat.getGlobalUriFor("ready_for_pc_all"), false,
                            new SettingsChangeObserver(this, this.executeHandler, 17));
        }
    }

    /**
     * Double-checked locking: the unlocked check skips the lock once the instance exists, and the
     * locked check stops two first callers from both constructing it. Using the application
     * context keeps the singleton from holding on to the caller's Activity or Service.
     */
    public static ConnectivityManager2 getInstance(Context context) {
        if (instance == null) {
            synchronized (ConnectivityManager2.class) {
                if (instance == null) {
                    instance = new ConnectivityManager2(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Picks a local port for the given protocol. Anything other than "udp" or "tcp" gets 0, TCP
     * uses Utils.getRandomSocketPort, and UDP gets a random port between 50000 and 59999 that a
     * DatagramSocket could bind. realDeviceId is only logged.
     */
    public static int getPort(String realDeviceId, String protocol) {
        LogUtil.logParams("getPort realDeviceId:", realDeviceId, ", protocol:", protocol, "R4ConnectivityManager");
        if (!"udp".equals(protocol) && !"tcp".equals(protocol)) {
            return 0;
        }
        if ("tcp".equals(protocol)) {
            return Utils.getRandomSocketPort();
        }
        int candidate = 0;
        boolean found = false;
        Random random = new SecureRandom();
        // Probe random UDP ports until one can be bound
        while (!found) {
            // nextInt(10000) yields 0 to 9999, so a draw of 1234 becomes port 51234.
            candidate = random.nextInt(10000) + 50000;
            DatagramSocket socket = null;
            try {
                // A successful bind shows the port was free at this moment. The socket is closed
                // again in finally, so the returned port is not held open.
                socket = new DatagramSocket(candidate);
                found = true;
            }
            catch (Exception exception) {
                MotoDesktopLog.errorWithThrowable("Utils", "Port is used:" + candidate, exception);
            }
            finally {
                if (socket != null) {
                    try {
                        socket.close();
                    }
                    catch (Exception error) {
                        MotoDesktopLog.errorWithThrowable("Utils", "Close udpsocket error", error);
                    }
                }
            }
        }
        LogUtil.logIntValue(candidate, "getRandomUdpSocketPort candidatePort:", "Utils");
        return candidate;
    }

    /**
     * Without a live tunnel to realDeviceId this is plain getPort. With a tunnel, it picks a port
     * and calls Api.tunnel_Reverse with that port as both port arguments, trying up to five ports.
     * A result of 0 means no port was obtained.
     */
    public static int getServicePort(String realDeviceId, String protocol) {
        boolean p2pConnected = Api.tunnel_IsConnected(realDeviceId);
        LogUtil.logOnly(LogFormat.build("getServicePort realDeviceId:", realDeviceId, ", protocol:", protocol,
                ", p2pConnected:"), "R4ConnectivityManager", p2pConnected);
        if (p2pConnected) {
            int retries = 0;
            while (retries < 5) {
                int port = getPort(realDeviceId, protocol);
                // 0 here only comes from an unknown protocol, which no retry can change.
                if (port == 0) {
                    return port;
                }
                try {
                    // A false result from tunnel_Reverse draws a fresh port for the next of the
                    // five attempts.
                    if (Api.tunnel_Reverse(realDeviceId, protocol, port, port)) {
                        return port;
                    }
                }
                catch (Exception exception) {
                    return 0;
                }
                ++retries;
            }
            return 0;
        }
        return getPort(realDeviceId, protocol);
    }

    /**
     * Sends the phone's identity and the paired device's secret key to r4Client, as an R4Data
     * packet wrapped in WsData addressed to r4Client.deviceId. The send is asynchronous, and
     * nothing here reports whether it arrived.
     */
    public final void sendSecretKey(R4Client r4Client, PairedDevice device) {
        MotoDesktopLog.debug("R4ConnectivityManager", "sendSecretKey r4Client:" + r4Client + ", pairedDevice:" + device);

        // Set first, because the Device below reads r4Client.pairKey.
        r4Client.pairKey = device.secretKey;
        String deviceId = r4Client.deviceId;
        Context ctx = this.context;
        // The real device id fills both the nonce slot and the fs id slot of the Device.
        String noncePhoneId = Utils.getRealDeviceId(ctx);
        String phoneFsId = Utils.getRealDeviceId(ctx);
        String phoneDeviceName = MotoSettingsUtils.getDeviceName(ctx);

        // Device type is 7 on devices for which DeviceFeatures.isArc returns true, and 1
        // otherwise.
        int phoneDeviceType = DeviceFeatures.isArc(ctx) ? 7 : 1;
        String phoneOs = Build.SKU;

        int displayMode = ReadyForCapabilityManager.getInstance(ctx).getFullCapability();
        String deviceSerial = MotoDesktopCoreManager.getInstance(ctx).getDeviceSerial();

        Device deviceInfo = new Device(
                noncePhoneId,
                phoneFsId,
                phoneDeviceName,
                phoneDeviceType,
                phoneOs,
                displayMode,
                deviceSerial,
                r4Client.pairKey,
                device.pairedSource
        );

        R4Data r4Data = new R4Data(
                3,
                1,
                deviceInfo,
                1
        );

        WsData wsData = new WsData<>(deviceId, 0, r4Data);
        RemoteClient rc = r4Client.toRemoteClient();
        connectionManager.sendDataAsync(rc, wsData);
    }

    /**
     * Queues wsData on the R4Client for remoteClient's device. It also sends a GATT request
     * through the channel store, except when that client is already mid-trigger (state 3) or is
     * idle and the new source does not outrank the stored one. needInvalidate only matters for a
     * busy client: it chooses state 3, where later data just queues, over state 4.
     */
    public final void sendGattForIpPolicy(RemoteClient remoteClient, WsData wsData, boolean needInvalidate) {
        boolean notFindNewSource;

        // notFindNewSource decides whether the caller's source is kept. Source "2" is kept only
        // with non-empty policies, token and fp and a positive wsPort. Sources "0" and "8" are
        // kept while USB is connected. Any other source is replaced from discovery.
        int srcInt = 2;
        if (String.valueOf(srcInt).equals(remoteClient.getSource())) {
            notFindNewSource = remoteClient.getPolicies() != null
                    && !remoteClient.getPolicies().isEmpty()
                    && !TextUtils.isEmpty(remoteClient.getToken())
                    && !TextUtils.isEmpty(remoteClient.getFp())
                    && remoteClient.getWsPort() > 0;
        } else if (!String.valueOf(0).equals(remoteClient.getSource())
                && !String.valueOf(8).equals(remoteClient.getSource())) {
            notFindNewSource = false;
        } else {
            notFindNewSource = networkManager.usbConnected;
        }

        CommonUtils2.appendBooleanAndLog(new StringBuilder("sendGattForIpPolicy notFindNewSource:"),
                "R4ConnectivityManager", notFindNewSource);

        DeviceHelper helper = deviceHelper;
        // Takes source, BLE address and IP from the first discovered non-FileEx device that
        // isSameDevice matches. With no match, the caller's values stay.
        if (!notFindNewSource) {
            Iterator it = MotoDiscoveryManager.getInstance(context).getDeviceList().iterator();
            while (it.hasNext()) {
                DeviceBean bean = (DeviceBean) it.next();
                if (!bean.isFileExAlliance() && helper.isSameDevice(remoteClient.getDeviceId(), bean.getDeviceId())) {
                    ToolHelper.logDebugAppend(new StringBuilder("sendGattForIpPolicy found source:"), bean.source,
                            "R4ConnectivityManager");
                    remoteClient.setSource(bean.source);
                    remoteClient.setBleAddress(bean.getBluetoothAddress());
                    remoteClient.setIp(bean.ip);
                    break;
                }
            }
        }

        ArrayList clients = r4Clients;
        R4Client matchedClient = null;
        // Takes the first R4Client whose deviceId matches under isSameDevice; ids are not compared
        // for equality.
        Iterator it = clients.iterator();
        while (it.hasNext()) {
            R4Client candidate = (R4Client) it.next();
            if (helper.isSameDevice(remoteClient.getDeviceId(), candidate.deviceId)) {
                matchedClient = candidate;
                break;
            }
        }

        DownstreamConfig dao = deviceDao;

        // Unknown device: a new R4Client copies the peer's identity and route, holds wsData until
        // its link is up, and times out after 30000 ms if no answer comes.
        if (matchedClient == null) {
            R4Client newClient = new R4Client(this, 0);
            newClient.version = remoteClient.getVer();
            newClient.deviceId = remoteClient.getDeviceId();
            newClient.realDeviceId = remoteClient.getRealDeviceId();
            newClient.fsDeviceId = remoteClient.getFsDeviceId();
            newClient.noncePhoneId = remoteClient.getNoncePhoneId();
            newClient.deviceName = remoteClient.getDeviceName();
            newClient.scType = remoteClient.getScType();
            newClient.type = remoteClient.getType();
            newClient.os = remoteClient.getOs();
            newClient.i3 = remoteClient.getI3();
            newClient.source = remoteClient.getSource();
            newClient.bleAddress = remoteClient.getBleAddress();
            newClient.ip = remoteClient.getIp();
            newClient.activeTrigger = remoteClient.isActiveTrigger();
            // The trigger flag moves to the new client, so this remoteClient counts as passive if
            // it is used again.
            remoteClient.setActiveTrigger(false);
            newClient.dataQueue.offer(wsData);
            clients.add(newClient);
            newClient.scheduleTimeout(30000L);

            // reqId comes from reqIdMap, and is 1 when the device has no entry.
            int reqId = getReqId(remoteClient.getDeviceId());
            GattData gattData = new GattData<>(1, remoteClient.getNoncePhoneId(), 0, remoteClient.getServiceId());
            gattData.setReqId(reqId);
            // Only the request for a new client carries the policies; the two requests sent
            // further down do not.
            gattData.setPolicies(remoteClient.getPolicies());

            Gson gson = new Gson();
            String gattJson = gson.toJson(gattData);
            StringBuilder sb = new StringBuilder("sendGattForIpPolicy WsData:");
            sb.append(wsData);
            sb.append("\n gattData:");
            sb.append(gattJson);
            MotoDesktopLog.info("R4ConnectivityManager", sb.toString());

            // The third argument, named skipFallback in sendGatt, is false for every request sent
            // from this method.
            dao.sendToChannels(remoteClient, gattJson, false);
            return;
        }

        R4Client r4Client = matchedClient;

        StringBuilder builder = new StringBuilder("sendGattForIpPolicy r4Client:");
        builder.append(r4Client);
        builder.append(", \n client:");
        builder.append(remoteClient);
        MotoDesktopLog.debug("R4ConnectivityManager", builder.toString());

        // A busy client in state 3 has already triggered a new GATT request, so further data only
        // joins its queue.
        if (r4Client.isBusy()) {
            if (r4Client.state == 3) {
                StringBuilder sb = new StringBuilder("sendGattForIpPolicy - Client is already trigger new gatt,add into data queue, WsData:");
                sb.append(wsData);
                MotoDesktopLog.info("R4ConnectivityManager", sb.toString());
                r4Client.dataQueue.offer(wsData);
                return;
            }
            // realDeviceId is kept once it is known. The other fields and the route are refreshed
            // from the new request.
            if (TextUtils.isEmpty(r4Client.realDeviceId)) {
                r4Client.realDeviceId = remoteClient.getRealDeviceId();
            }
            r4Client.appVer = remoteClient.getAppVer();
            r4Client.verCode = remoteClient.getVerCode();
            r4Client.scType = remoteClient.getScType();
            r4Client.type = remoteClient.getType();
            r4Client.os = remoteClient.getOs();
            r4Client.source = remoteClient.getSource();
            r4Client.bleAddress = remoteClient.getBleAddress();
            r4Client.ip = remoteClient.getIp();
            r4Client.i3 = remoteClient.getI3();
            r4Client.dataQueue.offer(wsData);
            // Example: switchUsbNetwork passes true, so the client goes to state 3, and a second
            // call made while it is still busy only queues its data.
            if (needInvalidate) {
                r4Client.state = 3;
            } else {
                r4Client.state = 4;
            }
            // Calls markTriggered and restarts the 30000 ms timeout before the new request goes
            // out.
            r4Client.markTriggered();
            r4Client.scheduleTimeout(30000L);

            int reqId = getReqId(remoteClient.getDeviceId());
            GattData gattData = new GattData<>(1, remoteClient.getNoncePhoneId(), 0, remoteClient.getServiceId());
            gattData.setReqId(reqId);
            String gattJson = new Gson().toJson(gattData);
            LogFormatter3.logFormatted("sendGattForIpPolicy - trigger new gatt jsonStr:", gattJson,
                    "R4ConnectivityManager");
            dao.sendToChannels(remoteClient, gattJson, false);
            return;
        }

        // Idle client: a new request goes out only when the new source differs from the stored one
        // and is "2" or "0". Example: stored "8" with new "2" sends a request; stored "2" with new
        // "2" or "8" just queues, and so does a null stored source.
        String existingSource = r4Client.source;
        boolean isHigherPriority = false;
        int qrCodeInt = 2;
        if (existingSource != null && !existingSource.equals(remoteClient.getSource())
                && (String.valueOf(qrCodeInt).equals(remoteClient.getSource())
                || String.valueOf(0).equals(remoteClient.getSource()))) {
            isHigherPriority = true;
        }

        if (!isHigherPriority) {
            StringBuilder sb = new StringBuilder("sendGattForIpPolicy - Client is already connecting, add into data queue, WsData:");
            sb.append(wsData);
            MotoDesktopLog.info("R4ConnectivityManager", sb.toString());
            r4Client.activeTrigger = remoteClient.isActiveTrigger();
            r4Client.dataQueue.offer(wsData);
            return;
        }

        MotoDesktopLog.debug("R4ConnectivityManager", "sendGattForIpPolicy - Higher priority channel like QR code or USB trigger");
        // The higher-priority request refreshes identity fields but leaves the client's source,
        // BLE address, IP, state and timeout unchanged.
        if (TextUtils.isEmpty(r4Client.realDeviceId)) {
            r4Client.realDeviceId = remoteClient.getRealDeviceId();
        }
        r4Client.appVer = remoteClient.getAppVer();
        r4Client.verCode = remoteClient.getVerCode();
        r4Client.scType = remoteClient.getScType();
        r4Client.type = remoteClient.getType();
        r4Client.os = remoteClient.getOs();
        r4Client.i3 = remoteClient.getI3();
        r4Client.activeTrigger = remoteClient.isActiveTrigger();
        remoteClient.setActiveTrigger(false);
        r4Client.dataQueue.offer(wsData);

        int reqId = getReqId(remoteClient.getDeviceId());
        GattData gattData = new GattData<>(1, remoteClient.getNoncePhoneId(), 0, remoteClient.getServiceId());
        gattData.setReqId(reqId);
        String gattJson = new Gson().toJson(gattData);
        LogFormatter3.logFormatted("sendGattForIpPolicy - send gatt jsonStr:", gattJson, "R4ConnectivityManager");
        dao.sendToChannels(remoteClient, gattJson, false);
    }

    /**
     * Reports a failure state to the peer as GATT JSON. The message is built with the phone's own
     * nonce id, and the state is passed as the last GattData argument.
     */
    public final void sendWdFailureGatt(int state, RemoteClient remoteClient) {
        String nonce = Utils.getNonceDeviceId(context);

        GattData gattData = new GattData<>(1, nonce, 2, 0, state);
        MotoDesktopLog.info("R4ConnectivityManager", "send wd failure gatt data: " + state);

        String gattJson = new Gson().toJson(gattData);
        deviceDao.sendToChannels(remoteClient, gattJson, false);
    }

    /**
     * Asks MotoConnectivityManager's server manager to set up the WebSocket from the local rfa
     * side to the peer's R4 side. It skips this when an attempt was made in the last 10 s, or when
     * a valid socket on the client's wsPort already exists. The port of a differing existing
     * socket and a 13-or-0 flag go with a DeviceSetupTask.
     */
    public final void setupWsBetweenLocalRfaAndRemoteR4(R4Client r4Client) {
        // Throttle: at most one setup attempt every 10 seconds
        if (SystemClock.elapsedRealtime() - r4Client.lastSetupTime < 10000L) {
            return;
        }
        // The time is stamped before the checks below, so an attempt that returns early still
        // blocks the next one for 10 s.
        r4Client.lastSetupTime = SystemClock.elapsedRealtime();

        MotoDesktopLog.debug("R4ConnectivityManager", "setupWsBetweenLocalRfaAndRemoteR4");
        Context ctx = context;
        RemoteClient lastSharedRemoteClient = HotspotServiceHelper.getInstance(ctx).remoteClient;

        boolean shouldReuse = false;
        // Reuse applies when the hotspot helper last shared with this same device. In that case
        // any existing socket is ignored and existingPort stays 0.
        if (lastSharedRemoteClient != null) {
            shouldReuse = DeviceHelper.getInstance().isSameDevice(r4Client.deviceId, lastSharedRemoteClient.getDeviceId());
        }

        MotoConnectivityManager mcm = MotoConnectivityManager.getInstance(ctx);
        WebSocket deviceAction = mcm.getValidWebSocket(r4Client.deviceId);

        int existingPort = 0;

        if (!shouldReuse && deviceAction != null) {
            // A socket with no SocketInfo entry is given port -1 for the comparison below.
            SocketInfo existingSock = (SocketInfo) mcm.extraMap.get(deviceAction);
            int sockPort = -1;
            if (existingSock != null) {
                sockPort = existingSock.wsPort;
            }
            // A matching port means the current socket already serves this client, so nothing new
            // is set up.
            if (sockPort == r4Client.wsPort) {
                MotoDesktopLog.debug("R4ConnectivityManager", "setupWsBetweenLocalRfaAndRemoteR4, already has valid ws");
                return;
            }

            if (deviceAction.getRemoteSocketAddress() != null) {
                existingPort = deviceAction.getRemoteSocketAddress().getPort();
                LogUtil.logIntValue(existingPort, "setupWsBetweenLocalRfaAndRemoteR4, exist rfa port = ",
                        "R4ConnectivityManager");
            }
        }

        // Falls back to deviceId when the real device id is not known yet.
        String nonceDeviceId = r4Client.realDeviceId;
        if (TextUtils.isEmpty(nonceDeviceId)) {
            nonceDeviceId = r4Client.deviceId;
        }

        int symmetric = shouldReuse ? 13 : 0;
        DeviceSetupTask setupTask = new DeviceSetupTask(existingPort, r4Client, this);
        mcm.wsServerManager.submitTask(symmetric, nonceDeviceId, setupTask);
    }

    /**
     * Starts WebSocket setup for the first tracked client of the same device that is in state 2
     * with wsState 0. Clients in any other state are skipped, and with no match nothing happens.
     */
    public final void setupWsForClient(RemoteClient remoteClient) {
        for (R4Client r4Client : r4Clients) {
            if (r4Client.state != 2 || r4Client.wsState != 0) {
                continue;
            }
            if (deviceHelper.isSameDevice(r4Client.deviceId, remoteClient.getDeviceId())) {
                StringBuilder builder = new StringBuilder("setupWsBetweenLocalRfaAndRemoteR4 remoteClient: ");
                builder.append(remoteClient);
                MotoDesktopLog.debug("R4ConnectivityManager", builder.toString());
                setupWsBetweenLocalRfaAndRemoteR4(r4Client);
                break;
            }
        }
    }

    /**
     * Schedules the ACTION_DISCONNECT_WFD broadcast to this package after the first configured
     * power-saving time, read as minutes. Example: "5" gives 300000 ms, so the alarm fires five
     * minutes from now by wall-clock time. Nothing is scheduled when auto-disconnect is off or the
     * time is zero or negative; a non-numeric value makes parseInt throw.
     */
    public final void startWfdPowerSavingAlarm() {
        final Context ctx = context;
        if (!Utils.isAutoDisconnectEnabled(ctx)) {
            MotoDesktopLog.info("R4ConnectivityManager", "startWfdPowerSavingAlarm switch off");
            return;
        }
        final String[] times = Utils.getWfdPowerSavingTime();
        final int minutes = Integer.parseInt(times[0]);
        final int millis = minutes * 60000;
        MotoDesktopLog.info("R4ConnectivityManager", "startWfdPowerSavingAlarm after time:" + millis);
        if (millis <= 0) {
            return;
        }
        MotoDesktopCoreManager mdcm = MotoDesktopCoreManager.getInstance(ctx);
        long triggerTime = System.currentTimeMillis() + millis;
        Intent intent = new Intent("com.motorola.smartconnect.ACTION_DISCONNECT_WFD").setPackage(ctx.getPackageName());
        // Request code 0 and a fixed action mean each call yields a PendingIntent equal to the one
        // from the previous call.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, 0, intent, 201326592);
        mdcm.setExactAndAllowWhileIdle(0, triggerTime, pendingIntent);
    }

    /**
     * Triggers link setup again for remoteClient with an empty payload. needInvalidate is true, so
     * a busy client moves to state 3.
     */
    public final void switchUsbNetwork(RemoteClient remoteClient) {
        StringBuilder builder = new StringBuilder("switchUsbNetwork client:");
        builder.append(remoteClient);
        MotoDesktopLog.debug("R4ConnectivityManager", builder.toString());

        final WsData<String> data = new WsData<>(remoteClient.getNoncePhoneId(), 0, "");
        sendGattForIpPolicy(remoteClient, data, true);
    }

    /**
     * Unregisters the power-saving receiver only when no busy client runs over network type 3 and
     * no WFD device id is pending. Otherwise the receiver stays registered until a later call.
     */
    public final void unregisterWfdPowerSavingReceiver() {
        if (powerSavingReceiver == null) {
            return;
        }

        ArrayList clients = r4Clients;

        boolean wfdUsing = false;
        for (Object o : clients) {
            R4Client r4Client = (R4Client) o;
            if (r4Client.isBusy() && r4Client.rdpWebSocket.getNetworkType() == 3) {
                wfdUsing = true;
                break;
            }
        }

        ToolHelper.logDebugAppend(LogUtil.buildBoolMessage("unregisterWFDPowerSavingReceiver wfdUsing:",
                ", mWfdPowerSavingDeviceId:", wfdUsing), wfdPowerSavingDeviceId, "R4ConnectivityManager");

        if (!wfdUsing && TextUtils.isEmpty(wfdPowerSavingDeviceId)) {
            context.unregisterReceiver(powerSavingReceiver);
            powerSavingReceiver = null;
        }
    }

    /**
     * Reads the setting again, then has MotoDiscoveryManager recombine its device list.
     */
    public final void updateAdminPcAllStatus() {
        this.pcAllEnabled = MotoSettingsUtils.isPcAllEnabled(this.context);
        StringBuilder sb = new StringBuilder("updateAdminPCAllStatus mPcAllEnabled:");
        sb.append(this.pcAllEnabled);
        MotoDesktopLog.info("R4ConnectivityManager", sb.toString());
        MotoDiscoveryManager.getInstance(this.context).combineDeviceList();
    }

    /**
     * Adding an id that is already present changes nothing, since the set keeps one copy.
     */
    public final void addLastManuallyDisconnectDevice(String realDeviceId) {
        this.lastManuallyDisconnectSet.add(realDeviceId);
        StringBuilder sb = new StringBuilder("addLastManuallyDisconnectDevice realDeviceId:");
        sb.append(realDeviceId);
        sb.append(", mLastManuallyDisconnectSet:");
        sb.append(this.lastManuallyDisconnectSet);
        MotoDesktopLog.debug("R4ConnectivityManager", sb.toString());
    }

    /**
     * Registration is posted to the execute thread, so it takes effect after any connectivity work
     * already queued there, not by the time this method returns.
     */
    public final void addServiceListener(int serviceId, ServiceListener listener) {
        executeHandler.post(new CallbackNotifier(this, serviceId, listener, 12));
    }

    /**
     * Sends one "conn" analytics event. connm comes from networkValue on success, and from the
     * first matching error-bit group, checked in the order shown, on failure. Examples: success
     * over network 3 gives connm 3 and succ 1; errorCode 0x10000 misses 0xF80000, hits 0x30000 and
     * gives connm 1 and succ 2.
     */
    public final void logCheckinConn(int scType, int os, int cap, int networkValue,
                                     int errorCode, int reason, boolean activeTrigger, String deviceName) {
        Context ctx = context;
        int event = DataSourceFactory.getDeviceType(ctx);
        int modeBit = DataSourceFactory.mapModeToId(scType, os, cap);
        // method is 1 for an active trigger and 2 for a passive one.
        int methodBit = activeTrigger ? 1 : 2;

        int actionBit;
        if (errorCode == 0) {
            if (networkValue == 1) {
                actionBit = 2;
            } else if (networkValue == 2) {
                actionBit = 1;
            } else if (networkValue == 3) {
                actionBit = 3;
            } else if (networkValue == 8) {
                actionBit = 5;
            } else if (networkValue == 9) {
                actionBit = 6;
            } else {
                actionBit = 0;
            }
        } else {
            // Bits in 0xF80000 give 6 when mobile data is available and 5 when it is not; this
            // group wins over every later one.
            if ((errorCode & 0xF80000) != 0) {
                actionBit = NetUtils.isMobileDataAvailable(ctx) ? 6 : 5;
            } else if ((errorCode & 0x30000) != 0) {
                actionBit = 1;
            } else if ((errorCode & 0xF00) != 0) {
                actionBit = 3;
            } else if ((errorCode & 0x7000) != 0) {
                actionBit = 2;
            } else {
                actionBit = 0;
            }
        }

        // LinkedHashMap keeps the event's keys in insertion order.
        LinkedHashMap fields = new LinkedHashMap<>();
        fields.put("dety1", String.valueOf(event));
        fields.put("dety2", String.valueOf(modeBit));
        fields.put("method", String.valueOf(methodBit));
        fields.put("connm", String.valueOf(actionBit));
        fields.put("succ", String.valueOf(errorCode == 0 ? 1 : 2));
        fields.put("reason", String.valueOf(reason));

        MotoDesktopLog.debug("R4ConnectivityManager",
                StringUtils4.builderOf("checkinConn device:", deviceName, ", errorCode:")
                        .append(Integer.toBinaryString(errorCode)).append(", params:")
                        .append(fields).toString());

        Analytics2.getInstance(ctx).logEvent("conn", fields);
    }

    /**
     * The network type is read from the client's RdpWebSocket only on success. Failures pass 0,
     * which logCheckinConn ignores because it then derives connm from errorCode.
     */
    public final void logCheckinConnResult(R4Client r4Client, int errorCode, int reason) {
        StringBuilder builder = new StringBuilder("checkinConn r4Client:");
        builder.append(r4Client);
        builder.append(", errorCode:");
        builder.append(Integer.toBinaryString(errorCode));
        builder.append(", reason:");
        builder.append(reason);
        MotoDesktopLog.debug("R4ConnectivityManager", builder.toString());

        int networkValue = 0;
        if (errorCode == 0) {
            networkValue = r4Client.rdpWebSocket.getNetworkType();
        }

        logCheckinConn(r4Client.scType, r4Client.os, r4Client.i3, networkValue, errorCode, reason,
                r4Client.activeTrigger, r4Client.deviceName);
    }

    /**
     * Posts the disconnect to the execute thread and returns at once; the work runs after anything
     * already queued there.
     */
    public final void disconnectDevice(String deviceId, String reason) {
        StringBuilder builder = new StringBuilder("disconnect device:");
        builder.append(deviceId);
        builder.append(", disableAutoConnect:true, reason=");
        builder.append(reason);
        MotoDesktopLog.info("R4ConnectivityManager", builder.toString());

        R4ClientTask task = new R4ClientTask(this, deviceId, reason, 0);
        executeHandler.post(task);
    }

    /**
     * Runs the lookup on the execute thread in mode 0 and waits at most 1 s. A timeout is not
     * treated as an error: await's result is ignored, and whatever the task has stored so far,
     * possibly null, is returned. Called on the execute thread itself, it always waits the full
     * second, because the posted task can only run afterwards.
     */
    public final RemoteClient findConnectedRemoteClient(String deviceId) {
        AtomicReference targetRef = new AtomicReference<>();
        CountDownLatch latch = new CountDownLatch(1);

        RemoteClientLookupTask task = new RemoteClientLookupTask(this, deviceId, targetRef, latch, 0);
        executeHandler.post(task);

        try {
            latch.await(1L, TimeUnit.SECONDS);
            return (RemoteClient) targetRef.get();
        } catch (Exception error) {
            MotoDesktopLog.warnWithThrowable("R4ConnectivityManager", "findConnectedRemoteClient error", error);
            return null;
        }
    }

    /**
     * The same lookup by real id, in mode 3 with a 3-second wait.
     */
    public final RemoteClient findConnectedRemoteClientByRealId(String realId) {
        AtomicReference targetRef = new AtomicReference<>();
        CountDownLatch latch = new CountDownLatch(1);

        RemoteClientLookupTask task = new RemoteClientLookupTask(this, realId, targetRef, latch, 3);
        executeHandler.post(task);

        try {
            latch.await(3L, TimeUnit.SECONDS);
            return (RemoteClient) targetRef.get();
        } catch (Exception error) {
            MotoDesktopLog.warnWithThrowable("R4ConnectivityManager", "findConnectedRemoteClientByRealId error", error);
            return null;
        }
    }

    /**
     * Looks up a file connection by real id, in mode 2 with a 1-second wait.
     */
    public final RemoteClient findFileConnectedRemoteClient(String realId) {
        AtomicReference targetRef = new AtomicReference<>();
        CountDownLatch latch = new CountDownLatch(1);

        RemoteClientLookupTask task = new RemoteClientLookupTask(this, realId, targetRef, latch, 2);
        executeHandler.post(task);

        try {
            latch.await(1L, TimeUnit.SECONDS);
            return (RemoteClient) targetRef.get();
        } catch (Exception error) {
            MotoDesktopLog.warnWithThrowable("R4ConnectivityManager", "findFileConnectedRemoteClient error", error);
            return null;
        }
    }

    /**
     * The task fills results on the execute thread while this waits at most 1 s. The list is
     * returned even after a timeout or interrupt, so it can be empty or only partly filled.
     */
    public final ArrayList getConnectedClients(int serviceType, boolean acceptNoService) {
        ArrayList results = new ArrayList<>();
        CountDownLatch latch = new CountDownLatch(1);

        GattDispatchTask task = new GattDispatchTask(this, serviceType, acceptNoService, results, latch);
        executeHandler.post(task);

        try {
            latch.await(1L, TimeUnit.SECONDS);
            return results;
        } catch (Exception error) {
            MotoDesktopLog.warnWithThrowable("R4ConnectivityManager",
                    "findConnectedRemoteClient error", error);
            return results;
        }
    }

    /**
     * Keeps the connected clients of service type 0, with requireIpValid passed as
     * acceptNoService, for which both isCapabilitySupported(cap, requiredCap) and
     * Utils.shouldBlockCloudFeature(requiredCap, networkType) are true. A client without an
     * RdpWebSocket is checked with network type 0.
     */
    public final ArrayList getConnectedClientListByCapability(int requiredCap, boolean requireIpValid) {
        ArrayList filtered = new ArrayList<>();
        ArrayList clients = getConnectedClients(0, requireIpValid);

        ReadyForCapabilityManager capabilityManager = ReadyForCapabilityManager.getInstance(context);
        if (clients.size() > 0) {
            for (Object clientObj : clients) {
                RemoteClient remoteClient = (RemoteClient) clientObj;

                StringBuilder builder = new StringBuilder("getConnectedClientListByCapability remoteClient ");
                builder.append(remoteClient);
                MotoDesktopLog.debug("R4ConnectivityManager", builder.toString());

                int cap = remoteClient.getCap();
                int networkType = 0;
                RdpWebSocket rdpWebSocket = remoteClient.getRdpWebSocket();
                if (rdpWebSocket != null) {
                    networkType = rdpWebSocket.getNetworkType();
                }

                boolean supportsCapability = ReadyForCapabilityManager.isCapabilitySupported(cap, requiredCap);
                boolean cloudAllowed = Utils.shouldBlockCloudFeature(requiredCap, networkType);

                if (supportsCapability && cloudAllowed) {
                    filtered.add(remoteClient);
                }
            }
        }
        return filtered;
    }

    /**
     * Ids 168 and 202 each get their own single thread, so their callbacks run in order; every
     * other id shares the two-thread pool.
     */
    public final ExecutorService getExecutor(int serviceId) {
        if (serviceId == 168) {
            return primaryExecutor;
        }
        if (serviceId == 202) {
            return secondaryExecutor;
        }
        return workerExecutor;
    }

    /**
     * Returns the value of the first reqIdMap key that isSameDevice matches, or 1 for a null id or
     * no match. If several keys match, the map's iteration order decides which value is returned.
     */
    public final int getReqId(String deviceId) {
        if (deviceId == null) {
            return 1;
        }
        for (Map.Entry entry : (Set<Map.Entry>) reqIdMap.entrySet()) {
            String key = (String) entry.getKey();
            if (deviceHelper.isSameDevice(key, deviceId)) {
                return (Integer) entry.getValue();
            }
        }
        return 1;
    }

    public final boolean isLastManuallyDisconnect(String realDeviceId) {
        StringBuilder builder = StringUtils4.builderOf("isLastManuallyDisconnect realDeviceId:", realDeviceId,
                ", mLastManuallyDisconnectSet:");
        builder.append(lastManuallyDisconnectSet);
        MotoDesktopLog.debug("R4ConnectivityManager", builder.toString());
        return lastManuallyDisconnectSet.contains(realDeviceId);
    }

    /**
     * Checking consumes the entry: the first call after an add returns true, and later calls
     * return false.
     */
    public final boolean isWaitForCheckinConnFailed(String realDeviceId) {
        synchronized (checkinFailedSet) {
            boolean removed = checkinFailedSet.remove(realDeviceId);
            MotoDesktopLog.debug("R4ConnectivityManager",
                    "isWaitForCheckinConnFailed realDeviceId:" + realDeviceId + ", ret:" + removed);
            return removed;
        }
    }

    /**
     * Fills in realDeviceId from deviceHelper when it is missing. Then it hands one
     * FailureNotifyTask per registered service to that service's executor, so each listener hears
     * the failure on its usual thread. The method returns before any listener runs.
     */
    public final void notifyAllFailure(R4Client r4Client, int errorCode, String reason) {
        StringBuilder builder = new StringBuilder("notifyAllFailure r4Client:");
        builder.append(r4Client);
        MotoDesktopLog.debug("R4ConnectivityManager", builder.toString());

        if (TextUtils.isEmpty(r4Client.realDeviceId)) {
            r4Client.realDeviceId = deviceHelper.getRealDeviceId(r4Client.deviceId);
        }

        for (int index = 0; index < serviceListeners.size(); index++) {
            int serviceId = serviceListeners.keyAt(index);
            ServiceListener listener = (ServiceListener) serviceListeners.valueAt(index);

            ExecutorService executor = getExecutor(serviceId);
            FailureNotifyTask task = new FailureNotifyTask(r4Client, serviceId, listener,
                    errorCode, reason);

            executor.execute(task);
        }
    }

    /**
     * The same fan-out as notifyAllFailure, with a ServiceNotifyTask per registered service and
     * without filling in realDeviceId.
     */
    public final void notifyAllUnPair(R4Client r4Client) {
        StringBuilder builder = new StringBuilder("notifyAllUnPair r4Client:");
        builder.append(r4Client);
        MotoDesktopLog.debug("R4ConnectivityManager", builder.toString());

        for (int i = 0; i < serviceListeners.size(); i++) {
            int serviceId = serviceListeners.keyAt(i);
            ServiceListener listener = (ServiceListener) serviceListeners.valueAt(i);
            final ExecutorService executor = getExecutor(serviceId);
            ServiceNotifyTask notifyTask = new ServiceNotifyTask(
                    r4Client,
                    serviceId,
                    listener,
                    0
            );
            executor.execute(notifyTask);
        }
    }

    /**
     * Only the listener of remoteClient's own service id is told. The task gets whatever the
     * SparseArray returned, which is null when no listener is registered.
     */
    public final void notifyFailure(RemoteClient remoteClient, int failureType, String detail) {
        StringBuilder builder = new StringBuilder("notifyFailure serviceId:");
        builder.append(remoteClient.getServiceId());
        builder.append(", errorCode:");
        builder.append(Integer.toBinaryString(failureType));
        builder.append(", reason:");
        ToolHelper.logDebugAppend(builder, detail, "R4ConnectivityManager");

        ServiceListener listener = (ServiceListener) serviceListeners.get(remoteClient.getServiceId());
        final ExecutorService executor = getExecutor(remoteClient.getServiceId());
        DispatchTask task = new DispatchTask(listener, remoteClient, failureType, detail, 5);
        executor.execute(task);
    }

    public final void notifyMessage(RemoteClient remoteClient, final String messagePayload) {
        ServiceListener listener = (ServiceListener) serviceListeners.get(remoteClient.getServiceId());
        StringBuilder builder = new StringBuilder("notifyMessage serviceId:");
        builder.append(remoteClient.getServiceId());
        builder.append(", listener:");
        builder.append(listener);
        MotoDesktopLog.debug("R4ConnectivityManager", builder.toString());

        // Service 16 is delivered synchronously on the calling thread
        if (remoteClient.getServiceId() == 16) {
            if (listener != null) {
                listener.onMessage(remoteClient, messagePayload);
            }
            return;
        }

        // Other service ids get the message on their executor, so this method returns before the
        // listener runs.
        ExecutorService executor = getExecutor(remoteClient.getServiceId());
        RemoteTaskRunnable task = new RemoteTaskRunnable(listener, remoteClient, messagePayload, 4);
        executor.execute(task);
    }

    /**
     * The listener is the one for targetServiceId, but the executor is chosen by remoteClient's
     * service id. sendData's loopback passes the sender's id here, so the sender hears its own
     * send result.
     */
    public final void notifySendMsgResult(RemoteClient remoteClient, int targetServiceId, long msgId,
                                          boolean sendResult) {
        ServiceListener listener = (ServiceListener) serviceListeners.get(targetServiceId);
        StringBuilder builder = new StringBuilder("notifySendMsgResult fromServiceId:");
        builder.append(0);
        builder.append(", toServiceId:");
        builder.append(targetServiceId);
        builder.append(", msgId:");
        builder.append(msgId);
        builder.append(", sendRet:");
        builder.append(sendResult);
        builder.append(", listener:");
        builder.append(listener);
        MotoDesktopLog.debug("R4ConnectivityManager", builder.toString());

        ExecutorService executor = getExecutor(remoteClient.getServiceId());
        SendResultTask task = new SendResultTask(listener, remoteClient, targetServiceId, msgId, sendResult);
        executor.execute(task);
    }

    /**
     * Returns the message id, or -1 when remoteClient or payload is null. A payload that is
     * already WsData is sent as it is; anything else is wrapped with both service ids. A client
     * with no device id is looped back to the local listener of toServiceId. Otherwise the data
     * goes out asynchronously, and with asGatt a GATT copy also goes through the channels, with
     * reqByServer as skipFallback.
     */
    public final long sendData(RemoteClient remoteClient, int fromServiceId, int toServiceId, Object payload,
                               boolean asGatt, boolean reqByServer) {
        StringBuilder builder = ToolHelper.concatTwoInts(fromServiceId, toServiceId, "sendData from:",
                ", to:", ", forwardByChannel:");
        MiscUtils.appendFlags(builder, asGatt, ", closeChannel:", reqByServer, "\n, client:");
        builder.append(remoteClient);
        MotoDesktopLog.info("R4ConnectivityManager", builder.toString());

        if (remoteClient == null || payload == null) {
            return -1L;
        }
        // Fills in the phone's nonce id so that the WsData below has a sender.
        if (TextUtils.isEmpty(remoteClient.getNoncePhoneId())) {
            MotoDesktopLog.debug("R4ConnectivityManager", "sendData noncePhoneId is null");
            remoteClient.setNoncePhoneId(Utils.getNonceDeviceId(context));
        }

        WsData wsData;
        if (payload instanceof WsData) {
            wsData = (WsData) payload;
        } else {
            wsData = new WsData<>(remoteClient.getNoncePhoneId(), fromServiceId, toServiceId, payload);
        }

        StringBuilder wsBuilder = new StringBuilder("sendData wsData:");
        wsBuilder.append(wsData);
        MotoDesktopLog.info("R4ConnectivityManager", wsBuilder.toString());

        // Without a device id the message is looped back to the local listener
        if (TextUtils.isEmpty(remoteClient.getDeviceId())) {
            // This changes the caller's remoteClient: it now has a device id and the target
            // service id, so a later send with the same object goes out over the network instead.
            remoteClient.setDeviceId(remoteClient.getNoncePhoneId());
            remoteClient.setServiceId(toServiceId);
            String jsonStr = LogFormatter2.buildString(wsData);
            notifyMessage(remoteClient, jsonStr);
            // The send result goes to the sender's listener and always reports true.
            notifySendMsgResult(remoteClient, fromServiceId, wsData.getMsgId(), true);
        } else {
            // The GATT copy does not wait for the asynchronous WsData send.
            connectionManager.sendDataAsync(remoteClient, wsData);
            if (asGatt) {
                // The GattData is built with 5 and the raw payload, not with the WsData wrapper.
                GattData gattData = new GattData<>(1, remoteClient.getNoncePhoneId(),
                        5, remoteClient.getServiceId(), payload);
                String gattJson = new Gson().toJson(gattData);
                StringBuilder gattBuilder = new StringBuilder("sendGatt data:");
                gattBuilder.append(payload);
                gattBuilder.append("\n gattData:");
                gattBuilder.append(gattJson);
                MotoDesktopLog.info("R4ConnectivityManager", gattBuilder.toString());
                sendGatt(remoteClient, gattJson, reqByServer);
            }
        }
        return wsData.getMsgId();
    }

    /**
     * Sends the payload without a GATT copy and with reqByServer false.
     */
    public final void sendSimple(RemoteClient remoteClient, Object payload) {
        sendDataWithSource(remoteClient, payload, false, false);
    }

    /**
     * srcServiceId -1 marks an unset sender, which then becomes the client's own service id, so
     * the message goes from a service to itself. A null client sends nothing.
     */
    public final void sendDataWithSource(RemoteClient remoteClient, Object payload, boolean byChannel,
                                         boolean closeChannel) {
        if (remoteClient != null) {
            if (remoteClient.getSrcServiceId() == -1) {
                remoteClient.setSrcServiceId(remoteClient.getServiceId());
            }
            sendData(remoteClient, remoteClient.getSrcServiceId(), remoteClient.getServiceId(),
                    payload, byChannel, closeChannel);
        }
    }

    /**
     * Refreshes source, BLE address and IP from the first matching non-FileEx discovered device,
     * the same lookup sendGattForIpPolicy does, and then hands the JSON to the channel store. With
     * no match, the client's current route is used.
     */
    public final void sendGatt(RemoteClient remoteClient, String gattJson, boolean skipFallback) {
        DeviceHelper helper = deviceHelper;
        for (DeviceBean bean : (ArrayList<DeviceBean>) MotoDiscoveryManager.getInstance(context).getDeviceList()) {
            if (bean.isFileExAlliance()) {
                continue;
            }
            if (!helper.isSameDevice(remoteClient.getDeviceId(), bean.getDeviceId())) {
                continue;
            }
            ToolHelper.logDebugAppend(new StringBuilder("sendGatt found source:"), bean.source,
                    "R4ConnectivityManager");

            remoteClient.setSource(bean.source);
            remoteClient.setBleAddress(bean.getBluetoothAddress());
            remoteClient.setIp(bean.ip);
            break;
        }

        deviceDao.sendToChannels(remoteClient, gattJson, skipFallback);
    }

    /** The client leaves the list and gives up its timer thread. */
    public final void removeClient(R4Client r4Client) {
        // release runs whether or not the client is in the list; removing a client that is not
        // there changes nothing.
        r4Client.release();
        r4Clients.remove(r4Client);
    }

    /** Whether another connected client of the same real device is still in the list. */
    public final boolean hasOtherClients(RemoteClient remoteClient) {
        for (R4Client r4Client : r4Clients) {
            // Only connected clients count, matched with isSameRealDevice on real device ids.
            if (r4Client.isConnected() && deviceHelper.isSameRealDevice(r4Client.realDeviceId, remoteClient.getRealDeviceId())) {
                return true;
            }
        }
        return false;
    }

    /** Drops the delayed work posted on executeHandler with this token. */
    public final void cancelPending(String token) {
        // Handler matches tokens by identity, so this must be the same object that was posted. A
        // null token drops every pending callback and message on the handler.
        executeHandler.removeCallbacksAndMessages(token);
    }

    /** The peer unpaired this phone: its paired record goes. */
    public final void removeDevice(String deviceId) {
        deviceHelper.deletePairedDevice(context, deviceId);
    }

    /** The link type of the PC whose address is clientIp (its RdpWebSocket's); 4 when no PC has it. */
    public final int getNetworkType(String clientIp) {
        synchronized (r4Clients) {
            for (R4Client r4Client : r4Clients) {
                RdpWebSocket rdpWebSocket = r4Client.rdpWebSocket;
                // Matches either the main client IP or any address in the IP list, so a PC
                // reachable over several links is found by each address; the first matching client
                // wins.
                if (rdpWebSocket != null && (clientIp.equals(rdpWebSocket.getClientIp())
                        || rdpWebSocket.getClientIpList().contains(clientIp))) {
                    return rdpWebSocket.getNetworkType();
                }
            }
        }
        return 4;
    }
}
