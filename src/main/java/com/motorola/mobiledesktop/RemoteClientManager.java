/*
 * Keeps, as one lazily created shared instance, the state behind the device list: the list itself,
 * its listeners, known remote clients, discovery device types and a per-device auto-connect
 * throttle. The constructor hooks listener objects into ConnectivityManager2, into DeviceHelper
 * and into a wifi-state broadcast receiver. It then queues a SwitchRunnable2 on a single-thread
 * executor through scheduleLoad, which resume also calls after pause. Lookups match ids with
 * DeviceHelper.isSameDevice rather than plain equality. tryAutoConnect checks network availability
 * and the throttle, then either starts a local connection as server through
 * MotoConnectivityManager or sends through ConnectivityManager2.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import android.content.IntentFilter;
import android.net.wifi.p2p.WifiP2pConfig;
import android.os.SystemClock;
import android.text.TextUtils;

import com.motorola.bleservice.device.discovery.ReadyForDevice;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RemoteClientManager {
    /**
     * Set once by getInstance and then returned to every caller.
     */
    public static RemoteClientManager instance;
    public MotoConnectivityManager connectivity;
    /**
     * One worker thread, so the SwitchRunnable2 tasks queued by scheduleLoad run one at a time, in
     * the order they were queued.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final MotoDiscoveryManager bleServicePolicy;
    /**
     * Not final and not synchronized; getDevice, disableP2p and addListener each read whatever
     * list is held here at the time of the call.
     */
    public ArrayList deviceList = new ArrayList();
    /**
     * Synchronized wrapper, so single add, remove and contains calls from different threads do not
     * corrupt it.
     */
    public final List listeners = Collections.synchronizedList(new ArrayList());
    /**
     * getRemoteClient2 reads only a copy of this list; entries may be null and are then skipped.
     */
    public final ArrayList clients = new ArrayList();
    /**
     * Maps a discovery device id to an Integer type; read by getDeviceTypeFromDiscovery2.
     */
    public final ConcurrentHashMap deviceTypes = new ConcurrentHashMap();
    public final ConnectivityManager2 connectivityManager2;
    public final CallbackDispatcher2 connectListener;
    /**
     * Throttle record per real device id for tryAutoConnect, which is the only method here that
     * reads or writes it.
     */
    public final ConcurrentHashMap autoConnectTimes;
    /**
     * Holds real device ids. For a client whose os is neither 1 nor 2 and that has no cloud key,
     * tryAutoConnect removes the entry here to let one auto connect through.
     */
    public final ArrayList autoConnectBlocklist;
    /**
     * True between pause and the next resume.
     */
    public boolean paused;
    public boolean registered;
    public boolean wifiEnabled;
    public boolean networkConnected;

    public RemoteClientManager() {
        // All listener and receiver objects are created, each holding this manager, before any of
        // them is registered.
        DeviceListListener2 initialLoadListener = new DeviceListListener2(this, 0);
        FontFileScanner discoveryListener = new FontFileScanner(this, 7);
        RemoteClientListener2 remoteClientListener = new RemoteClientListener2(this, 0);
        this.connectListener = new CallbackDispatcher2(this, 28);
        this.autoConnectTimes = new ConcurrentHashMap();
        this.autoConnectBlocklist = new ArrayList();
        this.paused = false;
        this.registered = false;
        EventDispatchReceiver networkChangeReceiver = new EventDispatchReceiver(this, 11);
        MotoDesktopLog.debug("DeviceStateListRepository", "init DeviceStateListRepository");
        // Both collaborators are fetched with the application instance, so
        // MobileDesktopApplication.instance must be set before the first getInstance call.
        this.bleServicePolicy = MotoDiscoveryManager.getInstance(MobileDesktopApplication.instance);
        ConnectivityManager2 connectivityManager = ConnectivityManager2.getInstance(MobileDesktopApplication.instance);
        this.connectivityManager2 = connectivityManager;
        // remoteClientListener is registered under service id 995 of ConnectivityManager2.
        connectivityManager.addServiceListener(995, remoteClientListener);
        DeviceHelper.getInstance().addListener(initialLoadListener);
        DeviceHelper.getInstance().registerListener(discoveryListener, null);
        // The first load is queued on the executor, so the constructor returns without waiting for
        // it.
        scheduleLoad();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.wifi.STATE_CHANGE");
        // networkChangeReceiver gets both wifi broadcasts and is registered as exported.
        ReceiverCompat.registerReceiver(MobileDesktopApplication.instance, networkChangeReceiver, filter, Context.RECEIVER_EXPORTED);
    }

    /**
     * Creates the instance on the first call. The method lock and the inner block both use the
     * RemoteClientManager class monitor, so concurrent first calls build only one instance.
     */
    public static synchronized RemoteClientManager getInstance() {
        if (instance == null) {
            synchronized (RemoteClientManager.class) {
                if (instance == null) {
                    instance = new RemoteClientManager();
                }
            }
        }
        return instance;
    }

    /**
     * A new listener is called at once, on the caller's thread, with the current deviceList. A
     * listener that is already present is neither added again nor called.
     */
    public final void addListener(DeviceListListener deviceListener) {
        List list = this.listeners;
        if (!list.contains(deviceListener)) {
            list.add(deviceListener);
            deviceListener.onDevicesChanged(this.deviceList);
        }
    }

    /**
     * Checks every key of deviceTypes against str with isSameDevice and returns -1 when none
     * match. When several keys match, the last one visited wins, and ConcurrentHashMap gives no
     * fixed order for that.
     */
    public final int getDeviceTypeFromDiscovery2(String str) {
        ConcurrentHashMap concurrentHashMap = this.deviceTypes;
        int type = -1;
        for (Iterator it = ((AbstractMap) concurrentHashMap).keySet().iterator(); it.hasNext(); ) {
            String deviceId = (String) it.next();
            DeviceHelper deviceHelper = DeviceHelper.getInstance();
            LinkedList linkedList = MobileDesktopApplication.activities;
            if (deviceHelper.isSameDevice(deviceId, str)) {
                type = ((Integer) concurrentHashMap.get(deviceId)).intValue();
            }
        }
        LogFormatter3.logConcat("getDeviceTypeFromDiscovery() deviceId: ", type, str, ", type: ", "DeviceStateListRepository");
        return type;
    }

    /**
     * A null or empty id returns null without a scan. Otherwise the first deviceList entry whose
     * deviceId matches through isSameDevice is returned, or null if there is none.
     */
    public final PairedDeviceConnectStateModel getDevice(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        Iterator it = this.deviceList.iterator();
        while (it.hasNext()) {
            PairedDeviceConnectStateModel dw = (PairedDeviceConnectStateModel) it.next();
            if (DeviceHelper.getInstance().isSameDevice(dw.deviceId, str)) {
                return dw;
            }
        }
        return null;
    }

    /**
     * Scans a copy of clients, so changes to the live list during the loop do not affect it. The
     * first non-null client whose device id matches is returned, or null if there is none.
     */
    public final RemoteClient getRemoteClient2(String str) {
        ArrayList arrayList = new ArrayList(this.clients);
        for (int i = 0; i < arrayList.size(); i++) {
            RemoteClient client = (RemoteClient) arrayList.get(i);
            if (client != null) {
                String deviceId = client.getDeviceId();
                DeviceHelper deviceHelper = DeviceHelper.getInstance();
                LinkedList linkedList = MobileDesktopApplication.activities;
                if (deviceHelper.isSameDevice(str, deviceId)) {
                    return (RemoteClient) arrayList.get(i);
                }
            } else {
                MotoDesktopLog.warn("DeviceStateListRepository", "getRemoteClient() get null result");
            }
        }
        return null;
    }

    public final void removeListener(DeviceListListener deviceListener) {
        this.listeners.remove(deviceListener);
    }

    /**
     * Drops any stored paired record for realDeviceId and refreshes the discovery side. It then
     * stores a fresh PairedDevice built from the model's realDeviceId, deviceName and deviceId,
     * with zero or empty values for every other field.
     */
    public final void addDevice(PairedDeviceConnectStateModel dw) {
        DeviceHelper.getInstance().deletePairedDevice(MobileDesktopApplication.instance, dw.realDeviceId);
        MotoDiscoveryManager.getInstance(MobileDesktopApplication.instance).combineLastDatasAndUpdateUI();
        PairedDevice update = new PairedDevice(dw.realDeviceId, "", dw.deviceName, 0L, dw.deviceId, 0, "", 0, 0);
        ConnectivityManager2 connectivityManager2 = this.connectivityManager2;
        // The database write is posted to the dbHandler of connectivityManager2, so it runs later
        // on that handler's thread and this method returns before it is done.
        connectivityManager2.dbHandler.post(new DbUpdateTask(connectivityManager2, update, 0));
    }

    /**
     * The user removed this paired device (DeviceSettingsFragment's unpair confirm). A live
     * connection is closed first, then the paired record goes; DeviceHelper reloads the paired
     * list and tells its listeners, as for a peer-side unpair.
     */
    public final void removeDevice(PairedDeviceConnectStateModel device) {
        if (device.wsFound) {
            this.connectivityManager2.disconnectDevice(device.deviceId, "Disconnect due to unpair");
        }
        // The disconnect uses deviceId while the removal uses realDeviceId; the model keeps the
        // two ids apart.
        this.connectivityManager2.removeDevice(device.realDeviceId);
    }

    public final void enableP2p() {
        MotoDiscoveryManager bleServicePolicy = this.bleServicePolicy;
        bleServicePolicy.serviceType = 0;
        // The callback is set before the scan starts, so results from the scan reach
        // connectListener.
        bleServicePolicy.pcViewCallback = this.connectListener;
        bleServicePolicy.startScanDevice(false);
    }

    public final void disableP2p() {
        MotoDiscoveryManager bleServicePolicy = this.bleServicePolicy;
        // Scanning stops before the callback is cleared; after that, every deviceList entry has
        // discoveryFound reset to false.
        bleServicePolicy.stopScanDevice();
        bleServicePolicy.pcViewCallback = null;
        ArrayList deviceList = this.deviceList;
        Iterator it = deviceList.iterator();
        while (it.hasNext()) {
            ((PairedDeviceConnectStateModel) it.next()).discoveryFound = false;
        }
    }

    /**
     * Runs only when auto connect is enabled for the client's real device id, some network is up
     * and the throttle allows it. An os 1 client with wifi on may then be connected locally as
     * server, which ends the call. Otherwise the send through ConnectivityManager2 goes to os 1
     * and os 2 clients, to cloud-key clients and to clients with a blocklist entry.
     */
    public final void tryAutoConnect(RemoteClient remoteClient, boolean isCloudKey) {
        boolean autoConnectAsServer;
        boolean connectingWfd = false;
        if (Utils.isAutoConnectEnabled(remoteClient.getRealDeviceId())) {
            MobileDesktopApplication application = MobileDesktopApplication.instance;
            ExecutorService executorService = NetUtils.sExecutor;
            boolean wifiConnected = RdpNetworkManager.getInstance(application).wifiConnected;
            boolean isWifiEnabled2 = NetUtils.isWifiEnabled2(application);
            boolean isDeviceModeActive = NetUtils.isDeviceModeActive();
            boolean isEmpty = TextUtils.isEmpty(NetUtils.getIpv4AddressByInterface("eth0"));
            boolean isMobileDataAvailable = NetUtils.isMobileDataAvailable(application);
            // These flags feed only the log line; the same five values are tested just below.
            StringBuilder builder = LogUtil.buildFlags("isWirelessNetworkAvailable wifiConnected:", ", wifiEnabled:", ", ethConnected:", wifiConnected, isWifiEnabled2);
            MiscUtils.appendFlags(builder, !isEmpty, ", hotspotEnabled:", isDeviceModeActive, ", mobileDataEnabled:");
            CommonUtils2.appendBooleanAndLog(builder, "NetUtils", isMobileDataAvailable);
            // Any one of these is enough to go on: wifi enabled, wifi connected, device mode
            // active, an IPv4 address on eth0, or mobile data.
            if (isWifiEnabled2 || wifiConnected || isDeviceModeActive || !isEmpty || isMobileDataAvailable) {
                String deviceId = remoteClient.getRealDeviceId();
                if (TextUtils.isEmpty(deviceId)) {
                    MotoDesktopLog.debug("DeviceStateListRepository", "canTriggerAutoConnect, null deviceId, skip");
                } else {
                    // Stored as "<attempts>,<elapsedRealtime of last attempt>"
                    String str = (String) this.autoConnectTimes.get(deviceId);
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    MotoDesktopLog.debug("DeviceStateListRepository", "canTriggerAutoConnect str:" + str + ", currentTime:" + elapsedRealtime);
                    // This is the first attempt for the device, so it is recorded as count 1 and
                    // allowed.
                    if (TextUtils.isEmpty(str)) {
                        this.autoConnectTimes.put(deviceId, "1," + elapsedRealtime);
                    } else {
                        String[] split = str.split(",");
                        int parseInt = Integer.parseInt(split[0]);
                        long parseLong = Long.parseLong(split[1]);
                        // Counts 1 to 10 allow one more attempt once 10000 ms have passed since
                        // the last one, and skipped calls leave the record unchanged. Example:
                        // "3,50000" at time 55000 returns, while at time 61000 it becomes
                        // "4,61000" and goes on.
                        if (parseInt <= 10) {
                            if (elapsedRealtime - parseLong < 10000) {
                                return;
                            }
                            // The attempt made after count 10 also puts the device in
                            // checkinFailedSet, under that set's own lock.
                            if (parseInt == 10) {
                                ConnectivityManager2 connectivityManager2 = this.connectivityManager2;
                                synchronized (connectivityManager2.checkinFailedSet) {
                                    connectivityManager2.checkinFailedSet.add(deviceId);
                                    MotoDesktopLog.debug("R4ConnectivityManager", "addWaitForCheckinConnFailed realDeviceId:" + deviceId + ", set:" + connectivityManager2.checkinFailedSet);
                                }
                            }
                            // The count goes up before the connect decision, so an attempt counts
                            // even when the rest of the method sends nothing.
                            this.autoConnectTimes.put(deviceId, (parseInt + 1) + "," + elapsedRealtime);
                        } else if (elapsedRealtime - parseLong <= 1800000) {
                            return;
                        } else {
                            this.autoConnectTimes.put(deviceId, "1," + elapsedRealtime);
                        }
                    }
                    MobileDesktopApplication appContext = MobileDesktopApplication.instance;
                    if (remoteClient.getOs() == 1) {
                        if (NetUtils.isWifiEnabled2(appContext)) {
                            String realDeviceId = remoteClient.getRealDeviceId();
                            // Fetched lazily for the first os 1 client and then kept in the field.
                            if (this.connectivity == null) {
                                this.connectivity = MotoConnectivityManager.getInstance(appContext);
                            }
                            MotoConnectivityManager motoConnectivityManager = this.connectivity;
                            String deviceId2 = remoteClient.getDeviceId();
                            motoConnectivityManager.getClass();
                            long elapsedRealtime2 = SystemClock.elapsedRealtime();
                            // Prunes stateMap while walking it: entries with no time, or at least
                            // 30000 ms old, are removed. Any fresh entry left for the client's
                            // deviceId (not its real id) marks a wfd link already in progress. The
                            // walk goes on after a match so that pruning finishes.
                            Iterator it = motoConnectivityManager.stateMap.entrySet().iterator();
                            while (it.hasNext()) {
                                Map.Entry next = (Map.Entry) it.next();
                                ReadyForDevice deviceBean = (DeviceBean) next.getKey();
                                if (next.getValue() == null) {
                                    it.remove();
                                } else {
                                    long longValue = elapsedRealtime2 - ((Long) next.getValue()).longValue();
                                    if (longValue >= 30000) {
                                        it.remove();
                                    } else if (!connectingWfd && !TextUtils.isEmpty(deviceId2) && deviceId2.equals(deviceBean.getDeviceId())) {
                                        AssistLog.logInfo("MotoConnectivityManager", "The device is connecting/connected wfd, time: " + longValue);
                                        connectingWfd = true;
                                    }
                                }
                            }
                            // A fresh wfd entry means there is no server-side connect here, and
                            // the code falls through to the sending step below.
                            if (connectingWfd) {
                                autoConnectAsServer = false;
                            } else {
                                // The string order of the real device ids picks the side, and with
                                // no remote id this side is taken. Example: local "B" against
                                // remote "A" gives compareTo > 0, so this side connects as server.
                                boolean notLessThan = realDeviceId != null ? Utils.getRealDeviceId(appContext).compareTo(realDeviceId) >= 0 : true;
                                if (!notLessThan) {
                                    WifiP2pConfig createP2pConfig = RdpNetworkManager.getInstance(appContext).createP2pConfig();
                                    // The group name comes from MotoConnectivityManager when there
                                    // is no P2P config. Otherwise it is the config's network name,
                                    // or its device address when that name is empty. Any non-empty
                                    // value lets the lower id act as server too.
                                    String connectedWfdGroup = createP2pConfig == null ? this.connectivity.getConnectedWfdGroup() : TextUtils.isEmpty(createP2pConfig.getNetworkName()) ? createP2pConfig.deviceAddress : createP2pConfig.getNetworkName();
                                    if (!TextUtils.isEmpty(connectedWfdGroup)) {
                                        notLessThan = true;
                                    }
                                }
                                if (notLessThan) {
                                    this.connectivity.connectLocalRfaWithRemoteR4(remoteClient, notLessThan, true);
                                }
                                // This is true only when connectLocalRfaWithRemoteR4 was just
                                // called, which ends the method at the check below.
                                autoConnectAsServer = notLessThan;
                            }
                        } else {
                            MotoDesktopLog.debug("DeviceStateListRepository", "wifi is disabled");
                            autoConnectAsServer = false;
                        }
                    } else {
                        autoConnectAsServer = false;
                    }
                    MotoDesktopLog.debug("DeviceStateListRepository", "autoConnect depend on: pairedDevice.isCloudKey == " + isCloudKey + ", autoConnectAsServer:" + autoConnectAsServer);
                    if (autoConnectAsServer) {
                        return;
                    }
                    // os 1 and os 2 clients always send. Other clients need a cloud key or a
                    // blocklist entry for their real id, and that entry is removed, so this send
                    // uses it up.
                    if (remoteClient.getOs() != 1) {
                        if (remoteClient.getOs() != 2 && !isCloudKey) {
                            if (!this.autoConnectBlocklist.remove(remoteClient.getRealDeviceId())) {
                                return;
                            }
                        }
                    }
                    MotoDesktopLog.debug("DeviceStateListRepository", "autoConnect:" + remoteClient.getDeviceName());
                    this.connectivityManager2.sendDataWithSource(remoteClient, "", false, false);
                }
            }
        }
    }

    /**
     * Each call queues a new SwitchRunnable2 on the single-thread executor, so overlapping
     * requests run one after another rather than in parallel.
     */
    public final void scheduleLoad() {
        SwitchRunnable2 switchRunnable2 = new SwitchRunnable2(this, 0);
        ExecutorService executorService = this.executor;
        executorService.execute(switchRunnable2);
    }

    /**
     * Marks the device list as not shown while its screen is not in front (onPause).
     */
    public final void pause() {
        MotoDesktopLog.debug("DeviceStateListRepository", "pause");
        this.paused = true;
    }

    /**
     * Back in front (onResume): the list is loaded again, as changes may have been missed while
     * paused.
     */
    public final void resume() {
        MotoDesktopLog.debug("DeviceStateListRepository", "resume");
        // Only a paused manager reloads; calling resume without a preceding pause does nothing.
        if (this.paused) {
            this.paused = false;
            scheduleLoad();
        }
    }
}
