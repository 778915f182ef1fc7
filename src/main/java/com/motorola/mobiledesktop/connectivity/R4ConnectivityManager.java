/*
 * Routes traffic between this phone and its connected remote clients, over a WebSocket manager and
 * a channel manager, and hands it to listeners registered per service id. Callbacks from
 * R4WsManager and from the channels are reposted onto one execute handler thread, and the client
 * queries post their work there too, so in the paths shown the client list and the listener map
 * are read and changed on that thread. Incoming WebSocket text is matched to an R4Client by device
 * id. Service 0 carries pairing key exchange and deletion, and any other service id goes to that
 * service's listener. Outgoing data goes over WebSocket and, if asked, also as GATT JSON through
 * the channel manager.
 */
package com.motorola.mobiledesktop.connectivity;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.motorola.mobiledesktop.ReadyForCapabilityManager;
import com.motorola.mobiledesktop.appstream.ListenerMessageTask;
import com.motorola.mobiledesktop.connectivity.bean.GattData;
import com.motorola.mobiledesktop.connectivity.bean.R4Data;
import com.motorola.mobiledesktop.connectivity.bean.RdpWebSocket;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.connectivity.channel.ChannelManager;
import com.motorola.mobiledesktop.connectivity.channel.R4BaseChannel;
import com.motorola.mobiledesktop.connectivity.ws.R4WsManager;
import com.motorola.mobiledesktop.connectivity.ws.WsConnectionInfo;
import com.motorola.mobiledesktop.db.PairedDeviceDao;
import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import com.motorola.mobiledesktop.manager.PairingManager;

import com.motorola.mobiledesktop.FeatureFlags;
import jobs.ClientActionTask;
import com.motorola.mobiledesktop.PairedDevice;
import tasks.CollectTask;
import tasks.ManagerActionTask;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.DatabaseManager;
import com.motorola.mobiledesktop.db.AppDatabase;
import com.motorola.mobiledesktop.MotoDesktopLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import com.motorola.mobiledesktop.Utils;

public final class R4ConnectivityManager {
    private static final String TAG = "R4ConnectivityManager";

    /**
     * Per-device connection state kept in clientList. handleWsMessage delivers messages only for a
     * client whose status is 2. For any other status it hands the device id back to the WebSocket
     * manager.
     */
    public final class R4Client {
        public int ver;
        public int status;
        public String deviceId;
        public String realDeviceId;
        public String fsDeviceId = "";
        public String noncePhoneId;
        public String allSource;
        public int usedSource;
        public String ip = "";
        public String bleAddress = "";
        public String sn;
        public String deviceName;
        public String secretKey;
        public int os;
        public int type;
        public int cap;

        public String appVer;
        public int extraFlag;
        /**
         * Raw list printed by toString. toRemoteClient does not carry it over.
         */
        public final LinkedList dataQueue = new LinkedList();
        /**
         * Each R4Client creates its own java.util.Timer, which starts a background thread at
         * construction. cancelTimer stops it.
         */
        public final Timer timer = new Timer();
        public RdpWebSocket rdpWebSocket;
        /**
         * When fired on the timer thread it does no work itself. It posts a ClientActionTask with
         * action 5 for this client, so the action runs in order with the other work on the execute
         * thread.
         */
        public final TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                R4ConnectivityManager.this.executeHandler.post(new ClientActionTask(R4ConnectivityManager.this, R4Client.this, 5));
            }
        };

        public R4Client(int status) {
            this.status = status;
        }

        /**
         * Builds a new RemoteClient from the current field values, so later changes to this
         * R4Client are not seen through it. The source is the decimal text of usedSource, e.g.
         * usedSource 3 gives "3". secretKey, status, allSource, extraFlag and dataQueue are not
         * carried over.
         */
        public RemoteClient toRemoteClient() {
            RemoteClient remoteClient = new RemoteClient();
            remoteClient.setVer(this.ver);
            remoteClient.setDeviceId(this.deviceId);
            remoteClient.setRealDeviceId(this.realDeviceId);
            remoteClient.setFsDeviceId(this.fsDeviceId);
            remoteClient.setDeviceName(this.deviceName);
            remoteClient.setNoncePhoneId(this.noncePhoneId);
            remoteClient.setSource(String.valueOf(this.usedSource));
            remoteClient.setUsedSource(this.usedSource);
            remoteClient.setBleAddress(this.bleAddress);
            remoteClient.setIp(this.ip);
            remoteClient.setSn(this.sn);
            remoteClient.setOs(this.os);
            remoteClient.setCap(this.cap);
            remoteClient.setType(this.type);
            remoteClient.setAppVer(this.appVer);
            remoteClient.setRdpWebSocket(this.rdpWebSocket);
            return remoteClient;
        }

        /**
         * After cancel, the Timer runs no further tasks and cannot schedule new ones.
         */
        public void cancelTimer() {
            this.timer.cancel();
        }

        @Override
        public String toString() {
            // the secret key itself is never written out
            String maskedKey = TextUtils.isEmpty(this.secretKey) ? this.secretKey : "***";
            // A null or empty key is printed as is, so the log shows whether a key exists without
            // revealing a non-empty one.
            return "R4Client{ver=" + this.ver + ", status='" + this.status + '\'' + ", deviceId='" + this.deviceId + '\'' + ", realDeviceId='" + this.realDeviceId + '\'' + ", fsDeviceId='" + this.fsDeviceId + '\'' + ", allSource='" + this.allSource + '\'' + ", phoneId='" + this.noncePhoneId + '\'' + ", usedSource=" + this.usedSource + ", bleAddr='" + this.bleAddress + '\'' + ", sn='" + this.sn + '\'' + ", deviceName='" + this.deviceName + '\'' + ", secretKey='" + maskedKey + '\'' + ", appVer='" + this.appVer + '\'' + ", os=" + this.os + ", type=" + this.type + ", cap=" + this.cap + ", mDataQueue=" + this.dataQueue + '}';
        }
    }

    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly built
     * manager.
     */
    public static volatile R4ConnectivityManager instance;
    public final Context context;
    /**
     * Single thread on which incoming socket and channel events, listener registration and client
     * lookups are run one at a time.
     */
    public final Handler executeHandler;
    /**
     * Used only for service 16 messages, which keeps them in posting order and off the shared
     * pool.
     */
    public final Handler notifyHandler;
    /**
     * Two worker threads run listener callbacks for the other services, so two callbacks can run
     * at once and finish out of posting order.
     */
    public final ExecutorService executor;
    public final R4WsManager wsManager;
    public final ChannelManager channelManager;
    public final DeviceHelper deviceHelper;
    public final ArrayList clientList = new ArrayList();
    /**
     * Keyed by service id. notifyMessage and notifyFailure look up a listener by the client's
     * service id.
     */
    public SparseArray<ConnectivityListener> connectivityListeners = new SparseArray<>();

    public interface ConnectivityListener {
        void onFailure(RemoteClient remoteClient, int i, String str);

        void onMessage(RemoteClient remoteClient, String str);

        void onNotifyUnPair(RemoteClient remoteClient);

        void onWSAvailable(RemoteClient remoteClient);
    }

    /**
     * Each callback only captures its arguments and posts a task, so the WebSocket thread returns
     * at once and handling keeps the order of arrival.
     */
    public R4WsManager.R4WsListener wsListener = new R4WsManager.R4WsListener() {
        @Override
        public void onAvailable(String deviceId, WsConnectionInfo wsConnectInfo, String errorReason) {
            final String str = deviceId;
            final WsConnectionInfo wsConnectionInfo = wsConnectInfo;
            final String str2 = errorReason;
            R4ConnectivityManager.this.executeHandler.post(new WsAvailableTask(R4ConnectivityManager.this, str, wsConnectionInfo, str2));
        }

        @Override
        public void onMessage(String deviceId, String message) {
            final String str = deviceId;
            final String str2 = message;
            R4ConnectivityManager.this.executeHandler.post(() -> handleWsMessage(R4ConnectivityManager.this, str, str2));
        }

        @Override
        public void onFailure(String deviceId, int type, String errorMsg) {
            final String str = deviceId;
            final int i = type;
            final String str2 = errorMsg;
            R4ConnectivityManager.this.executeHandler.post(new WsFailureTask(R4ConnectivityManager.this, str, i, str2));
        }

        @Override
        public <D> void onSend(RemoteClient remoteClient, WsData<D> wsData, boolean isSuccess) {
            final RemoteClient remoteClient2 = remoteClient;
            final WsData<D> wsData2 = wsData;
            final boolean z = isSuccess;
            R4ConnectivityManager.this.executeHandler.post(new WsSendResultTask(R4ConnectivityManager.this, z, wsData2, remoteClient2));
        }
    };

    /**
     * Same pattern as wsListener: channel events are moved onto the execute thread before any
     * handling.
     */
    public R4BaseChannel.ChannelListener channelListener = new R4BaseChannel.ChannelListener() {
        @Override
        public void onMessage(int type, String gattDataStr, String fromDeviceId, boolean changed) {
            final int i = type;
            final String str = gattDataStr;
            final String str2 = fromDeviceId;
            final boolean z = changed;
            R4ConnectivityManager.this.executeHandler.post(new ChannelMessageTask(R4ConnectivityManager.this, i, str, str2, z));
        }

        @Override
        public void onSendResult(RemoteClient remoteClient, String deviceId, boolean success, int errorCode, String errorReason) {
            final RemoteClient remoteClient2 = remoteClient;
            final String str = deviceId;
            final boolean z = success;
            final int i = errorCode;
            final String str2 = errorReason;
            R4ConnectivityManager.this.executeHandler.post(new ChannelSendResultTask(R4ConnectivityManager.this, z, i, str, str2, remoteClient2));
        }
    };

    /**
     * Lazily creates the single manager with the application context, so a passed Activity is not
     * held by the singleton.
     */
    public static R4ConnectivityManager getInstance(Context context) {
        if (instance == null) {
            synchronized (R4ConnectivityManager.class) {
                if (instance == null) {
                    instance = new R4ConnectivityManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Starts both handler threads before anything else, because the listeners and the content
     * observer below post to executeHandler.
     */
    public R4ConnectivityManager(Context context) {
        this.context = context;
        HandlerThread executeThread = new HandlerThread("connectivity_execute", 10);
        executeThread.start();
        this.executeHandler = new Handler(executeThread.getLooper());
        HandlerThread notifyThread = new HandlerThread("connectivity_mouse_notify", 10);
        notifyThread.start();
        this.notifyHandler = new Handler(notifyThread.getLooper());
        this.executor = Executors.newFixedThreadPool(2);
        this.wsManager = new R4WsManager(context);
        this.wsManager.listener = this.wsListener;
        this.channelManager = new ChannelManager(context);
        R4BaseChannel.ChannelListener channelListener = this.channelListener;
        // Set under the channelManager lock and copied into every channel already present, so
        // channels created before this point also report here.
        synchronized (this.channelManager) {
            this.channelManager.channelListener = channelListener;
            Iterator it = this.channelManager.channels.values().iterator();
            while (it.hasNext()) {
                ((R4BaseChannel) it.next()).channelListener = this.channelManager.channelListener;
            }
        }
        this.deviceHelper = DeviceHelper.getInstance();
        // Watches the global device_name setting. The observer runs on executeHandler and posts
        // ManagerActionTask 3 to run after the current work.
        this.context.getContentResolver().registerContentObserver(Settings.Global.getUriFor("device_name"), false, new ContentObserver(this.executeHandler) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                MotoDesktopLog.debug(R4ConnectivityManager.TAG, "device name changed");
                R4ConnectivityManager.this.executeHandler.post(new ManagerActionTask(R4ConnectivityManager.this, 3));
            }
        });
    }

    /**
     * Runs on the execute thread through wsListener. It takes the first client that isSameDevice
     * matches. If that client is found with status 2, the message is parsed and handled. Otherwise
     * WsDeviceTask 2 is queued on the WebSocket manager's executor for the sender.
     */
    public static void handleWsMessage(R4ConnectivityManager manager, String deviceId, String message) {
        MotoDesktopLog.debug(TAG, "handleWsMessage deviceId:" + deviceId + ", mR4ClientList size:" + manager.clientList.size());
        R4Client r4Client = null;
        Iterator iterator = manager.clientList.iterator();
        while (iterator.hasNext()) {
            R4Client client = (R4Client) iterator.next();
            if (manager.deviceHelper.isSameDevice(client.deviceId, deviceId)) {
                MotoDesktopLog.debug(TAG, "handleWsMessage r4Client status:" + client.status);
                r4Client = client;
                break;
            }
        }
        MotoDesktopLog.debug(TAG, "handleWsMessage find r4Client:" + r4Client);
        if (r4Client != null && r4Client.status == 2) {
            WsData wsData;
            try {
                // First pass reads only the service id. The payload type depends on that id, so it
                // cannot be chosen yet.
                wsData = new Gson().fromJson(message, WsData.class);
            } catch (JsonParseException e) {
                MotoDesktopLog.error(TAG, "handleWsMessage parse error", e);
                return;
            }
            // A null result ends handling without notifying any listener.
            if (wsData == null) {
                return;
            }
            if (wsData.getServiceId() == 0) {
                // Second pass uses the type token so that getData yields an R4Data rather than a
                // generic map.
                WsData r4WsData = (WsData) new Gson().fromJson(message, new WsR4DataTypeTokenTwo().getType());
                R4Data r4Data = (R4Data) r4WsData.getData();
                if (r4Data == null || r4Data.getDevice() == null) {
                    MotoDesktopLog.debug(TAG, "handleWsMessage no device data");
                    return;
                }
                MotoDesktopLog.debug(TAG, "handleWsMessage r4WsData:" + r4WsData);
                if (r4Data.getCmd() == 1) {
                    MotoDesktopLog.debug(TAG, "handleWsMessage EXCHANGE_KEY deviceId:" + deviceId);
                    // Combines the peer's id from the payload with the key and name held in the
                    // local R4Client, the current time and the client's own deviceId.
                    PairedDevice pairedDevice = new PairedDevice(r4Data.getDevice().getDeviceId(), r4Client.secretKey, r4Client.deviceName, System.currentTimeMillis(), r4Client.deviceId);
                    pairedDevice.sn = r4Data.getDevice().getSn();
                    DeviceHelper deviceHelper = manager.deviceHelper;
                    Context context = manager.context;
                    MotoDesktopLog.debug("DeviceHelper", "insertOrUpdatePairedDevice pairedDevice:" + pairedDevice);
                    // Skips storage if the id or the key is empty, but the discovery refresh and
                    // the pairing post below still run.
                    if (!TextUtils.isEmpty(pairedDevice.deviceId) && !TextUtils.isEmpty(pairedDevice.secretKey)) {
                        PairedDeviceDao dao = ((AppDatabase) DatabaseManager.getInstance(context).database).getPairedDeviceDao();
                        String secretKey = dao.getSecretKey(pairedDevice.deviceId);
                        MotoDesktopLog.debug("DeviceHelper", "insertOrUpdatePairedDevice dbKey:" + (TextUtils.isEmpty(secretKey) ? secretKey : "***"));
                        // No key stored for this id: if an sn is known for it and a row with that
                        // sn exists, that row takes the new id and key. If the sn is known but has
                        // no row, a new row is inserted with the sn. Without an sn, the row is
                        // inserted as built. A key already stored means a plain update.
                        if (TextUtils.isEmpty(secretKey)) {
                            String sn = DatabaseManager.getInstance(context).getSnByRealDeviceId(pairedDevice.deviceId);
                            MotoDesktopLog.debug("DeviceHelper", "insertOrUpdatePairedDevice sn:" + sn);
                            if (!TextUtils.isEmpty(sn)) {
                                PairedDevice sameSnDevice = dao.getPairedDeviceBySn(sn);
                                MotoDesktopLog.debug("DeviceHelper", "insertOrUpdatePairedDevice sameSnDevice:" + sameSnDevice);
                                if (sameSnDevice != null) {
                                    dao.updateBySn(pairedDevice.deviceId, pairedDevice.secretKey, sn);
                                } else {
                                    pairedDevice.sn = sn;
                                    dao.insert(pairedDevice);
                                }
                            } else {
                                dao.insert(pairedDevice);
                            }
                        } else {
                            dao.update(pairedDevice);
                        }
                        // Reloads the in-memory paired list so later lookups see the row just
                        // written.
                        deviceHelper.reloadPairedDevices(context);
                    }
                    MotoDiscoveryManager.getInstance(manager.context).refresh();
                    PairingManager pairingManager = PairingManager.getInstance(manager.context);
                    pairingManager.handler.post(new androidx.camera.core.impl.j_2(pairingManager, 8));
                } else if (r4Data.getCmd() == 2) {
                    MotoDesktopLog.debug(TAG, "handleWsMessage DELETE_KEY");
                    // Deletes the pairing by the id from the payload, then tells every registered
                    // service that this client is unpaired.
                    manager.deviceHelper.deletePairedDevice(manager.context, r4Data.getDevice().getDeviceId());
                    manager.notifyAllUnPair(r4Client);
                }
            } else {
                // Any non-zero service id: the raw message text, not the parsed object, is passed
                // to that service's listener.
                RemoteClient remoteClient = r4Client.toRemoteClient();
                remoteClient.setServiceId(wsData.getServiceId());
                manager.notifyMessage(remoteClient, message);
            }
        } else {
            R4WsManager wsManager = manager.wsManager;
            wsManager.executor.execute(new WsDeviceTask(wsManager, deviceId, 2));
        }
    }

    /**
     * Registration is queued, so the listener is only seen by messages handled after the task
     * runs.
     */
    public void registerListener(int serviceId, ConnectivityListener connectivityListener) {
        this.executeHandler.post(new RegisterListenerTask(this, serviceId, connectivityListener));
    }

    public void notifyMessage(RemoteClient remoteClient, String msg) {
        ConnectivityListener listener = (ConnectivityListener) this.connectivityListeners.get(remoteClient.getServiceId());
        MotoDesktopLog.debug(TAG, "notifyMessage serviceId:" + remoteClient.getServiceId() + ", msg:" + msg + ", listener:" + listener);
        // Service 16 runs on notifyHandler. Every other id goes to the two-thread pool through
        // ListenerMessageTask.
        if (remoteClient.getServiceId() == 16) {
            this.notifyHandler.post(new WsClientTask(listener, remoteClient, msg, 0));
            return;
        }
        executor.execute(new ListenerMessageTask(listener, remoteClient, msg, 1));
    }

    public void notifyFailure(RemoteClient remoteClient, int type, String reason) {
        // The error code is logged in binary, e.g. type 5 logs as "101".
        MotoDesktopLog.debug(TAG, "notifyFailure serviceId:" + remoteClient.getServiceId() + ", errorCode:" + Integer.toBinaryString(type) + ", reason:" + reason);
        ConnectivityListener listener = (ConnectivityListener) this.connectivityListeners.get(remoteClient.getServiceId());
        executor.execute(new FailureTask(listener, remoteClient, type, reason));
    }

    public void notifyAllFailure(R4Client r4Client, int type, String reason) {
        MotoDesktopLog.debug(TAG, "notifyAllFailure r4Client:" + r4Client);
        // Queues one task per registered service, each on the pool, so listeners are told
        // independently and in no fixed order.
        for (int i = 0; i < this.connectivityListeners.size(); i++) {
            final int serviceId = this.connectivityListeners.keyAt(i);
            final ConnectivityListener connectivityListener = (ConnectivityListener) this.connectivityListeners.valueAt(i);
            final R4Client r4Client2 = r4Client;
            final int i2 = type;
            final String str = reason;
            this.executor.execute(new AllFailureTask(r4Client2, serviceId, connectivityListener, i2, str));
        }
    }

    public void notifyAllUnPair(R4Client r4Client) {
        MotoDesktopLog.debug(TAG, "notifyAllUnPair r4Client:" + r4Client);
        for (int i = 0; i < this.connectivityListeners.size(); i++) {
            final int serviceId = this.connectivityListeners.keyAt(i);
            final ConnectivityListener connectivityListener = (ConnectivityListener) this.connectivityListeners.valueAt(i);
            final R4Client r4Client2 = r4Client;
            this.executor.execute(new UnPairTask(r4Client2, serviceId, connectivityListener));
        }
    }

    /**
     * Returns at once on a null client or null data.
     */
    public <D> void sendData(RemoteClient remoteClient, D data, boolean forwardByChannel, boolean closeChannel) {
        MotoDesktopLog.info(TAG, "sendData data:" + data + ", forwardByChannel:" + forwardByChannel + ", closeChannel:" + closeChannel + "\n, client:" + remoteClient);
        if (remoteClient == null || data == null) {
            return;
        }
        if (TextUtils.isEmpty(remoteClient.getNoncePhoneId())) {
            MotoDesktopLog.debug(TAG, "sendData noncePhoneId is null");
            // Fills in the caller's RemoteClient, so later sends with the same object reuse this
            // id.
            remoteClient.setNoncePhoneId(Utils.getNonceDeviceId(this.context));
        }
        WsData wsData = new WsData(remoteClient.getNoncePhoneId(), remoteClient.getServiceId(), data);
        // The WebSocket send happens on every call that gets this far. The channel copy below is
        // extra.
        this.wsManager.send(remoteClient, wsData);
        if (forwardByChannel) {
            GattData gattData = new GattData(1, remoteClient.getNoncePhoneId(), 5, remoteClient.getServiceId(), data);
            String strData = new Gson().toJson(gattData);
            MotoDesktopLog.info(TAG, "sendGatt data:" + data + "\n gattData:" + strData);
            // closeChannel is passed to the channel manager with this send.
            this.channelManager.send(remoteClient, strData, closeChannel);
        }
    }

    /**
     * Blocks the caller up to one second while CollectTask fills the list on the execute thread.
     * Calling it on that thread makes the wait time out, because the task cannot run until the
     * caller returns.
     */
    public List<RemoteClient> getConnectedClients() {
        final ArrayList<RemoteClient> connectedClients = new ArrayList<>();
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        this.executeHandler.post(new CollectTask(this, connectedClients, countDownLatch, 1));
        try {
            countDownLatch.await(1, TimeUnit.SECONDS);
        } catch (Exception e) {
            MotoDesktopLog.error(TAG, "findConnectedRemoteClient error", e);
        }
        return connectedClients;
    }

    public int getClientStatus(String deviceId) {
        final AtomicReference atomicReference = new AtomicReference();
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        this.executeHandler.post(new ClientStatusTask(this, deviceId, atomicReference, countDownLatch));
        try {
            countDownLatch.await(1, TimeUnit.SECONDS);
            // On a timeout the reference is still empty and unboxing throws. The catch then
            // returns 4, the same value as any other failure.
            return ((Integer) atomicReference.get()).intValue();
        } catch (Exception e) {
            MotoDesktopLog.error(TAG, "findConnectedRemoteClient error", e);
            return 4;
        }
    }

    public RemoteClient findRemoteClientByDeviceId(String deviceId) {
        final AtomicReference atomicReference = new AtomicReference();
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        this.executeHandler.post(new FindClientTask(this, deviceId, atomicReference, countDownLatch, 0));
        try {
            countDownLatch.await(1, TimeUnit.SECONDS);
            // Returns null on timeout or when no client matched.
            return (RemoteClient) atomicReference.get();
        } catch (Exception e) {
            MotoDesktopLog.error(TAG, "findConnectedRemoteClient error", e);
            return null;
        }
    }

    /**
     * Keeps connected clients whose cap has the bit for the service. For example, cap 0x22 passes
     * service 2 (0x22 & 0x20 = 0x20) but fails service 3 (0x22 & 8 = 0). Ids not in the switch
     * give 0, so they never match. It shares the one-second blocking wait of getConnectedClients.
     */
    public List<RemoteClient> getClientsByService(int serviceId) {
        int capability;
        List<RemoteClient> onlineRemoteClients = new ArrayList();
        List<RemoteClient> connectedClients = getConnectedClients();
        ReadyForCapabilityManager capabilityManager = ReadyForCapabilityManager.getInstance(this.context);
        if (connectedClients.size() > 0) {
            for (RemoteClient remoteClient : connectedClients) {
                MotoDesktopLog.debug(TAG, "getConnectedClientList remoteClient " + remoteClient);
                int cap = remoteClient.getCap();
                // capability bit of the client for the requested service type
                switch (serviceId) {
                    case 1:
                        capability = cap & 2;
                        break;
                    case 2:
                        capability = cap & 0x20;
                        break;
                    case 3:
                        capability = cap & 8;
                        break;
                    case 13:
                        capability = cap & 0x80;
                        break;
                    case 15:
                        capability = cap & 0x800;
                        break;
                    case 20:
                        capability = cap & 0x2000;
                        break;
                    default:
                        capability = 0;
                        break;
                }
                MotoDesktopLog.debug("ReadyForCapabilityManager", "getClientCapability service type: " + serviceId + ", value: " + capability);
                if (capability != 0) {
                    onlineRemoteClients.add(remoteClient);
                }
            }
        }
        return onlineRemoteClients;
    }
}
