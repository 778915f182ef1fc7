/*
 * Manages one phone-to-PC websocket link over several candidate networks. requestR4Network reads
 * the PC's policy maps, registers networkListener, starts a 50-second timer and asks
 * RdpNetworkManager, P2PChannel or the local proxy path for each allowed network, adding each
 * requested type to wsMap. As networks come up, handleNetworkAvailable opens a certificate-pinned
 * wss connection per PC address through createWebSocket. Failures and losses go through
 * handleCreatingWsFailure, handleNetworkUnavailable and handleWsClosed, which set statusFlags
 * bits, drop wsMap entries and release networks. When wsMap empties, notifyWsFailure stops the
 * timer, reports the flags once and unregisters the listener; otherwise verifyToken runs on the
 * first remaining session.
 */
package com.motorola.mobiledesktop;

import org.java_websocket.drafts.Draft_6455;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.motorola.mobiledesktop.connectivity.bean.R4Data;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.ws.R4WebSocket;
import com.motorola.mobiledesktop.service.AppStreamHelper;
import com.motorola.mobiledesktop.service.FileExplorerServiceHelper;
import com.motorola.mobiledesktop.service.HotspotServiceHelper;
import com.motorola.mobiledesktop.service.RdpServiceHelper;
import com.motorola.mobiledesktop.service.ServiceVersionManager;
import com.motorola.mobiledesktop.service.UniversalControlServiceHelper;
import com.motorola.mobiledesktop.service.WebcamServiceHelper;
import com.motorola.readyfor.lenovoid.LenovoIdManager;

import java.net.Inet4Address;
import java.net.InetSocketAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.Proxy;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One instance tracks every network path tried for a single remote device. Fields are plain and
 * are shared between the caller's thread, the two executors and the network callbacks, so only
 * executor, p2pExecutor, status and currentWsSession are volatile.
 */
public final class R4WsClient {

    /**
     * Used for preferences, singleton lookups and system services; both constructors store it as
     * given.
     */
    public final Context context;

    /**
     * Shared process-wide manager from RdpNetworkManager.getInstance, so releasing a network here
     * affects every user of that manager, not only this client.
     */
    public final RdpNetworkManager networkManager;

    /**
     * Single-thread executor, so tasks passed to execute, submit and dispatchNetwork run one at a
     * time in order. release shuts it down and sets it to null, after which execute and submit
     * drop tasks without an error.
     */
    public volatile ExecutorService executor = Executors.newSingleThreadExecutor();

    public int pendingCount;

    /**
     * Device id from the request or from R4Data; it goes to the failure listener in
     * notifyWsFailure and to the device comparisons in the wfd branch.
     */
    public String deviceId;

    /**
     * Lowercase hex of the Base64-decoded fp value from requestR4Network; createWebSocket hands it
     * to CertificatePinningTrustManager, so it has to be set before any connection is opened.
     */
    public String fingerprint;

    /**
     * Set to the first wfd policy entry, together with wifiDirectIp.
     */
    public String wifiDirectPeer;

    /**
     * Token from the remote client, copied in requestR4Network.
     */
    public String token;

    public String deviceName;

    /**
     * Real device id from R4Data; the session constructor also uses it as the p2p id for types 8
     * and 9 and as the key of the service version cache.
     */
    public String realDeviceId;

    /**
     * Nonce phone id; falls back to Utils.getNonceDeviceId when the remote client supplies none.
     */
    public String phoneId;

    /**
     * Registered with networkManager in requestR4Network and removed in notifyWsFailure, so
     * network callbacks stop once the failure has been reported.
     */
    public final NetworkCallback networkListener = new NetworkCallback(this);

    /**
     * Wi-Fi Direct address from the wfd policy; passed back to releaseWfdNetwork when a type 3
     * network is torn down.
     */
    public String wifiDirectIp;

    /**
     * Space-joined serial list from the acc or usb policy, for example ["A","B"] becomes "A B "
     * with a trailing space.
     */
    public String pcSerial;

    /**
     * IP list from the wifi policy entry, stored as given.
     */
    public List wifiIps;

    /**
     * Connection attempt limit passed by handleNetworkAvailable to createWebSocket: 20 when
     * RetryConfig asks for extended retries, otherwise 6.
     */
    public final int wsConnectRetries = RetryConfig.useExtendedRetries() ? 20 : 6;

    /**
     * PC websocket port. It is part of every wss URL and the key for p2p and Wi-Fi Direct requests
     * and releases; requestR4Network does nothing unless the client's port is above 0.
     */
    public int wsPort = 0;

    /**
     * Bit set that grows as networks fail or are skipped; bits are only ORed in and never cleared
     * here, and the whole value goes to the failure listener.
     */
    public int statusFlags = 0;

    /**
     * Network type to session list, in insertion order. requestR4Network puts a null value as a
     * placeholder for each type it asks for, so a key means the type is pending or live, and an
     * empty map means nothing is left to try.
     */
    public final LinkedHashMap wsMap = new LinkedHashMap<>();

    /**
     * Timer started with 50000 ms and timeoutTask in requestR4Network; notifyWsFailure stops it.
     */
    public final CountdownTimer timer = new CountdownTimer(1);

    /**
     * Task run by the timer when the 50-second window runs out.
     */
    public final TimeoutListener timeoutTask = new CallbackDispatcher3(this, 15);

    /**
     * Holder of the manager to notify on failure; notifyWsFailure uses it once and then sets it to
     * null.
     */
    public UnusedHolder2 wsFailureListener;

    /**
     * Policy maps from the last requestR4Network call, each keyed by a network kind such as
     * "wifi", "usb", "wfd", "acc", "usb_proxy" or "cb".
     */
    public List policies;

    /**
     * Separate single-thread executor for p2p network requests, so a slow p2p setup does not hold
     * up the tasks on executor.
     */
    public volatile ExecutorService p2pExecutor = Executors.newSingleThreadExecutor();

    /**
     * 0 after requestR4Network accepts a request, 1 when built from an existing session, 2 after
     * notifyWsFailure.
     */
    public volatile int status;

    /**
     * PC-side Wi-Fi Direct address from the wfd list: index 1 when the list has two entries, index
     * 4 when it has more than four; other sizes leave the old value.
     */
    public String peerIp;

    /**
     * Session reported by findActiveWsSession; volatile because callbacks on other threads read
     * it.
     */
    public volatile ClientInfo currentWsSession;

    /**
     * Id used for p2p connect and disconnect; cleared after p2pDisconnect so a second release does
     * not disconnect again.
     */
    public String p2pDeviceId;

    /** The code the client was started with (DispatchTask case 7). */
    public int requestCode;

    /** The one service an insecure request may use (0: any), sent with the token. */
    public int limitService;

    /**
     * Bare client with no session; requestR4Network has to run before it can connect.
     */
    public R4WsClient(Context context) {
        this.context = context;
        this.networkManager = RdpNetworkManager.getInstance(context);
    }

    /**
     * Wraps an already-open session: it fills the ids from R4Data, seeds wsMap with a one-element
     * list under the session's network type, marks status 1 and caches the remote's service
     * versions under realDeviceId.
     */
    public R4WsClient(Context context, R4Data r4Data, ClientInfo wsSession) {
        this.context = context;
        this.networkManager = RdpNetworkManager.getInstance(context);
        r4Data.getVer();
        this.phoneId = Utils.getNonceDeviceId(context);
        this.deviceId = r4Data.getDevice().getDeviceId();
        this.realDeviceId = r4Data.getDevice().getRealDeviceId();
        this.deviceName = r4Data.getDevice().getDeviceName();
        this.wsPort = wsSession.port;
        ArrayList arrayList = new ArrayList<>();
        arrayList.add(wsSession);
        this.wsMap.put(wsSession.networkType, arrayList);
        this.currentWsSession = wsSession;
        this.status = 1;
        ServiceVersionManager serviceVersionManager = RemoteVersionHelper.versionManager;
        String realDeviceId = this.realDeviceId;
        Map serviceVersions = ServiceVersionManager.getServiceVersions2(r4Data);
        serviceVersionManager.deviceVersionCache.put(realDeviceId, serviceVersions);
        int networkType = wsSession.networkType;
        // For types 8 and 9 the real device id doubles as the p2p id, and its port is registered
        // with P2PChannel under that id.
        if (networkType == 8 || networkType == 9) {
            this.p2pDeviceId = this.realDeviceId;
            // The port mapping is stored so P2PChannel can match this device id to wsPort later.
            P2PChannel p2pChannel = P2PChannel.getInstance(context);
            String mP2pDeviceId = this.p2pDeviceId;
            int mWsPort = this.wsPort;
            p2pChannel.portsByDevice.put(mP2pDeviceId, mWsPort);
        }
    }

    /**
     * Connects each known phone IP of the session to its PC address for token checking. The limit
     * field guards re-entry: when it is not 0 the call only logs; otherwise it is set to 1 before
     * any work. An empty IP map fails verification at once.
     */
    public static void verifyToken(ClientInfo webSocketConnection) {
        String pcIp = webSocketConnection.pcIp;
        if (webSocketConnection.limit != 0) {
            MotoDesktopLog.debug("R4WebSocket", "It is already verifying token");
        } else {
            webSocketConnection.limit = 1;
            // Copies the values first, because removeIp below changes phoneIpMap while the loop
            // runs.
            ArrayList phoneIps = new ArrayList<>(webSocketConnection.phoneIpMap.values());
            if (phoneIps.isEmpty()) {
                MotoDesktopLog.debug("R4WebSocket", "verifyToken, empty phoneIpList");
                webSocketConnection.onVerifyFailure();
            } else {
                for (String phoneIp : (ArrayList<String>) phoneIps) {
                    if (TextUtils.isEmpty(phoneIp)) {
                        MotoDesktopLog.debug("R4WebSocket", "verifyToken, empty IP");
                        // An empty IP is removed without any connection attempt.
                        webSocketConnection.removeIp(phoneIp);
                        continue;
                    }
                    // One retry; the IP is dropped only when the retry fails too
                    int retries = 1;
                    // Trace: retries 1, first connect throws, nothing removed, retries becomes 0;
                    // second connect throws, retryState is released and the IP removed, then the
                    // loop exits. A successful connect sets retries to 0 and exits after one pass.
                    while (true) {
                        RetryState retryState = null;
                        try {
                            retryState = new RetryState(webSocketConnection, pcIp, phoneIp);
                            retryState.connect();
                            retries = 0;
                        } catch (Exception ex) {
                            MotoDesktopLog.errorWithThrowable("R4WebSocket", "handleCreateWsServer create failed.", ex);
                            if (retries == 0) {
                                if (retryState != null) {
                                    retryState.release();
                                }
                                webSocketConnection.removeIp(phoneIp);
                            }
                        }
                        int next = retries - 1;
                        if (retries <= 0) {
                            break;
                        }
                        retries = next;
                    }
                }
            }
        }
    }

    /**
     * Closes the session on the given IP, then releases the network of networkType. The release
     * runs even when wsSession is null, so callers can release a network without a session object.
     */
    public final void handleWsClosed(int networkType, ClientInfo wsSession, String ip) {
        if (wsSession != null) {
            boolean hadRfaSocket = wsSession.rfaSocket != null;
            wsSession.close(ip);
            // Losing a session that had an rfaSocket ends the whole client: every other network is
            // dropped and the failure is reported, but only if wsMap still had entries, so a
            // second close does not report again.
            if (hadRfaSocket) {
                LinkedHashMap mWsMap = this.wsMap;
                MotoDesktopLog.debug("R4WsClient", "handleRfaWsClosed, mWsMap.size() = " + mWsMap.size());
                if (!mWsMap.isEmpty()) {
                    this.statusFlags |= 0x8000000;
                    mWsMap.clear();
                    this.notifyWsFailure();
                }
            }
        }
        RdpNetworkManager mNetworkManager = this.networkManager;
        // Each type is released through its own controller: 7 by message 4 to the accessory state
        // machine, 2 by the USB release, 3 by the Wi-Fi Direct release with port and both
        // addresses, 1 by a Wi-Fi state reset, 8 and 9 through P2PChannel.
        if (networkType == 7) {
            AccNetStateMachine accMachine = mNetworkManager.usbHelper;
            accMachine.logMessage("releaseNetwork");
            accMachine.sendMessage(4);
        }
        else if (networkType == 2) {
            mNetworkManager.releaseUsbNetwork();
        }
        else if (networkType == 3) {
            String mWifiDirectIp = this.wifiDirectIp;
            String mPeerIp = this.peerIp;
            mNetworkManager.releaseWfdNetwork(this.wsPort, mWifiDirectIp, mPeerIp);
        }
        else if (networkType == 1) {
            mNetworkManager.resetWifiState();
        }
        else if (networkType == 8 || networkType == 9) {
            this.statusFlags |= 0x2000;
            ToolHelper.logDebugAppend(new StringBuilder("releaseNetwork p2p_Disconnect:"), this.p2pDeviceId, "R4WsClient");
            if (!TextUtils.isEmpty(this.p2pDeviceId)) {
                P2PChannel p2pChannel = P2PChannel.getInstance(this.context);
                String mP2pDeviceId = this.p2pDeviceId;
                p2pChannel.p2pDisconnect(this.wsPort, mP2pDeviceId);
                this.p2pDeviceId = null;
            }
        }
    }

    /**
     * Runs the task on the client executor if it is still usable; after release, or if the
     * executor rejects the task, the task is dropped and only logged.
     */
    public final void execute(final Runnable runnable) {
        if (this.executor != null && !this.executor.isShutdown() && !this.executor.isTerminated()) {
            try {
                this.executor.execute(runnable);
            }
            catch (final Exception ex) {
                MotoDesktopLog.errorWithThrowable("R4WsClient", "execute: Exception", ex);
            }
        }
    }

    /**
     * Takes the first value of wsMap in insertion order; if that list holds a session, its first
     * element becomes currentWsSession. A null placeholder, an empty list or an empty map leaves
     * the previous currentWsSession, which is returned as is and may be null.
     */
    public final ClientInfo findActiveWsSession() {
        Iterator iterator = this.wsMap.values().iterator();
        if (iterator.hasNext()) {
            List list = (List) iterator.next();
            if (list != null && !list.isEmpty()) {
                this.currentWsSession = (ClientInfo) list.get(0);
            }
        }
        return this.currentWsSession;
    }

    /**
     * Handles one failed connection attempt to PC address s on r4Network. Most types drop their
     * wsMap entry and release the network; for Wi-Fi only the failed address is removed and the
     * type stays while other addresses remain. Afterwards an empty wsMap reports failure,
     * otherwise token verification runs on the first remaining session.
     */
    public final void handleCreatingWsFailure(final R4Network r4Network, String s) {
        int type = r4Network.type;
        if (type == 2) {
            this.statusFlags |= 0x20000;
            this.wsMap.remove(Integer.valueOf(2));
            this.networkManager.releaseUsbNetwork();
        }
        else if (type == 3) {
            this.statusFlags |= 0x200;
            this.wsMap.remove(Integer.valueOf(3));
            final RdpNetworkManager networkManager = this.networkManager;
            final String wifiDirectIp = this.wifiDirectIp;
            final String peerIp = this.peerIp;
            networkManager.releaseWfdNetwork(this.wsPort, wifiDirectIp, peerIp);
        }
        else if (type == 1) {
            MotoDesktopLog.debug("R4WsClient", "handleCreatingWsFailure pcIpList:" + r4Network.pcIpList + ", removeIp:" + s + ", phoneIpMap:" + r4Network.phoneIpMap);
            // For each phone interface, the code finds its IPv4 prefix length and checks whether s
            // is in the same subnet as the phone address; each interface overwrites sameSubnet, so
            // the last interface with a usable name decides the flag.
            Map phoneIpMap = (LinkedHashMap) r4Network.phoneIpMap;
            boolean sameSubnet = false;
            if (phoneIpMap != null && !phoneIpMap.isEmpty()) {
                for (String iface : (Set<String>) ((LinkedHashMap) r4Network.phoneIpMap).keySet()) {
                    String phoneIp = (String) ((LinkedHashMap) r4Network.phoneIpMap).get(iface);
                    if (TextUtils.isEmpty(iface) && !TextUtils.isEmpty(phoneIp)) {
                        // An entry with no interface name but with an IP looks up the name from
                        // that IP.
                        iface = NetUtils.getInterfaceNameByHost(phoneIp);
                    }
                    if (!TextUtils.isEmpty(iface)) {
                        // Prefix length of the first IPv4 address on the interface, 24 if none is found
                        short networkPrefixLength = 24;
                        try {
                            // Walks all interfaces that are up and whose display name equals
                            // iface; the labeled break stops the whole search at the first IPv4
                            // address found.
                            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                            search:
                            while (networkInterfaces.hasMoreElements()) {
                                NetworkInterface networkInterface = networkInterfaces.nextElement();
                                if (networkInterface.isUp() && iface.equals(networkInterface.getDisplayName())) {
                                    for (InterfaceAddress address : networkInterface.getInterfaceAddresses()) {
                                        if (address.getAddress() instanceof Inet4Address) {
                                            networkPrefixLength = address.getNetworkPrefixLength();
                                            MotoDesktopLog.debug("NetUtils", "getNetMaskPrefixLenByIface getAddress:" + address.getAddress() + ", getNetworkPrefixLength:" + (int) networkPrefixLength);
                                            break search;
                                        }
                                    }
                                }
                            }
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                            // Any error while listing interfaces falls back to the /24 default.
                            networkPrefixLength = 24;
                        }
                        if (TextUtils.isEmpty(phoneIp)) {
                            // An entry with a name but no IP takes the interface's own IPv4
                            // address.
                            phoneIp = NetUtils.getIpv4AddressByInterface(iface);
                        }
                        sameSubnet = NetUtils.isInSameSubnet(networkPrefixLength, phoneIp, s);
                        LogAppender.debugWithBool(TextBuilders.start("handleCreatingWsFailure iface:", networkPrefixLength, iface, ", prefixLen:", ", isSameSubnet:"), "R4WsClient", sameSubnet);
                    }
                }
            }
            // Same subnet sets 0x2000, otherwise 0x4000; with no usable interface sameSubnet stays
            // false, so 0x4000 is set.
            if (sameSubnet) {
                this.statusFlags |= 0x2000;
            }
            else {
                this.statusFlags |= 0x4000;
            }
            r4Network.pcIpList.remove(s);
            // The Wi-Fi type is dropped and the Wi-Fi state reset only when its last PC address
            // has failed; for example with addresses A and B, a failure on A leaves B in use.
            if (r4Network.pcIpList.isEmpty()) {
                this.wsMap.remove(Integer.valueOf(1));
                this.networkManager.resetWifiState();
            }
        }
        else if (type == 7) {
            this.statusFlags |= 0x20000;
            this.wsMap.remove(Integer.valueOf(7));
            AccNetStateMachine accMachine = this.networkManager.usbHelper;
            accMachine.logMessage("releaseNetwork");
            accMachine.sendMessage(4);
        }
        else if (type == 8 || type == 9) {
            this.statusFlags |= 0x2000;
            ToolHelper.logDebugAppend(new StringBuilder("handleCreatingWsFailure p2p_Disconnect:"), this.p2pDeviceId, "R4WsClient");
            if (!TextUtils.isEmpty(this.p2pDeviceId)) {
                P2PChannel p2pChannel = P2PChannel.getInstance(this.context);
                String mP2pDeviceId = this.p2pDeviceId;
                p2pChannel.p2pDisconnect(this.wsPort, mP2pDeviceId);
                this.p2pDeviceId = null;
            }
            // The map key is the actual type, 8 or 9, so only the p2p variant that failed is
            // removed.
            this.wsMap.remove(Integer.valueOf(r4Network.type));
        }
        else {
            DebugLog.logWithInt(new StringBuilder("handleCreatingWsFailure else:"), r4Network.type, "R4WsClient");
            // Unknown types such as 5 only lose their map entry; no network is released.
            this.wsMap.remove(Integer.valueOf(r4Network.type));
        }
        MotoDesktopLog.debug("R4WsClient", "handleCreatingWsFailure mWsMap:" + this.wsMap);
        if (this.wsMap.isEmpty()) {
            this.notifyWsFailure();
        }
        else if (this.findActiveWsSession() != null) {
            verifyToken(this.currentWsSession);
        }
    }

    /**
     * Starts one connection per PC address of the network, each with the wsConnectRetries limit;
     * an empty pcIpList starts none.
     */
    public final void handleNetworkAvailable(final R4Network r4Network) {
        MotoDesktopLog.debug("R4WsClient", "CTEST handleNetworkAvailable r4Network:" + r4Network);
        for (final String s : (List<String>) r4Network.pcIpList) {
            this.createWebSocket(r4Network, s, this.wsConnectRetries);
        }
    }

    /**
     * Records why a network went away and drops its wsMap entry. Only type 3 also releases its
     * network here, and the method does not check for an empty map or call notifyWsFailure.
     */
    public final void handleNetworkUnavailable(final R4Network r4Network) {
        MotoDesktopLog.debug("R4WsClient", "handleNetworkUnavailable r4Network:" + r4Network);
        final int type = r4Network.type;
        final Map wsMap = this.wsMap;
        if (type == 2) {
            this.statusFlags |= 0x10000;
            wsMap.remove(Integer.valueOf(2));
        }
        else if (type == 3) {
            this.statusFlags |= 0x100;
            wsMap.remove(Integer.valueOf(3));
            final String wifiDirectIp = this.wifiDirectIp;
            final String peerIp = this.peerIp;
            final int wsPort = this.wsPort;
            this.networkManager.releaseWfdNetwork(wsPort, wifiDirectIp, peerIp);
        }
        else if (type == 1) {
            this.statusFlags |= 0x1000;
            wsMap.remove(Integer.valueOf(1));
        }
        else if (type == 7) {
            this.statusFlags |= 0x10000;
            wsMap.remove(Integer.valueOf(7));
        }
        else if (type == 8 || type == 9) {
            final int flags = this.statusFlags;
            // For p2p the flags carried by the network object are merged in, rather than a fixed
            // bit.
            this.statusFlags = r4Network.flags | flags;
            wsMap.remove(Integer.valueOf(type));
        }
    }

    /**
     * Puts the network event on the single-thread executor, so such events run in order and off
     * the caller's thread.
     */
    public final void dispatchNetwork(final R4Network r4Network) {
        this.execute(new TaskDispatcher(this, r4Network, 7));
    }

    /**
     * n becomes the verifier's limit. Each call builds a fresh R4WebSocket, so connect's reuse check
     * does not trip here. The read thread is not a daemon.
     */
    public final void createWebSocket(final R4Network r4Network, final String s, final int n) {
        Locale locale = Locale.ENGLISH;
        // Builds the wss URL from the PC address s, wsPort and the "/readyfor/" path.
        final String uri = ProviderUtils.concatWithInt("wss://", this.wsPort, s, ":", "/readyfor/");
        MotoDesktopLog.info("R4WsClient", "createWebSocket - wsUrl:".concat(uri));
        // A new ClientInfo holds the network type and port; the verifier below links the
        // connection back to this client, its network, the PC address and the attempt limit.
        final ClientInfo connection = new ClientInfo(r4Network.type, this.wsPort);
        final URI wsUri = URI.create(uri);
        final String mFingerprint = this.fingerprint;
        final CfbParameters verifier = new CfbParameters();
        verifier.client = this;
        verifier.pcIp = s;
        verifier.network = r4Network;
        verifier.connection = connection;
        verifier.limit = n;
        connection.verifier = verifier;
        final RdpNetworkManager instance = RdpNetworkManager.getInstance(MobileDesktopApplication.instance);
        final R4WebSocket r4WebSocket = new R4WebSocket(connection, wsUri, new Draft_6455());
        // The socket factory pins the server certificate to fingerprint, so an empty fingerprint
        // from a client built only by the session constructor would leave nothing to match.
        r4WebSocket.setSocketFactory(NetUtils.createSslSocketFactory(new CertificatePinningTrustManager(mFingerprint, 1)));
        // Only type 5, built by the usb_proxy branch with loopback addresses, goes through a SOCKS
        // proxy on the manager's proxy port, and only when that port is above 0; every other
        // connection is forced to direct with NO_PROXY.
        if (connection.networkType == 5 && instance.getProxyPort() > 0) {
            MotoDesktopLog.debug("R4WebSocket", "set proxy");
            r4WebSocket.setProxy(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(instance.getProxyPort())));
        }
        else {
            r4WebSocket.setProxy(Proxy.NO_PROXY);
        }
        r4WebSocket.addHeader("Upgrade", "websocket");
        r4WebSocket.addHeader("Connection", "Upgrade");
        MotoDesktopLog.info("R4WebSocket", "buildWebSocket - connect to uri:" + wsUri);
        // WebSocketClient.connect: a non-daemon "WebSocketConnectReadThread-<id>"; a client is
        // not reusable.
        r4WebSocket.connect();
    }

    /**
     * Ends this attempt: stops the timeout, sets status 2, sends deviceId and statusFlags to the
     * failure listener's manager as task code 9 on that manager's executor, then unregisters the
     * network listener. The listener is set to null after use, so later calls only stop the timer
     * and unregister again.
     */
    public final void notifyWsFailure() {
        MotoDesktopLog.debug("R4WsClient", "notifyWsFailure:" + this.wsFailureListener);
        MotoDesktopLog.debug("R4WsClient", "cancelTimer");
        this.timer.stop();
        this.status = 2;
        final UnusedHolder2 wsFailureListener = this.wsFailureListener;
        if (wsFailureListener != null) {
            final String deviceId = this.deviceId;
            final int statusFlags = this.statusFlags;
            final RemoteConnectionManager manager = wsFailureListener.target;
            DispatchTask task = new DispatchTask(manager, deviceId, wsFailureListener.client, statusFlags, 9);
            manager.executor.execute(task);
            this.wsFailureListener = null;
        }
        this.networkManager.removeListener(this.networkListener);
    }

    /**
     * Shuts down both executors and sets the fields to null; tasks already queued may still run,
     * while execute, submit and the p2p request then skip new work. It does not release networks
     * or close sessions.
     */
    public final void release() {
        MotoDesktopLog.debug("R4WsClient", "release");
        if (this.executor != null) {
            this.executor.shutdown();
            this.executor = null;
        }
        if (this.p2pExecutor != null) {
            this.p2pExecutor.shutdown();
            this.p2pExecutor = null;
        }
    }

    /**
     * Requests every network the PC's policies allow and registers for network callbacks. Nothing
     * happens unless the policy list is non-null and non-empty and the client's port is above 0.
     * Each policy map is scanned key by key, so the order of keys and maps decides, for example,
     * whether acc is seen before usb.
     */
    public final void requestR4Network(final RemoteClient remoteClient) {
        List mPolicies = remoteClient.getPolicies();
        Utils.filterWfdEntries(mPolicies);
        MotoDesktopLog.info("R4WsClient", "requestR4Network ipPolicy:" + mPolicies);
        this.phoneId = remoteClient.getNoncePhoneId();
        if (TextUtils.isEmpty(this.phoneId)) {
            // The nonce id falls back to the local one when the client supplies none.
            this.phoneId = Utils.getNonceDeviceId(this.context);
        }
        if (mPolicies != null && mPolicies.size() > 0 && remoteClient.getWsPort() > 0) {
            String encodedDeviceId = DeviceHelper.getInstance().encodeDeviceId(remoteClient.getDeviceId());
            P2PChannel p2pChannel = P2PChannel.getInstance(this.context);
            boolean inCbList = false;
            // The channel's list is read under its own lock, because P2PChannel updates it from
            // other threads.
            synchronized (p2pChannel.pendingMessages) {
                for (Object connectedId : p2pChannel.pendingMessages) {
                    if (((String) connectedId).equals(encodedDeviceId)) {
                        inCbList = true;
                        break;
                    }
                }
            }
            if (inCbList) {
                // Add a cloud policy for a device already known on the cloud channel
                boolean hasCbPolicy = false;
                for (int i = 0; i < mPolicies.size() && !hasCbPolicy; i++) {
                    for (Object key : ((Map) mPolicies.get(i)).keySet()) {
                        if ("cb".equals((String) key)) {
                            hasCbPolicy = true;
                            break;
                        }
                    }
                }
                // The region added is the local p2p region, so the region check further down
                // passes for this new entry unless the local region is empty.
                if (!hasCbPolicy) {
                    String region = P2PChannel.getInstance(this.context).getP2pRegion();
                    HashMap cbPolicy = new HashMap<>();
                    cbPolicy.put("cb", Collections.singletonList(region));
                    // This appends to the list returned by getPolicies, which is the same list
                    // stored in policies below.
                    mPolicies.add(cbPolicy);
                }
                MotoDesktopLog.info("R4WsClient", "requestR4Network new ipPolicy:" + mPolicies);
            }
            else if (LenovoIdManager.getInstance(this.context).isLoggedIn()) {
                P2PChannel channel = P2PChannel.getInstance(this.context);
                ArrayList cbConnectedList;
                synchronized (channel.pendingMessages) {
                    cbConnectedList = channel.pendingMessages;
                }
                MotoDesktopLog.info("R4WsClient", "device: " + encodedDeviceId + " is not in cb connected list. list:" + cbConnectedList);
            }
            this.status = 0;
            this.policies = mPolicies;
            this.wsPort = remoteClient.getWsPort();
            this.token = remoteClient.getToken();
            remoteClient.getType();
            // The fp value is Base64 without line wraps; it is decoded, turned to hex and
            // lowercased so it can be compared with the certificate digest in the pinning trust
            // manager.
            this.fingerprint = Utils.bytesToHex(android.util.Base64.decode(remoteClient.getFp(), android.util.Base64.NO_WRAP)).toLowerCase();
            final RdpNetworkManager mNetworkManager = this.networkManager;
            final NetworkCallback listener = this.networkListener;
            // Listeners are added under the manager's lock because its callbacks walk the same
            // list.
            synchronized (mNetworkManager) {
                mNetworkManager.networkListeners.add(listener);
            }
            MotoDesktopLog.debug("R4WsClient", "startTimer:50000");
            // The 50000 ms timer bounds the whole request; notifyWsFailure is the only place here
            // that stops it.
            this.timer.start(50000, this.timeoutTask);
            boolean cloudConnected = Utils.isRfCloudConnected(this.context);
            boolean onlyCloud;
            // When cloud is connected and set as the only path, onlyCloud makes every non-cb key
            // be skipped below.
            if (cloudConnected) {
                onlyCloud = Utils.isRfOnlyUseCloudConn(this.context);
            }
            else {
                onlyCloud = false;
            }
            boolean accRequested = false;
            boolean wiredRequested = false;
            for (int j = 0; j < mPolicies.size(); ++j) {
                Map policy = (Map) this.policies.get(j);
                for (String s : (Set<String>) policy.keySet()) {
                    // A cb key is handled only when cloud is connected and the account is logged
                    // in; otherwise it falls through to the else branch, matches none of the local
                    // kinds and is ignored.
                    if (cloudConnected && "cb".equals(s) && LenovoIdManager.getInstance(this.context).isLoggedIn()) {
                        final List peerRegions = (List) policy.get(s);
                        final boolean allowUseMobile = MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE)
                                .getBoolean("preference_key_mobile_data_use_enabled", false);
                        final boolean mobileDataAvailable = NetUtils.isMobileDataAvailable(this.context);
                        MotoDesktopLog.info("R4WsClient", LogUtil.formatP2pNetwork("CTEST requestP2pNetWork allowUseMobile:", ", isMobileDataAvailable: ", ", client: ", allowUseMobile, mobileDataAvailable).append(remoteClient).toString());
                        // With no network at all the cb entry is only logged and no flag is set.
                        if (!NetUtils.isAnyNetworkAvailable(this.context)) {
                            MotoDesktopLog.warn("R4WsClient", "CTEST requestP2pNetWork failed, network is unavailable, client: " + remoteClient);
                        }
                        else if (mobileDataAvailable && !allowUseMobile) {
                            this.statusFlags |= 0x400000;
                        }
                        else {
                            NetUtils.sExecutor.execute(new BackgroundTask(13));
                            final P2PChannel instance = P2PChannel.getInstance(this.context);
                            final String mP2pRegion = instance.getP2pRegion();
                            if (TextUtils.isEmpty(mP2pRegion)) {
                                MotoDesktopLog.warn("R4WsClient", "CTEST requestP2pNetWork p2p region is null, client: " + remoteClient);
                                this.statusFlags |= 0x200000;
                            }
                            else if (peerRegions != null && !peerRegions.isEmpty() && !((String) peerRegions.get(0)).equals(mP2pRegion)) {
                                final StringBuilder sb = new StringBuilder("CTEST requestP2pNetWork p2p is not equal is null, peer region: ");
                                ToolHelper.appendAll(sb, (String) peerRegions.get(0), ", current region: ", mP2pRegion, ", client: ");
                                MotoDesktopLog.warn("R4WsClient", sb.append(remoteClient).toString());
                                this.statusFlags |= 0x200000;
                            }
                            else {
                                ArrayList p2pRealIdList;
                                synchronized (instance.pendingMessages) {
                                    p2pRealIdList = instance.pendingMessages;
                                }
                                MotoDesktopLog.info("R4WsClient", "CTEST requestP2pNetWork p2pRealIdList: " + p2pRealIdList);
                                String p2pId = null;
                                // The p2p id is the first channel entry that matchesEncodedId
                                // accepts for the client's device id.
                                if (p2pRealIdList != null) {
                                    final Iterator iterator = p2pRealIdList.iterator();
                                    while (iterator.hasNext()) {
                                        final String candidate = (String) iterator.next();
                                        DeviceHelper.getInstance();
                                        final String clientDeviceId = remoteClient.getDeviceId();
                                        if (DeviceHelper.matchesEncodedId(clientDeviceId, candidate)) {
                                            p2pId = candidate;
                                            break;
                                        }
                                    }
                                }
                                // Fallback when no channel entry matched and the client's source
                                // contains "10": the client's real device id, or its device id if
                                // the real one is empty.
                                if (TextUtils.isEmpty(p2pId) && remoteClient.getSource().contains(String.valueOf(10))) {
                                    MotoDesktopLog.debug("R4WsClient", "CTEST requestP2pNetWork gatt data from p2p");
                                    if (!TextUtils.isEmpty(remoteClient.getRealDeviceId())) {
                                        p2pId = remoteClient.getRealDeviceId();
                                    }
                                    else {
                                        p2pId = remoteClient.getDeviceId();
                                    }
                                }
                                if (TextUtils.isEmpty(p2pId)) {
                                    MotoDesktopLog.warnNoDetail("R4WsClient", "CTEST requestP2pNetWork p2pDeviceId is empty");
                                    this.statusFlags |= 0x100000;
                                }
                                else {
                                    int p2pType;
                                    // Type 9 is used when mobile data is available, 8 otherwise;
                                    // both are handled the same way in the failure and close
                                    // paths.
                                    if (NetUtils.isMobileDataAvailable(this.context)) {
                                        p2pType = 9;
                                    }
                                    else {
                                        p2pType = 8;
                                    }
                                    // The null placeholder keeps wsMap non-empty while the p2p
                                    // network is set up.
                                    this.wsMap.put(p2pType, null);
                                    this.p2pDeviceId = p2pId;
                                    // The p2p request runs on p2pExecutor; after release the
                                    // executor is null and the request is skipped, leaving the
                                    // placeholder in wsMap.
                                    if (this.p2pExecutor != null && !this.p2pExecutor.isShutdown() && !this.p2pExecutor.isTerminated()) {
                                        try {
                                            this.p2pExecutor.execute(new CallbackNotifier(this, p2pType, p2pId, 14));
                                        }
                                        catch (final Exception ex) {
                                            MotoDesktopLog.errorWithThrowable("R4WsClient", "requestP2PNetworkSync: Exception", ex);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else {
                        if (onlyCloud) {
                            continue;
                        }
                        if ("acc".equals(s)) {
                            // acc is tried only with USB connected and the current USB function 0
                            // or USB_FUNC_A; any other function skips to the next key.
                            boolean usbConnected = this.networkManager.usbConnected;
                            MotoDesktopLog.info("R4WsClient", LogUtil.formatUsbState("requestR4Network acc - usbConnected:", ", mPcSerial:", usbConnected).append(this.pcSerial).toString());
                            if (usbConnected) {
                                final long usbFunctions = MotoDesktopCoreManager.getInstance(this.context).getUsbCurrentFunctions();
                                MotoDesktopLog.info("R4WsClient", "requestR4Network usbFun:" + usbFunctions);
                                if (usbFunctions != 0L && usbFunctions != Constants2.USB_FUNC_A) {
                                    continue;
                                }
                                final String ownSerial = MotoDesktopCoreManager.getInstance(this.context).getDeviceSerial();
                                final List pcSerials = (List) policy.get(s);
                                // requireNonNull throws if the acc key maps to null, ending the
                                // whole request.
                                Objects.requireNonNull(pcSerials);
                                boolean matched = false;
                                for (String pcSerialItem : (List<String>) pcSerials) {
                                    MotoDesktopLog.info("R4WsClient", "requestR4Network ownSerial:" + ownSerial + ", pcSerial:" + pcSerialItem);
                                    matched = ownSerial != null && ownSerial.equals(pcSerialItem);
                                    if (matched) {
                                        break;
                                    }
                                }
                                if (matched) {
                                    // Even with a matching serial, the accessory network is
                                    // requested only when the feature is supported and not
                                    // disabled.
                                    if (FeatureFlags2.ACC_DISABLED ? false : FeatureFlags2.ACC_SUPPORTED) {
                                        final StringBuilder serialBuilder = new StringBuilder();
                                        final List serials = (List) policy.get(s);
                                        Objects.requireNonNull(serials);
                                        for (String serial : (List<String>) serials) {
                                            serialBuilder.append(serial);
                                            serialBuilder.append(" ");
                                        }
                                        this.pcSerial = serialBuilder.toString();
                                        MotoDesktopLog.info("R4WsClient", "requestR4Network - request acc network:" + this.pcSerial);
                                        this.wsMap.put(7, null);
                                        AccNetStateMachine accMachine = this.networkManager.usbHelper;
                                        accMachine.logMessage("requestNetwork");
                                        accMachine.sendMessage(2);
                                        accRequested = true;
                                        // wiredRequested later makes a single-entry wfd request
                                        // wait 20 s.
                                        wiredRequested = true;
                                    }
                                }
                            }
                        }
                        else if ("usb".equals(s) && !accRequested) {
                            boolean usbConnected = this.networkManager.usbConnected;
                            MotoDesktopLog.info("R4WsClient", LogUtil.formatUsbState("requestR4Network usb - usbConnected:", ", mPcSerial:", usbConnected).append(this.pcSerial).toString());
                            if (usbConnected) {
                                final long usbFunctions = MotoDesktopCoreManager.getInstance(this.context).getUsbCurrentFunctions();
                                MotoDesktopLog.info("R4WsClient", "requestR4Network usbFun:" + usbFunctions);
                                // usb is tried only when the USB function is 0, USB_FUNC_D or
                                // USB_FUNC_F.
                                if (usbFunctions != 0L && usbFunctions != Constants2.USB_FUNC_D && usbFunctions != Constants2.USB_FUNC_F) {
                                    continue;
                                }
                                final String ownSerial = MotoDesktopCoreManager.getInstance(this.context).getDeviceSerial();
                                final List pcSerials = (List) policy.get(s);
                                Objects.requireNonNull(pcSerials);
                                boolean matched = false;
                                boolean ncmError = false;
                                for (Object item : pcSerials) {
                                    final String pcSerialItem = (String) item;
                                    MotoDesktopLog.info("R4WsClient", "requestR4Network ownSerial:" + ownSerial + ", pcSerial:" + pcSerialItem);
                                    // An entry in IP format is matched against the peer IPs seen
                                    // on the tether interface; any other entry is treated as a
                                    // serial and compared with the phone's own serial.
                                    if (NetUtils.isIpFormat(pcSerialItem)) {
                                        final String tetherInterfaceName = NetUtils.getTetherInterfaceName();
                                        final String phoneUsbIp = NetUtils.getIpv4AddressByInterface(tetherInterfaceName);
                                        final List pcUsbIps = NetUtils.getPeerIpsByMac(tetherInterfaceName);
                                        MotoDesktopLog.info("R4WsClient", TextBuilders.startWithStrings("requestR4Network iface:", tetherInterfaceName, ", phoneUsbIp:", phoneUsbIp, ", pcUsbIps:").append(pcUsbIps).toString());
                                        if (TextUtils.isEmpty(phoneUsbIp)) {
                                            MotoDesktopLog.debug("R4WsClient", "requestR4Network ncm is disabled");
                                            // No phone IP on the tether interface moves on to the
                                            // next entry without setting matched.
                                            continue;
                                        }
                                        if (pcUsbIps == null || pcUsbIps.size() <= 0) {
                                            MotoDesktopLog.debug("R4WsClient", "requestR4Network ncm enabled but cannot get pc IP");
                                            ncmError = true;
                                            // A phone IP with no visible PC IP stops the scan and
                                            // is handled as ncmError.
                                            break;
                                        }
                                        MotoDesktopLog.debug("R4WsClient", "requestR4Network ncm is available");
                                        matched = pcUsbIps.contains(pcSerialItem);
                                    }
                                    else {
                                        matched = ownSerial != null && ownSerial.equals(pcSerialItem);
                                    }
                                    if (matched) {
                                        break;
                                    }
                                }
                                // On ncmError the USB network is released first and then requested
                                // again below, so a half-up tether gets a fresh start.
                                if (ncmError) {
                                    MotoDesktopLog.debug("R4WsClient", "requestR4Network ncm status error, force to start for trying");
                                    this.networkManager.releaseUsbNetwork();
                                    matched = true;
                                }
                                if (matched) {
                                    final StringBuilder serialBuilder = new StringBuilder();
                                    final List serials = (List) policy.get(s);
                                    Objects.requireNonNull(serials);
                                    for (String serial : (List<String>) serials) {
                                        serialBuilder.append(serial);
                                        serialBuilder.append(" ");
                                    }
                                    this.pcSerial = serialBuilder.toString();
                                    MotoDesktopLog.info("R4WsClient", "requestR4Network - request usb network:" + this.pcSerial);
                                    this.wsMap.put(2, null);
                                    final RdpNetworkManager usbNetworkManager = this.networkManager;
                                    final List usbPolicy = (List) policy.get(s);
                                    final UsbTetherStateMachine usbMachine = usbNetworkManager.usbController;
                                    // Removes any queued message 4 before sending 6, so a pending
                                    // message 4 cannot run after this request.
                                    usbMachine.removeMessages(4);
                                    usbMachine.sendMessage(6);
                                    wiredRequested = true;
                                }
                            }
                        }
                        else if ("wfd".equals(s)) {
                            // Wi-Fi Direct is requested only if it is usable, connectType is not
                            // 3, the group owner can be closed, the hotspot helper has no client
                            // and no other Wi-Fi Direct connect is in progress.
                            final boolean wfdAvailable = this.networkManager.wifiDirectController.isWifiDirectUsable();
                            final boolean servicesInUse = ConnectStateManager.getInstance(this.context).connectType == 3;
                            final RemoteClient hotspotClient = HotspotServiceHelper.getInstance(this.context).remoteClient;
                            final boolean goCanBeClose = FileSendManager.getInstance(this.context).isGoCanBeClose();
                            final WifiDirectController wifiDirectController = this.networkManager.wifiDirectController;
                            boolean wfdConnecting;
                            // A pending peer address counts as still connecting for 40 s after its
                            // request time; older ones are logged and ignored.
                            if (wifiDirectController.pendingAddress != null) {
                                final long timeGap = SystemClock.elapsedRealtime() - wifiDirectController.mRequestedTimestamp;
                                if (timeGap < 40000L) {
                                    wfdConnecting = true;
                                }
                                else {
                                    MotoDesktopLog.warnNoDetail("RdpNetworkManager", DebugLog.builderWithInt("timeGap: ", timeGap, ", mConnectingPeerKey: ").append(wifiDirectController.pendingAddress).toString());
                                    wfdConnecting = false;
                                }
                            }
                            else {
                                wfdConnecting = false;
                            }
                            final StringBuilder sb2 = LogUtil.formatUsbState("requestR4Network - wifi direct - wfdUsing:", ", MDS is using:", servicesInUse);
                            LogFormatter.appendIntPair(sb2, hotspotClient != null, ", isGOCAnBeClose:", goCanBeClose, ", isWfdConnecting:");
                            MotoDesktopLog.info("R4WsClient", sb2.append(wfdConnecting).toString());
                            if (wfdAvailable && !servicesInUse && goCanBeClose && hotspotClient == null && !wfdConnecting) {
                                final List wfdInfos = (List) policy.get(s);
                                Objects.requireNonNull(wfdInfos);
                                // The first entry must be a non-empty Wi-Fi Direct address or
                                // nothing is requested.
                                final String wfdIp = (String) wfdInfos.get(0);
                                if (!TextUtils.isEmpty(wfdIp)) {
                                    MotoDesktopLog.info("R4WsClient", "requestR4Network - Wifi direct:" + wfdIp);
                                    // A single-entry wfd list after a wired request becomes a
                                    // delayed request; with more entries it is sent at once.
                                    final boolean delayConnect = ((List) policy.get(s)).size() == 1 && wiredRequested;
                                    this.wifiDirectIp = wfdIp;
                                    this.wifiDirectPeer = wfdIp;
                                    final List wfdList = (List) policy.get(s);
                                    if (wfdList.size() == 2) {
                                        this.peerIp = (String) wfdList.get(1);
                                    }
                                    else if (wfdList.size() > 4) {
                                        this.peerIp = (String) wfdList.get(4);
                                    }
                                    this.wsMap.put(3, null);
                                    final RdpNetworkManager wfdNetworkManager = this.networkManager;
                                    final List wfdMdsPolicy = (List) policy.get(s);
                                    final Context ctx = this.context;
                                    final String deviceId2 = this.deviceId;
                                    final RemoteClient rdpClient = RdpServiceHelper.getInstance(ctx).remoteClient;
                                    final RemoteClient camClient = WebcamServiceHelper.getInstance(ctx).getRemoteClient();
                                    final RemoteClient mdsClient = HotspotServiceHelper.getInstance(ctx).remoteClient;
                                    final RemoteClient asClient = AppStreamHelper.getInstance(ctx).getInUseClientCopy();
                                    final RemoteClient ucClient = UniversalControlServiceHelper.getInstance(ctx).connectedClient;
                                    final PcDriveClient pcDriveClient = FileExplorerServiceHelper.getInstance(ctx).pcDriveClient;
                                    MotoDesktopLog.debug("FileExplorerServiceHelper", "getInUseClient mPCDriveClient=" + pcDriveClient);
                                    RemoteClient feClient;
                                    if (pcDriveClient != null && pcDriveClient.hasFileExplorerService()) {
                                        feClient = pcDriveClient.remoteClient;
                                    }
                                    else {
                                        feClient = null;
                                    }
                                    final DeviceHelper deviceHelper = DeviceHelper.getInstance();
                                    boolean rdpNotUsing;
                                    // A client, if any, sets its NotUsing flag false when its
                                    // helper's connectStatus is 4 or its device id differs from
                                    // this client's deviceId; a null client leaves it true. The
                                    // same rule repeats for camera, hotspot, app streaming,
                                    // universal control and file explorer.
                                    if (rdpClient != null && (RdpServiceHelper.getInstance(ctx).connectStatus == 4
                                            || !deviceHelper.isSameDevice(deviceId2, rdpClient.getDeviceId()))) {
                                        rdpNotUsing = false;
                                    }
                                    else {
                                        rdpNotUsing = true;
                                    }
                                    boolean camNotUsing;
                                    if (camClient != null && (WebcamServiceHelper.getInstance(ctx).connectStatus == 4
                                            || !deviceHelper.isSameDevice(deviceId2, camClient.getDeviceId()))) {
                                        camNotUsing = false;
                                    }
                                    else {
                                        camNotUsing = true;
                                    }
                                    boolean mdsNotUsing;
                                    if (mdsClient != null && (HotspotServiceHelper.getInstance(ctx).connectStatus == 4
                                            || !deviceHelper.isSameDevice(deviceId2, mdsClient.getDeviceId()))) {
                                        mdsNotUsing = false;
                                    }
                                    else {
                                        mdsNotUsing = true;
                                    }
                                    boolean asNotUsing;
                                    if (asClient != null) {
                                        final AsRemoteClient asSession = AppStreamHelper.getInstance(ctx).getInUseClient();
                                        // A null in-use session is read as status 0 before the
                                        // comparison with 4.
                                        if ((asSession != null ? asSession.connectStatus : 0) == 4 || !deviceHelper.isSameDevice(deviceId2, asClient.getDeviceId())) {
                                            asNotUsing = false;
                                        }
                                        else {
                                            asNotUsing = true;
                                        }
                                    }
                                    else {
                                        asNotUsing = true;
                                    }
                                    final boolean filesTransferring = ScreencastUtils.isFileTransferring(ctx);
                                    boolean ucNotUsing;
                                    if (ucClient != null && (UniversalControlServiceHelper.getInstance(ctx).connectStatus == 4
                                            || !deviceHelper.isSameDevice(deviceId2, ucClient.getDeviceId()))) {
                                        ucNotUsing = false;
                                    }
                                    else {
                                        ucNotUsing = true;
                                    }
                                    boolean feNotUsing;
                                    if (feClient != null && (FileExplorerServiceHelper.getInstance(ctx).connectStatus == 4
                                            || !deviceHelper.isSameDevice(deviceId2, feClient.getDeviceId()))) {
                                        feNotUsing = false;
                                    }
                                    else {
                                        feNotUsing = true;
                                    }
                                    final StringBuilder sb4 = LogUtil.formatP2pNetwork("isVisibleServiceNotUsing rdpNotUsing:",
                                            ", camNotUsing:", ", mdsNotUsing:", rdpNotUsing, camNotUsing);
                                    LogFormatter.appendIntPair(sb4, mdsNotUsing, ", asNotUsing:", asNotUsing, ", isFilesTransferring:");
                                    LogFormatter.appendIntPair(sb4, filesTransferring, ", ucNotUsing:", ucNotUsing, ", feNotUsing:");
                                    LogAppender.debugWithBool(sb4, "R4ServiceUtils", feNotUsing);
                                    int servicesIdle;
                                    // servicesIdle is 1 only when every NotUsing flag is true and
                                    // no file transfer runs; it is sent as the first argument of
                                    // message 20.
                                    if (rdpNotUsing && camNotUsing && mdsNotUsing && asNotUsing && !filesTransferring && ucNotUsing && feNotUsing) {
                                        servicesIdle = 1;
                                    }
                                    else {
                                        servicesIdle = 0;
                                    }
                                    final int mWsPort = this.wsPort;
                                    final WifiDirectController wfdMachine = wfdNetworkManager.wifiDirectController;
                                    final RdpNetworkManager ownerManager = wfdMachine.deviceSettings;
                                    // The controller records the request time, peer key and port
                                    // before messaging, which is what the wfdConnecting check
                                    // above reads on the next request.
                                    if (wfdMdsPolicy != null && wfdMdsPolicy.size() > 0) {
                                        ownerManager.wifiDirectEnabled = false;
                                        wfdMachine.mRequestedTimestamp = SystemClock.elapsedRealtime();
                                        wfdMachine.pendingAddress = WifiDirectController.formatAddress(mWsPort, (String) wfdMdsPolicy.get(0));
                                        wfdMachine.networkId = mWsPort;
                                        MotoDesktopLog.debug("RdpNetworkManager", "{ " + wfdMachine.name + " } , mConnectingPeerKey:" + wfdMachine.pendingAddress + ", requestNetwork infos:" + wfdMdsPolicy);
                                        if (delayConnect) {
                                            final Handler stateHandler = wfdMachine.stateHandler;
                                            if (stateHandler != null) {
                                                // Delayed by 20000 ms through the handler; with a
                                                // null handler the delayed request is dropped.
                                                stateHandler.sendMessageDelayed(Message.obtain(stateHandler, 20, servicesIdle, 0, wfdMdsPolicy), 20000L);
                                            }
                                        }
                                        else {
                                            wfdMachine.sendMessage(20, servicesIdle, 0, wfdMdsPolicy);
                                        }
                                    }
                                    else {
                                        RdpNetworkManager.handleStateEvent(ownerManager, 3, wfdMachine.deviceAddress);
                                    }
                                }
                            }
                        }
                        else if ("wifi".equals(s)) {
                            // Each wifi entry marks type 1 pending, so a later wifi key overwrites
                            // wifiIps.
                            this.wifiIps = (List) policy.get(s);
                            this.wsMap.put(1, null);
                            final RdpNetworkManager networkManager2 = this.networkManager;
                            final List clientIps = (List) policy.get(s);
                            final WifiNetworkStateMachine listController = networkManager2.listController;
                            MotoDesktopLog.debug("RdpNetworkManager", "requestNetwork machine:" + listController.name + ", clientIps:" + clientIps);
                            // Clears the shared callback state under its lock before queuing new
                            // addresses.
                            synchronized (listController.owner.callbackLock) {
                                listController.owner.wifiCallbackState = null;
                            }
                            // Empty IPs are not queued; message 3 then starts the Wi-Fi state
                            // machine on the queued addresses.
                            for (String clientIp : (List<String>) clientIps) {
                                if (!TextUtils.isEmpty(clientIp)) {
                                    listController.pendingMessages.add(clientIp);
                                }
                            }
                            listController.sendMessage(3);
                        }
                        else if ("usb_proxy".equals(s)) {
                            MotoDesktopLog.info("R4WsClient", "requestR4Network - usb proxy, isUsbProxyConnected = " + this.networkManager.usbProxyConnected);
                            // The proxy path needs no network request: it builds a type 5 network
                            // with loopback as both phone and PC address and connects straight
                            // away on this thread through handleNetworkAvailable.
                            if (this.networkManager.usbProxyConnected) {
                                this.wsMap.put(5, null);
                                final R4Network r4Network = new R4Network(2);
                                r4Network.type = 5;
                                Map proxyIpMap = new LinkedHashMap<>();
                                r4Network.phoneIpMap = proxyIpMap;
                                proxyIpMap.put("proxy", "127.0.0.1");
                                ArrayList proxyIps = new ArrayList<>();
                                proxyIps.add("127.0.0.1");
                                r4Network.pcIpList = proxyIps;
                                r4Network.viaProxy = true;
                                this.handleNetworkAvailable(r4Network);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same guard as execute but through submit; the returned Future is dropped, so an exception
     * inside the task is not logged here.
     */
    public final void submit(Runnable runnable) {
        if (this.executor != null && !this.executor.isShutdown() && !this.executor.isTerminated()) {
            try {
                this.executor.submit(runnable);
            }
            catch (final Exception ex) {
                MotoDesktopLog.errorWithThrowable("R4WsClient", "submit: Exception", ex);
            }
        }
    }

    @Override
    public final String toString() {
        // Prints status, the ids, the name and the port, but not the token or fingerprint.
        return ProviderUtils.appendIntChar(new StringBuilder("R4WsClient{mStatus=").append(this.status)
                .append(", mDeviceId='").append(this.deviceId)
                .append("', mDeviceName='").append(this.deviceName)
                .append("', mRealDeviceId='").append(this.realDeviceId)
                .append("', mPhoneId='").append(this.phoneId)
                .append("', mWsPort="), this.wsPort, '}');
    }
}
