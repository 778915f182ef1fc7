/*
 * Tracks the phone's links to a PC (Wi-Fi, USB tether, USB proxy, Wi-Fi Direct), keeps one
 * ConnectionInfo per link type, and fans link events out to registered network callbacks. The
 * static notify and handleStateEvent helpers first build an R4Network snapshot through
 * dispatchEvent, then record the same report through updateCallbackState, which guards the
 * per-type fields with callbackLock. getCurrentNetworkType and the release methods read or clear
 * those fields under the same lock. The constructor wires the helper state machines, subscribes to
 * the core manager's state changes and registers a receiver for USB and Wi-Fi broadcasts.
 * Observers, RTT listeners and the RDP session fields sit alongside; each listener list is guarded
 * by synchronizing on the list itself.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pConfig;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class RdpNetworkManager {
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built manager to
     * other threads.
     */
    public static volatile RdpNetworkManager instance;

    /** Told the RDP link's round-trip time, in milliseconds (RdpConnectionQualityMonitor, RdpAudioManager). */
    public interface RdpRttListener {
        void onRttReport(long ms);
    }
    /**
     * Indexed by the int type codes used throughout this class: 1 is wifi, 2 usb, 3 wfd, 5
     * usb_proxy.
     */
    public static final String[] CONNECTION_TYPES = {"none", "wifi", "usb", "wfd", "tun", "usb_proxy", "eth", "acc"};

    public HotspotController wifiDirectService;
    public NetworkMonitor networkMonitor;
    public boolean usbConnected;
    public boolean wifiConnected;
    public boolean wifiDirectEnabled;
    public boolean usbProxyConnected;
    /**
     * The last report per link type, created on first use by updateCallbackState and set back to
     * null by the release and reset methods; these are read and written under callbackLock.
     */
    public ConnectionInfo usbCallbackState;
    public ConnectionInfo usbProxyCallbackState;
    public ConnectionInfo wifiDirectCallbackState;
    public ConnectionInfo wifiCallbackState;
    public GattCallbackRegistration sessionHolder;
    /** The accessory link's listener; R4AccDelegate installs it, AccessoryTunnelConnection reports to it. */
    public ConnectivityState connectivityState;
    /**
     * Holds both USB and Wi-Fi state listeners and guards itself. addObserver appends without a
     * duplicate check, unlike the typed add methods below.
     */
    public final ArrayList observers = new ArrayList();
    public final ArrayList pendingListeners = new ArrayList();
    /** ValueHolder2 entries of the UsbConnectingModels waiting for an accessory device (AccessoryTunnelConnection.onOpen). */
    public final ArrayList connectingModels = new ArrayList();
    public final ArrayList usbNetworkList = new ArrayList();
    public long maxWaitMs = 2147483648L;
    /**
     * handleStateEvent releases a Wi-Fi Direct network only while this is false; releaseWfdNetwork
     * sets the flag on the controller's manager once no peer is left.
     */
    public boolean wifiDirectIdle = true;
    public final Object callbackLock = new Object();
    /**
     * Guards sessionHolder while handleStateEvent reads its state machine.
     */
    public final Object sessionLock = new Object();
    public final Object lock = new Object();
    public final ArrayList networkListeners;
    public final Context context;
    public final MotoDesktopCoreManager deviceManager;
    public final AccNetStateMachine usbHelper;
    public final UsbTetherStateMachine usbController;
    public final ProxyController proxyController;
    public final WifiNetworkStateMachine listController;
    public final WifiDirectController wifiDirectController;
    public boolean initialState;
    /** The RDP client's session (RemoteControllerService): its address, when it came, its last traffic. */
    public String clientIp;
    public long connectedTime;
    public long lastTrafficTime;
    /**
     * -1 means no sample yet; clearTrafficState and clearPingState put these back to -1.
     */
    public long lastTrafficBytes = -1;
    public long lastRtt = -1;
    /**
     * Both monitors start out stopped; resetConnection marks the ping monitor stopped again.
     */
    public boolean trafficMonitorStopped = true;
    public boolean pingMonitorStopped = true;
    public final ArrayList<RdpRttListener> rttListeners = new ArrayList<>();
    /** The PC addresses seen on the USB and Wi-Fi links (updateCallbackState), and the RDP client on them. */
    public final LinkMonitor usbMonitor = new LinkMonitor();
    public final LinkMonitor wifiMonitor = new LinkMonitor();
    /** Watches the RDP session: 1000 its traffic each second, 1003 the client's round trip. */
    public final Handler handler = new SessionMonitorHandler(this);

    /** Told when the USB link's state changes (usbConnected); kept with the other observers. */
    public interface UsbStateListener extends NetworkObserver {
        void onUsbStateChanged();

        @Override
        default void refresh() {
            onUsbStateChanged();
        }
    }

    /** One link's PC addresses and the RDP client's name on it. */
    public static final class LinkMonitor {
        public List<String> clientIps;
        public String clientName;

        /**
         * Forgets the address list and the client name together; updateCallbackState only ever
         * replaces clientIps.
         */
        public void reset() {
            clientIps = null;
            clientName = null;
        }

        public void updateClient(String name) {
            clientName = name;
        }
    }

    static {
        "0123456789ABCDEF".toCharArray();
    }

    public RdpNetworkManager(Context context) {
        // Both helpers take this manager as their owner; the dispatcher is subscribed to the core
        // manager below, and the receiver is registered for the broadcast actions listed at the
        // end.
        ServiceCallbackDispatcher stateCallback = new ServiceCallbackDispatcher(this, 15);
        MultiActionReceiver receiver = new MultiActionReceiver(this, 3);
        this.networkListeners = new ArrayList();
        // Keeps the application context, so the long-lived shared instance does not hold on to a
        // caller's Activity.
        this.context = context.getApplicationContext();
        this.deviceManager = MotoDesktopCoreManager.getInstance(context);
        this.usbHelper = new AccNetStateMachine(this);
        this.usbController = new UsbTetherStateMachine(this);
        this.proxyController = new ProxyController(this);
        this.listController = new WifiNetworkStateMachine(this);
        this.wifiDirectController = new WifiDirectController(this);
        // Captures the core manager's ready flag before the listener is added, so that later
        // changes arrive through the dispatcher.
        this.initialState = this.deviceManager.ready;
        this.deviceManager.addStateListener(stateCallback);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.hardware.usb.action.USB_STATE");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
        intentFilter.addAction("android.hardware.usb.action.USB_ACCESSORY_ATTACHED");
        intentFilter.addAction("android.hardware.usb.action.USB_ACCESSORY_DETACHED");
        // The exported flag lets the system's USB and Wi-Fi broadcasts reach this receiver on API
        // levels that require an explicit export flag.
        ReceiverCompat.registerReceiver(this.context, receiver, intentFilter, Context.RECEIVER_EXPORTED);
    }

    /**
     * Reports Wi-Fi (type 1) as down. Listeners get a copy of the given client list, while the
     * stored Wi-Fi state gets an empty list and wifiMonitor drops its addresses, so
     * getCurrentNetworkType skips Wi-Fi afterwards.
     */
    public static void notifyWifiLost(RdpNetworkManager manager, ArrayList clients) {
        manager.dispatchEvent(1, null, null, null, new ArrayList(clients), false);
        manager.updateCallbackState(1, null, new ArrayList(), false);
    }

    /**
     * The client list is copied once and that copy is shared by the dispatched snapshot and the
     * stored state. The stored phone IP is value, not serial: for type 2, usbCallbackState.phoneIp
     * becomes value.
     */
    public static void notifyNetworkAvailable(RdpNetworkManager manager, int type, String serial, String key, String value, ArrayList clients) {
        ArrayList networks = new ArrayList(clients);
        manager.dispatchEvent(type, serial, key, value, networks, true);
        manager.updateCallbackState(type, value, networks, true);
    }

    // Any entry in the pending list fails: null throws NullPointerException, anything else ClassCastException.
    public static void verifyListeners(RdpNetworkManager manager) {
        synchronized (manager.pendingListeners) {
            Iterator iterator = manager.pendingListeners.iterator();
            if (iterator.hasNext()) {
                if (iterator.next() == null) {
                    throw null;
                }
                throw new ClassCastException();
            }
        }
    }

    /**
     * Marks the link of the given type down with empty client lists, then does extra teardown. For
     * USB (2) it sends message 6 to the tethering state machine held by sessionHolder, under
     * sessionLock. For Wi-Fi Direct (3), and only when not idle, it releases the controller's
     * current network.
     */
    public static void handleStateEvent(RdpNetworkManager dashboard, int stateValue, String deviceSerial) {
        String formatted;
        dashboard.dispatchEvent(stateValue, deviceSerial, null, null, new ArrayList(), false);
        dashboard.updateCallbackState(stateValue, null, new ArrayList(), false);
        if (stateValue == 2) {
            synchronized (dashboard.sessionLock) {
                GattCallbackRegistration session = dashboard.sessionHolder;
                if (session != null) {
                    com.motorola.mobiledesktop.manager.TetheringManager.TetheringStateMachine sink = (com.motorola.mobiledesktop.manager.TetheringManager.TetheringStateMachine) session.target;
                    sink.sendMessage(6);
                }
            }
        } else if (stateValue == 3 && !dashboard.wifiDirectIdle) {
            WifiDirectController controller = dashboard.wifiDirectController;
            // The peer IP is passed only when the event names the peer the controller is bound to;
            // for another or a null serial the release runs with a null peer IP.
            if (deviceSerial == null || !deviceSerial.equals(controller.deviceAddress)) {
                formatted = null;
            } else {
                formatted = controller.clientAddress;
            }
            dashboard.releaseWfdNetwork(controller.networkId, deviceSerial, formatted);
        }
    }

    /**
     * Blocks the calling thread for 50 ms. An interrupt is only printed, and the thread's
     * interrupt flag stays cleared.
     */
    public static void sleepBriefly(RdpNetworkManager manager) {
        try {
            Thread.sleep(50L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the instance lazily; the context from the first call is the one kept, and contexts
     * passed later are ignored.
     */
    public static RdpNetworkManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RdpNetworkManager.class) {
                if (instance == null) {
                    instance = new RdpNetworkManager(context);
                }
            }
        }
        return instance;
    }

    public final void addObserver(NetworkObserver observer) {
        synchronized (this.observers) {
            this.observers.add(observer);
        }
    }

    /**
     * Returns null when Wi-Fi Direct is disabled or its stored state is missing or unavailable.
     */
    public final WifiP2pConfig createP2pConfig() {
        if (!this.wifiDirectEnabled) {
            return null;
        }
        WifiP2pConfig wifiP2pConfig = null;
        if (this.wifiDirectCallbackState != null && this.wifiDirectCallbackState.available) {
            WifiDirectController wifiDirectController = this.wifiDirectController;
            WifiP2pConfig wifiP2pConfig2;
            // With a stored group name (held in groupOwnerAddress), the config joins that group,
            // with groupOwnerInterface as the passphrase and the frequency set only when it is
            // positive. Otherwise it targets deviceAddress, and stays null if that is null too.
            if (TextUtils.isEmpty(wifiDirectController.groupOwnerAddress)) {
                if (wifiDirectController.deviceAddress != null) {
                    wifiP2pConfig2 = new WifiP2pConfig();
                    wifiP2pConfig2.deviceAddress = wifiDirectController.deviceAddress;
                    wifiP2pConfig = wifiP2pConfig2;
                }
            } else {
                WifiP2pConfig.Builder builder = new WifiP2pConfig.Builder();
                if (wifiDirectController.groupFrequency > 0) {
                    builder.setGroupOperatingFrequency(wifiDirectController.groupFrequency);
                }
                wifiP2pConfig2 = builder.setNetworkName(wifiDirectController.groupOwnerAddress).setPassphrase(wifiDirectController.groupOwnerInterface).build();
                // Clears any device address on the built config, leaving only the group name,
                // passphrase and frequency.
                wifiP2pConfig2.deviceAddress = null;
                wifiP2pConfig = wifiP2pConfig2;
            }
        }
        return wifiP2pConfig;
    }

    public final int getProxyPort() {
        ProxyServer server = this.proxyController.proxyServer;
        // -1 when no proxy server is running.
        return server != null ? server.port : -1;
    }

    /**
     * Synchronized on this, like removeListener, so the listener list can't be changed
     * through that method during the loop.
     */
    public final synchronized void dispatchEvent(int type, String serial, String key, String value, ArrayList networks, boolean available) {
        // No snapshot is built when nobody is listening.
        if (this.networkListeners != null && this.networkListeners.size() > 0) {
            R4Network network = new R4Network(2);
            network.address = serial;
            network.type = type;
            network.pcIpList = networks;
            network.phoneIpMap = new LinkedHashMap();
            // For Wi-Fi the phone addresses are read live from eth0 and from every Wi-Fi
            // interface. key and value are used only as a fallback when the link is reported
            // available but no interface has an IPv4 address. Availability then follows whether
            // any address was found, not the argument: notifyWifiLost with eth0 still holding an
            // address dispatches available = true.
            if (type == 1) {
                String ip = NetUtils.getIpv4AddressByInterface("eth0");
                if (!TextUtils.isEmpty(ip)) {
                    network.phoneIpMap.put("eth0", ip);
                }
                Iterator it = ((HashSet<String>) NetUtils.getWifiInterfaceNames()).iterator();
                while (it.hasNext()) {
                    String interfaceName = (String) it.next();
                    String ip2 = NetUtils.getIpv4AddressByInterface(interfaceName);
                    if (!TextUtils.isEmpty(ip2)) {
                        network.phoneIpMap.put(interfaceName, ip2);
                    }
                }
                if (available && network.phoneIpMap.size() == 0) {
                    network.phoneIpMap.put(key, value);
                }
                network.available = network.phoneIpMap.size() > 0;
            } else if (type == 3) {
                network.phoneIpMap.put(key, value);
                network.available = available;
            } else {
                // Other types get key and value as their single phone-address entry; from
                // handleStateEvent both are null, which LinkedHashMap accepts.
                network.phoneIpMap.put(key, value);
                network.available = available;
                // Only the USB snapshot carries the device serial.
                if (type == 2) {
                    network.serial = MotoDesktopCoreManager.getInstance(this.context).getDeviceSerial();
                }
            }

            Iterator it2 = this.networkListeners.iterator();
            while (it2.hasNext()) {
                ((NetworkCallback) it2.next()).callback.dispatchNetwork(network);
            }
        }
    }

    /**
     * Treats the current Wi-Fi as open unless it is shown to be secured, so a missing connection,
     * an empty scan list or no matching scan result all return true. Below API 31 it checks the
     * capabilities of the scan result that matches the connection; from 31 on, any security type
     * above 0 counts as secured.
     */
    public final boolean isOpenWifi() {
        WifiHelper wifiUtils = WifiHelper.getInstance(this.context);
        WifiManager wifiManager = (WifiManager) wifiUtils.primary;
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        // Caches the connection info on the helper, and the SSID and BSSID lookup below reads it
        // back from there.
        wifiUtils.secondary = connectionInfo;
        boolean open = true;
        if (connectionInfo != null) {
            if (Build.VERSION.SDK_INT < 31) {
                List<ScanResult> scanResults = wifiManager.getScanResults();
                if (scanResults == null || scanResults.size() < 1) {
                    MotoDesktopLog.log("WifiUtils", "null wifilist");
                } else {
                    String ssid = ((WifiInfo) wifiUtils.secondary).getSSID();
                    String bssid = ((WifiInfo) wifiUtils.secondary).getBSSID();
                    ScanResult matched = null;
                    for (ScanResult result : scanResults) {
                        // WifiInfo reports the SSID in double quotes, so the scan result's SSID is
                        // wrapped before the two are compared.
                        if (("\"" + result.SSID + "\"").equals(ssid) && result.BSSID.equals(bssid)) {
                            matched = result;
                            break;
                        }
                    }
                    if (matched != null) {
                        DebugLog.appendAndLog(new StringBuilder("[matched]: capability: "), matched.capabilities, "WifiUtils");
                        String capabilities = matched.capabilities;
                        boolean wep = capabilities.contains("WEP");
                        boolean sae = capabilities.contains("SAE");
                        boolean psk = capabilities.contains("PSK");
                        boolean eap = capabilities.contains("EAP");
                        boolean owe = capabilities.contains("OWE");
                        boolean oweTransition = capabilities.contains("OWE_TRANSITION");
                        boolean wapiCert = capabilities.contains("WAPI-CERT");
                        // Any WEP, SAE, PSK, EAP or WAPI-CERT marker means secured. With none of
                        // these, OWE_TRANSITION counts as open only when the device can't do
                        // enhanced open, and plain OWE counts as secured. For example,
                        // "[OWE_TRANSITION][ESS]" on a device that supports enhanced open returns
                        // false.
                        if (!wep && !sae && !psk && !eap && !wapiCert) {
                            // Tested before owe because an OWE_TRANSITION capability string also
                            // contains "OWE".
                            if (oweTransition) {
                                open = !wifiManager.isEnhancedOpenSupported();
                            } else if (owe) {
                                open = false;
                            }
                        } else {
                            open = false;
                        }
                    }
                }
            } else if (connectionInfo.getCurrentSecurityType() > 0) {
                open = false;
            }
        }
        LogText.logFlag("isOpenWifi:", "RdpNetworkManager", open);
        return open;
    }

    /**
     * Records the latest report for one link type under callbackLock. On first use it creates the
     * type's ConnectionInfo with ipIndex equal to the type. Types other than 1, 2, 3 and 5 change
     * nothing but are still logged. Only USB and Wi-Fi also update their LinkMonitor, whose
     * address list is set to null while the link is down.
     */
    public final void updateCallbackState(int type, String serial, ArrayList clients, boolean available) {
        synchronized (this.callbackLock) {
            MotoDesktopLog.d("RdpNetworkManager", "RdpNetworkCallback - type: " + type + ", available:" + available);
            if (type == 2) {
                if (this.usbCallbackState == null) {
                    this.usbCallbackState = new ConnectionInfo(0);
                    this.usbCallbackState.ipIndex = 2;
                }
                this.usbCallbackState.phoneIp = serial;
                this.usbCallbackState.clientIps = clients;
                this.usbCallbackState.available = available;
                this.usbMonitor.clientIps = available ? clients : null;
            }
            if (type == 5) {
                if (this.usbProxyCallbackState == null) {
                    this.usbProxyCallbackState = new ConnectionInfo(0);
                    this.usbProxyCallbackState.ipIndex = 5;
                }
                this.usbProxyCallbackState.phoneIp = serial;
                this.usbProxyCallbackState.clientIps = clients;
                this.usbProxyCallbackState.available = available;
            }
            if (type == 1) {
                if (this.wifiCallbackState == null) {
                    this.wifiCallbackState = new ConnectionInfo(0);
                    this.wifiCallbackState.ipIndex = 1;
                }
                this.wifiCallbackState.phoneIp = serial;
                this.wifiCallbackState.clientIps = clients;
                this.wifiCallbackState.available = available;
                this.wifiMonitor.clientIps = available ? clients : null;
            }
            if (type == 3) {
                if (this.wifiDirectCallbackState == null) {
                    this.wifiDirectCallbackState = new ConnectionInfo(0);
                    this.wifiDirectCallbackState.ipIndex = 3;
                }
                this.wifiDirectCallbackState.phoneIp = serial;
                this.wifiDirectCallbackState.clientIps = clients;
                this.wifiDirectCallbackState.available = available;
            }
            MotoDesktopLog.d("RdpNetworkManager", "RdpNetworkCallback - usb: " + this.usbCallbackState + ", wifi:" + this.wifiCallbackState + ", wifi direct:" + this.wifiDirectCallbackState + ", usb proxy:" + this.usbProxyCallbackState + ", cb:null");

            ConnectionInfo usbState = this.usbCallbackState;
            if (usbState != null && !usbState.available) {
                ConnectionInfo wifiDirectState = this.wifiDirectCallbackState;
            }
        }
    }

    /**
     * The link type discovery failures are logged with (an index into CONNECTION_TYPES): the first
     * available of USB (2), USB proxy (5), Wi-Fi Direct (3) and Wi-Fi (1), in the order the flat
     * UsbDiscoveryManager ranked them; 0 when none is up.
     */
    public final int getCurrentNetworkType() {
        synchronized (this.callbackLock) {
            ConnectionInfo[] states = {this.usbCallbackState, this.usbProxyCallbackState, this.wifiDirectCallbackState, this.wifiCallbackState};
            int[] types = {2, 5, 3, 1};
            for (int i = 0; i < states.length; i++) {
                if (states[i] != null && states[i].available) {
                    return types[i];
                }
            }
            return 0;
        }
    }

    /**
     * Acts only when the USB network function is among the current USB functions. It then clears
     * the stored USB state right away, through the tether machine's owner and under its
     * callbackLock, and posts message 4 to release the network 5 seconds later.
     */
    public final void releaseUsbNetwork() {
        UsbTetherStateMachine controller = this.usbController;
        long usbFuncs = controller.controller.deviceManager.getUsbCurrentFunctions();
        if ((usbFuncs & NetworkFlags.USB_NETWORK_FUNCTION) != 0L) {
            synchronized (controller.controller.callbackLock) {
                controller.controller.usbCallbackState = null;
            }
            MotoDesktopLog.d("RdpNetworkManager", "Delay 5s to release usb network");
            controller.sendMessageDelayed(4, 5000L);
        }
    }

    /**
     * Runs under the controller's monitor. The peer key built from networkId and fromAddress is
     * removed from the connected set (case-insensitive, first match). If that key is also the peer
     * being connected, the pending address is cleared and message 19 is sent.
     */
    public final void releaseWfdNetwork(int networkId, String fromAddress, String toAddress) {
        WifiDirectController controller = this.wifiDirectController;
        synchronized (controller) {
            String peerKey = WifiDirectController.formatAddress(networkId, fromAddress);
            MotoDesktopLog.d("RdpNetworkManager", "releaseNetwork [wfd] " + peerKey + ", peerWfdIp:" + toAddress);
            if (controller.deviceSettings.wifiDirectIdle) {
                MotoDesktopLog.d("RdpNetworkManager", "ignore releaseNetwork, wifi direct is idle");
            } else {
                if (!TextUtils.isEmpty(peerKey)) {
                    for (String peer : (HashSet<String>) controller.pendingPeers) {
                        if (peerKey.equalsIgnoreCase(peer)) {
                            // Breaking straight after the removal keeps the for-each iterator from
                            // moving on over the changed set.
                            controller.pendingPeers.remove(peer);
                            MotoDesktopLog.d("RdpNetworkManager", "remove from ConnectedPeerKeySet: " + peer);
                            break;
                        }
                    }

                    if (peerKey.equalsIgnoreCase(controller.pendingAddress)) {
                        controller.pendingAddress = null;
                        controller.sendMessage(19);
                        MotoDesktopLog.d("RdpNetworkManager", "The last peer is released: " + peerKey);
                    }
                }

                // The Wi-Fi Direct teardown runs only when no connected or connecting peer is
                // left; while any remains, only a log line is written.
                if (!controller.pendingPeers.isEmpty() || !TextUtils.isEmpty(controller.pendingAddress)) {
                    MotoDesktopLog.d("RdpNetworkManager", "releaseNetwork [wfd] end, connected peers " + controller.pendingPeers + ", connecting peer = " + controller.pendingAddress);
                } else {
                    // Clears the stored Wi-Fi Direct state and marks the manager idle. It then
                    // wipes the group details that createP2pConfig reads and sends message 20
                    // before message 18.
                    RdpNetworkManager manager = controller.deviceSettings;
                    synchronized (manager.callbackLock) {
                        manager.wifiDirectCallbackState = null;
                    }

                    manager.wifiDirectIdle = true;
                    MotoDesktopLog.d("RdpNetworkManager", "clearPeerInfo");
                    controller.deviceAddress = null;
                    controller.networkName = null;
                    controller.groupOwnerAddress = null;
                    controller.groupOwnerInterface = null;
                    controller.groupFrequency = 0;
                    controller.clientAddress = null;
                    controller.sendMessage(20);
                    controller.sendMessage(18);
                    MotoDesktopLog.d("RdpNetworkManager", "releaseNetwork [wfd] end, no connecting/connected peer.");
                }
            }
        }
    }

    /**
     * Drops any queued Wi-Fi messages before clearing the stored Wi-Fi state.
     */
    public final void resetWifiState() {
        WifiNetworkStateMachine controller = this.listController;
        controller.pendingMessages.clear();
        synchronized (controller.owner.callbackLock) {
            controller.owner.wifiCallbackState = null;
        }
    }

    public final synchronized void removeListener(NetworkCallback listener) {
        this.networkListeners.remove(listener);
    }

    public final void setLocalWifiDirectIp(String ip) {
        WifiDirectController controller = this.wifiDirectController;
        // Only the first non-empty IP is kept; later calls leave localWfdIp unchanged.
        if (TextUtils.isEmpty(controller.localWfdIp)) {
            controller.localWfdIp = ip;
            LogUtil.appendIntAndLog("setLocalWifiDirectIp = ", ip, "RdpNetworkManager");
        }
    }

    /**
     * Sets the running flag of every worker on the port to false, then empties and removes the
     * port's list, all under the server's workers lock. No worker is waited for here. When there
     * is no server or no list for the port, nothing happens.
     */
    public final void stopProxy(final int port) {
        ProxyServer server = this.proxyController.proxyServer;
        if (server != null) {
            LogUtil.logWithPort(port, "stop proxy on port: ", "nq8");
            synchronized (server.workers) {
                List handlers = (List) server.workers.get(port);
                if (handlers != null) {
                    for (Socks5ClientThread worker : (List<Socks5ClientThread>) handlers) {
                        MotoDesktopLog.d(worker.threadName, "stopWork");
                        worker.running.set(false);
                    }
                    handlers.clear();
                    server.workers.remove(Integer.valueOf(port));
                }
            }
        }
    }

    @Override
    public final String toString() {
        return LogFormatter2.appendAndBuild(new StringBuilder("RdpNetworkManager{mUsbConnected=").append(this.usbConnected)
                .append(", mWifiConnected=").append(this.wifiConnected)
                .append(", mUsbProxyConnected="), this.usbProxyConnected, '}');
    }

    /**
     * Adds the listener only once; a duplicate is ignored. The add and remove methods below follow
     * the same rule for their lists.
     */
    public final void addUsbStateListener(UsbStateListener listener) {
        synchronized (this.observers) {
            if (!this.observers.contains(listener)) {
                this.observers.add(listener);
            }
        }
    }

    public final void removeUsbStateListener(UsbStateListener listener) {
        synchronized (this.observers) {
            this.observers.remove(listener);
        }
    }

    /** Wi-Fi listeners are told from the same observers list (ConnectionState2). */
    public final void addWifiStateListener(DevicePairingListener listener) {
        synchronized (this.observers) {
            if (!this.observers.contains(listener)) {
                this.observers.add(listener);
            }
        }
    }

    public final void removeWifiStateListener(DevicePairingListener listener) {
        synchronized (this.observers) {
            this.observers.remove(listener);
        }
    }

    /**
     * rttListeners guards itself, so changing it never waits on the manager's monitor or its other
     * locks.
     */
    public final void addRttListener(RdpRttListener listener) {
        synchronized (this.rttListeners) {
            if (!this.rttListeners.contains(listener)) {
                this.rttListeners.add(listener);
            }
        }
    }

    public final void removeRttListener(RdpRttListener listener) {
        synchronized (this.rttListeners) {
            this.rttListeners.remove(listener);
        }
    }

    /** The RDP link's state listeners are told its round-trip time, as the RTT listeners are. */
    public final void addNetworkListener(RdpRttListener listener) {
        addRttListener(listener);
    }

    public final void removeNetworkListener(RdpRttListener listener) {
        removeRttListener(listener);
    }

    public final void clearTrafficState() {
        // -1 marks that there is no traffic sample.
        this.lastTrafficBytes = -1;
    }

    public final void clearPingState() {
        this.lastRtt = -1;
    }

    /** The RDP session ended: its client and the round-trip watch go. */
    public final void resetConnection() {
        this.clientIp = null;
        this.connectedTime = 0;
        this.pingMonitorStopped = true;
        // Removes only the pending round-trip message (1003); traffic messages (1000) are left
        // queued.
        this.handler.removeMessages(1003);
        clearPingState();
    }
}
