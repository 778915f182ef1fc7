/*
 * Opens a secure WebSocket to a paired PC over whichever transports a remote client's policy list
 * offers (USB, USB proxy, Wi-Fi, Wi-Fi Direct), verifies a token on the best socket that opens,
 * then relays its messages to a listener. requestR4Network records the request, reserves a slot
 * per usable transport in mWsMap and either asks RdpNetworkManager for the network or calls
 * handleNetworkAvailable directly, which builds OkHttp clients and opens one socket per PC
 * address. Socket callbacks and timer expiries are handed to a single-thread executor, so their
 * checks and changes of mStatus, mWsMap and the failure flags run one at a time. The status moves
 * from requesting network to verifying (handleFirstWsSuccess) to connected (handleWsMessage), and
 * every failure path ends in notifyWsFailure, which reports the accumulated flags once and
 * unregisters the callbacks.
 */
package com.motorola.mobiledesktop.connectivity.ws;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.ReadyForCapabilityManager;
import com.motorola.mobiledesktop.connectivity.bean.Device;
import com.motorola.mobiledesktop.connectivity.bean.R4Data;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.ConnectStateManager;
import com.motorola.mobiledesktop.RdpNetworkManager;
import com.motorola.mobiledesktop.R4Network;
import com.motorola.mobiledesktop.WifiDirectController;
import com.motorola.mobiledesktop.WifiNetworkStateMachine;
import com.motorola.mobiledesktop.manager.TetheringManager;
import com.motorola.mobiledesktop.service.AppStreamHelper;
import com.motorola.mobiledesktop.service.HotspotServiceHelper;
import com.motorola.mobiledesktop.service.RdpServiceHelper;
import com.motorola.mobiledesktop.service.ServiceVersionManager;
import com.motorola.mobiledesktop.RemoteVersionHelper;
import com.motorola.mobiledesktop.service.WebcamServiceHelper;
import com.motorola.mobiledesktop.CountdownTimer;
import com.motorola.mobiledesktop.TimeoutListener;
import com.motorola.mobiledesktop.CertificatePinningTrustManager;

import com.motorola.mobiledesktop.FeatureFlags;

import com.motorola.mobiledesktop.FileSendManager;

import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.ScreencastUtils;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.NetUtils;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import com.motorola.mobiledesktop.BleUtils;
import com.motorola.mobiledesktop.CommonUtils;

public final class R4WsClient {
    private static final String TAG = "R4WsClient";
    /**
     * Lifecycle values: 0 while waiting for networks and sockets, 1 after the verification command
     * is sent, 2 after the PC answers OK, 3 after notifyWsFailure. An int field starts at 0, so a
     * new client is already in the requesting state.
     */
    private static final int STATUS_REQUESTING_NETWORK = 0;
    private static final int STATUS_VERIFYING = 1;
    private static final int STATUS_CONNECTED = 2;
    private static final int STATUS_FAILED = 3;
    /**
     * Counted from handleFirstWsSuccess sending the command; the 50-second value below covers the
     * whole requesting phase started in requestR4Network.
     */
    private static final int RESPONSE_FIRST_TOKEN_VERIFYING_TIMEOUT = 5000;
    // For network connection timeout check
    private static final int RESPONSE_NETWORK_TIMEOUT = 50000;

    public final Context mContext;
    public final RdpNetworkManager mRdpNetworkManager;
    /**
     * Serializes socket callbacks, timer expiries and handleWsMessage, so a check of mStatus and
     * the mWsMap change that follows it are not interleaved between those paths.
     */
    public final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Rebuilt in handleNetworkAvailable for every USB proxy network that has a proxy port;
     * createWebSocket uses it only for type 2 networks.
     */
    public OkHttpClient mProxyClient;
    /**
     * Built once, on the first network that does not use the proxy, and reused for every later
     * direct socket.
     */
    public OkHttpClient mDirectClient;
    /**
     * The network callback is registered in requestR4Network; the USB and USB proxy callbacks only
     * after a successful verification over Wi-Fi or Wi-Fi Direct. notifyWsFailure removes all
     * three.
     */
    public final R4NetworkCallback mR4NetworkCallback = new R4NetworkCallback(this);
    public final UsbStateCallback mUsbStateCallback = new UsbStateCallback(this);
    public final UsbProxyStateCallback mUsbProxyStateCallback = new UsbProxyStateCallback(this);
    /**
     * The policy list after null and empty maps are pruned; each map is keyed by transport name
     * ("usb", "wfd", "wifi", "usb_proxy") with a list of addresses.
     */
    public List<Map<String, List<String>>> mPolicyList;
    public String mNoncePhoneId;
    public String mToken;
    public String mRemoteName;
    public String mClientId;
    /**
     * Lower-case hex form of the Base64 fingerprint from the remote client; every client built in
     * handleNetworkAvailable pins it.
     */
    public String mFingerprint;
    public String mWifiDirectIp;
    public String mWifiDirectPeer;
    public List<String> mWifiIps;
    public String mUsbPcIp;
    /**
     * Port used in every wss URL; requestR4Network only starts an attempt when it is above zero.
     */
    public int mWsPort;
    public int mStatus;
    /**
     * OR-ed bits, one per kind of failure seen; no method here clears it, so bits from earlier
     * failures stay, and notifyWsFailure hands the whole value to the listener.
     */
    public int mWsFailureFlags;
    public boolean mReconnectAllowed;

    /**
     * Keyed by network type: 1 USB, 2 USB proxy, 3 Wi-Fi, 4 Wi-Fi Direct. A requested network gets
     * a null placeholder that is replaced by its WsConnection when its socket opens. SparseArray
     * keeps keys in ascending order, so valueAt(0) is always the lowest-numbered type still
     * present, which serves as the priority order: USB wins over Wi-Fi even if the Wi-Fi socket
     * opens first.
     */
    public SparseArray<WsConnection> mWsMap = new SparseArray<>();

    public final CountdownTimer mTimeoutCalculator = new CountdownTimer(1);
    /**
     * Runs on the executor when the countdown expires. While verifying, the network type is read
     * before handleVerifyingFailure clears mWsMap, then that network is released; while
     * requesting, the whole attempt is reported as failed. An expiry in the connected or failed
     * state does nothing.
     */
    public final TimeoutListener mTimeoutTask = () -> mExecutor.execute(() -> {
        if (mStatus == STATUS_VERIFYING) {
            int networkType = mWsMap.valueAt(0).networkType;
            handleVerifyingFailure();
            releaseNetwork(networkType);
        } else if (mStatus == STATUS_REQUESTING_NETWORK) {
            notifyWsFailure();
        }
    });

    public WsClientListener mListener;

    /**
     * onWsFailure reaches a given listener at most once, because notifyWsFailure clears mListener
     * right after calling it.
     */
    public interface WsClientListener {
        void onWsAvailable(String clientId, WsConnection con, String message);

        void onWsFailure(String clientId, int flags);

        void onWsMessage(String clientId, WsConnection con, String message);
    }

    /**
     * Starts with no failure bits and reconnection allowed; nothing is requested until
     * requestR4Network is called.
     */
    public R4WsClient(Context context) {
        mContext = context;
        mRdpNetworkManager = RdpNetworkManager.getInstance(context);
        mWsFailureFlags = 0;
        mReconnectAllowed = true;
    }

    /**
     * Runs on the executor for each text frame. While verifying, the first reply decides the
     * outcome: the timer stops, and only a frame with service id 0 whose data has cmd 0 and token
     * "OK" makes the client usable; anything else sets the verify-failure bit and reports failure.
     * While connected, every frame is forwarded with the first connection; in the requesting or
     * failed state frames are dropped.
     */
    public static void handleWsMessage(R4WsClient client, String message) {
        MotoDesktopLog.debug(TAG, "handleWsMessage mStatus:" + client.mStatus);
        int status = client.mStatus;
        if (status == STATUS_VERIFYING) {
            MotoDesktopLog.debug(TAG, "handleWsVerified data:" + message);
            client.cancelTimer();
            // Set before the reply is checked; a rejected reply moves on to failed through
            // notifyWsFailure.
            client.mStatus = STATUS_CONNECTED;
            // The frame is parsed twice: first untyped to read the service id, then with a
            // TypeToken so getData returns an R4Data.
            if (new Gson().fromJson(message, WsData.class).getServiceId() == 0) {
                R4Data data = (R4Data) ((WsData) new Gson().fromJson(message,
                        new TypeToken<WsData<R4Data>>() {}.getType())).getData();
                if (data.getCmd() == 0 && "OK".equals(data.getToken())) {
                    String realDeviceId = data.getDevice().getRealDeviceId();
                    Map<String, Integer> serviceVersions = data.getServiceVersions();
                    // The PC's service versions are cached under its real device id before the
                    // listener hears of the connection.
                    RemoteVersionHelper.versionManager.deviceVersionCache.put(realDeviceId, serviceVersions);
                    MotoDesktopLog.debug(TAG, "notifyWsAvailable:" + message);
                    if (client.mListener != null) {
                        // USB listeners are added only when the verified socket runs over Wi-Fi
                        // (3) or Wi-Fi Direct (4), not over USB (1) or USB proxy (2).
                        int networkType = client.mWsMap.valueAt(0).networkType;
                        if (networkType != 1 && networkType != 2) {
                            client.mRdpNetworkManager.addUsbStateListener(client.mUsbStateCallback);
                            RdpNetworkManager manager = client.mRdpNetworkManager;
                            // The proxy listener list is guarded by the manager's own lock, the
                            // same one notifyWsFailure takes to remove this callback.
                            synchronized (manager.mUsbProxyListenerLock) {
                                manager.mUsbProxyStateListeners.add(client.mUsbProxyStateCallback);
                            }
                        }
                        client.mListener.onWsAvailable(client.mClientId, client.mWsMap.valueAt(0), message);
                    }
                    return;
                }
            }
            // token verifying failed
            client.mWsFailureFlags |= 0x800000;
            client.notifyWsFailure();
        } else if (status == STATUS_CONNECTED) {
            MotoDesktopLog.debug(TAG, "notifyWsMessage:" + message);
            WsClientListener listener = client.mListener;
            if (listener != null) {
                listener.onWsMessage(client.mClientId, client.mWsMap.valueAt(0), message);
            }
        }
    }

    /**
     * Restarts the single shared countdown; when it expires, mTimeoutTask decides from mStatus
     * what to do.
     */
    public final void startTimer(int timeout) {
        MotoDesktopLog.debug(TAG, "startTimer:" + timeout);
        mTimeoutCalculator.start(timeout, mTimeoutTask);
    }

    public final void cancelTimer() {
        MotoDesktopLog.debug(TAG, "cancelTimer");
        mTimeoutCalculator.stop();
    }

    /**
     * Ends the attempt: stops the timer, marks it failed, tells the listener and unregisters the
     * USB, network and USB proxy callbacks. It neither closes sockets nor releases networks;
     * callers that need that do it themselves.
     */
    public final void notifyWsFailure() {
        MotoDesktopLog.debug(TAG, "notifyWsFailure");
        cancelTimer();
        mStatus = STATUS_FAILED;
        if (mListener != null) {
            mListener.onWsFailure(mClientId, mWsFailureFlags);
            // Cleared so later failure paths, such as a second socket closing, cannot report
            // again.
            mListener = null;
        }
        mRdpNetworkManager.removeUsbStateListener(mUsbStateCallback);
        mRdpNetworkManager.removeR4NetworkListener(mR4NetworkCallback);
        synchronized (mRdpNetworkManager.mUsbProxyListenerLock) {
            mRdpNetworkManager.mUsbProxyStateListeners.remove(mUsbProxyStateCallback);
        }
    }

    /**
     * Undoes the request for one transport: 1 releases USB, 4 releases Wi-Fi Direct with the
     * stored port, IP and peer, 3 drops queued Wi-Fi addresses and the pending Wi-Fi callback
     * state; type 2 and any other value do nothing.
     */
    public final void releaseNetwork(int networkType) {
        if (networkType == 1) {
            mRdpNetworkManager.releaseUsbNetwork();
        } else if (networkType == 4) {
            mRdpNetworkManager.releaseWfdNetwork(mWsPort, mWifiDirectIp, mWifiDirectPeer);
        } else if (networkType == 3) {
            WifiNetworkStateMachine wifiMachine = mRdpNetworkManager.listController;
            wifiMachine.pendingMessages.clear();
            synchronized (mRdpNetworkManager.callbackLock) {
                mRdpNetworkManager.wifiCallbackState = null;
            }
        }
    }

    /**
     * Returns true when, for each of the RDP, webcam, hotspot and app-stream services, either no
     * client is held or the held client belongs to the same device as mClientId and its connect
     * status is not 4, and no file transfer is running. Example: a webcam client of another device
     * makes the result false whatever its status.
     */
    public final boolean isVisibleServiceNotUsing() {
        RdpServiceHelper rdp = RdpServiceHelper.getInstance(mContext);
        RemoteClient rdpClient = rdp.remoteClient;
        RemoteClient camClient = WebcamServiceHelper.getInstance(mContext).getRemoteClient();
        RemoteClient mdsClient = HotspotServiceHelper.getInstance(mContext).remoteClient;
        RemoteClient mASClient = AppStreamHelper.getInstance(mContext).getInUseClientCopy();

        DeviceHelper config = DeviceHelper.getInstance();
        boolean rdpNotUsing = true;
        if (rdpClient != null && (rdp.connectStatus == 4
                || !config.isSameDevice(mClientId, rdpClient.getDeviceId()))) {
            rdpNotUsing = false;
        }

        boolean camNotUsing = true;
        if (camClient != null && (WebcamServiceHelper.getInstance(mContext).connectStatus == 4
                || !config.isSameDevice(mClientId, camClient.getDeviceId()))) {
            camNotUsing = false;
        }

        boolean mdsNotUsing = true;
        if (mdsClient != null && (HotspotServiceHelper.getInstance(mContext).connectStatus == 4
                || !config.isSameDevice(mClientId, mdsClient.getDeviceId()))) {
            mdsNotUsing = false;
        }

        boolean asNotUsing = true;
        if (mASClient != null && (AppStreamHelper.getInstance(mContext).getConnectStatus() == 4
                || !config.isSameDevice(mClientId, mASClient.getDeviceId()))) {
            asNotUsing = false;
        }

        boolean isFilesTransferring = ScreencastUtils.isFileTransferring(mContext);
        MotoDesktopLog.info(TAG, "isVisibleServiceNotUsing"
                + " rdpNotUsing:" + rdpNotUsing + ", camNotUsing:" + camNotUsing
                + ", mdsNotUsing:" + mdsNotUsing  + ", asNotUsing:" + asNotUsing
                + ", isFilesTransferring:" + isFilesTransferring);

        return rdpNotUsing && camNotUsing && mdsNotUsing && asNotUsing && !isFilesTransferring;
    }

    /**
     * Entry point of one connection attempt. After pruning empty policy entries it proceeds only
     * if some remain and the port is positive: it stores token, port and fingerprint, listens for
     * network changes, starts the 50-second timer and walks every key of every policy map. Each
     * usable transport gets a placeholder in mWsMap and either a request to RdpNetworkManager
     * (USB, Wi-Fi Direct, connected Wi-Fi) or a direct call to handleNetworkAvailable (hotspot
     * Wi-Fi, USB proxy). If no transport is usable, the timer later reports the failure.
     */
    public final void requestR4Network(RemoteClient remoteClient) {
        List<Map<String, List<String>>> policyList = remoteClient.getPolicies();
        if (policyList != null && policyList.size() > 0) {
            // Example: for [ {usb:[...]}, {}, null ] indexes 1 and 2 are collected, then removed
            // as 2 and 1.
            ArrayList<Integer> removeArrayList = new ArrayList<>();
            for (int i = 0; i < policyList.size(); i++) {
                if (policyList.get(i) == null || policyList.get(i).size() == 0) {
                    removeArrayList.add(i);
                }
            }
            // remove from the highest index so the remaining indexes stay valid
            for (int i = removeArrayList.size() - 1; i >= 0; i--) {
                policyList.remove(removeArrayList.get(i).intValue());
            }
        }
        MotoDesktopLog.info(TAG, "requestR4Network ipPolicy:" + policyList);
        mNoncePhoneId = remoteClient.getNoncePhoneId();
        // With no usable policy or a port of zero the method returns without starting the timer,
        // registering callbacks or calling the listener.
        if (policyList != null && policyList.size() > 0 && remoteClient.getWsPort() > 0) {
            boolean hasEnabledNetwork = false;
            mStatus = STATUS_REQUESTING_NETWORK;
            mPolicyList = policyList;
            mWsPort = remoteClient.getWsPort();
            mToken = remoteClient.getToken();
            remoteClient.getType();
            // Hex digits are joined with an empty separator and lower-cased before being stored
            // for the trust manager.
            String fingerprint = BleUtils.toHexString("", Base64.decode(remoteClient.getFp(), Base64.NO_WRAP));
            mFingerprint = fingerprint.toLowerCase();

            synchronized (mRdpNetworkManager) {
                mRdpNetworkManager.networkListeners.add(mR4NetworkCallback);
            }

            // Covers the whole requesting phase; handleFirstWsSuccess cancels it once a socket
            // wins, and notifyWsFailure on any failure.
            startTimer(RESPONSE_NETWORK_TIMEOUT);
            if (mRdpNetworkManager.usbConnected) {
                mReconnectAllowed = false;
            }

            // Keys are handled in map iteration order, and hasEnabledNetwork is set only by the
            // USB branch, so Wi-Fi Direct is delayed only when a USB request came earlier in this
            // walk.
            for (int i = 0; i < policyList.size(); i++) {
                Map<String, List<String>> networkInfo = mPolicyList.get(i);
                Iterator<String> iterator = networkInfo.keySet().iterator();
                String key;
                while (iterator.hasNext()) {
                    key = iterator.next();
                    boolean usingProxy = false;
                    if ("usb".equals(key)) {
                        MotoDesktopCoreManager manager = MotoDesktopCoreManager.getInstance(mContext);
                        String usbSerial = manager.getSerial();
                        // requireNonNull throws if the key maps to null and get(0) throws on an
                        // empty list; only the first address is used.
                        String pcIp = Objects.requireNonNull(networkInfo.get(key)).get(0);
                        // USB is requested only when the manager already reports USB as connected;
                        // otherwise the key is skipped.
                        if (mRdpNetworkManager.usbConnected) {
                            boolean isConnected = NetUtils.isConnectedByUsb(pcIp, usbSerial);
                            // check whether the NCM status is wrong
                            if (!isConnected) {
                                MotoDesktopLog.debug("NetUtils", "isNcmStatusError - pcIp:" + pcIp);
                                if (!TextUtils.isEmpty(pcIp)) {
                                    String ipConstraint = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";
                                    Pattern ipPattern = Pattern.compile(ipConstraint);
                                    Matcher checkip = ipPattern.matcher(pcIp);
                                    if (checkip.find() && pcIp.startsWith("169.")) {
                                        String usbIface = NetUtils.getTetherInterfaceName();
                                        String phoneUsbIp = NetUtils.getIpv4AddressByInterface(usbIface);
                                        MotoDesktopLog.debug("NetUtils", "isUsbConnectedPc - iface:" + usbIface + ", phoneUsbIp:" + phoneUsbIp);
                                        usingProxy = !TextUtils.isEmpty(phoneUsbIp);
                                    }
                                }
                                if (usingProxy) {
                                    MotoDesktopLog.info(TAG, "requestR4Network - NCM status error, release");
                                    mRdpNetworkManager.releaseUsbNetwork();
                                }
                            }
                            // The key is dropped only when the PC is not reachable by USB and the
                            // 169. branch was not taken; in both other cases USB is requested.
                            if (!isConnected && !usingProxy) {
                                continue;
                            }
                            MotoDesktopLog.info(TAG, "requestR4Network - PC is connected to this phone by USB");
                            mUsbPcIp = pcIp;
                            // The null placeholder reserves the USB slot so that a later onOpen
                            // for type 1 is accepted.
                            mWsMap.put(1, null);
                            // Hands the request to the manager's USB controller as message 6;
                            // hasEnabledNetwork then delays a single-address Wi-Fi Direct request
                            // later in this walk.
                            mRdpNetworkManager.usbController.sendMessage(6);
                            hasEnabledNetwork = true;
                        }
                    } else if ("wfd".equals(key)) {
                        int connectType = ConnectStateManager.getInstance(mContext).connectType;
                        RemoteClient remoteClientMds = HotspotServiceHelper.getInstance(mContext).remoteClient;
                        FileSendManager checker = FileSendManager.getInstance(mContext);
                        boolean isGocCanBeClose = checker.isGoCanBeClose();
                        MotoDesktopLog.info(TAG, "requestR4Network - wifi direct - connectType:"
                                + connectType + ", MDS is using:" + (remoteClientMds != null)
                                + ", isGOCAnBeClose:" + isGocCanBeClose);

                        // Wi-Fi Direct is skipped when connect type is 3, when isGoCanBeClose
                        // returns false, or while the hotspot service holds a client.
                        if (connectType != 3 && isGocCanBeClose && remoteClientMds == null) {
                            String wfdIp = Objects.requireNonNull(networkInfo.get(key)).get(0);
                            if (!TextUtils.isEmpty(wfdIp)) {
                                MotoDesktopLog.info(TAG, "requestR4Network - Wifi direct:" + wfdIp);
                                // delay the wifi direct request when USB is requested as well
                                boolean delayed = networkInfo.get(key).size() == 1 && hasEnabledNetwork;
                                // Both IP and peer are the first address; releaseWfdNetwork later
                                // receives these same values.
                                mWifiDirectIp = wfdIp;
                                mWifiDirectPeer = wfdIp;
                                mWsMap.put(4, null);
                                List<String> infos = networkInfo.get(key);
                                boolean isVisibleServiceNotUsing = isVisibleServiceNotUsing();
                                int notUsing = isVisibleServiceNotUsing ? 1 : 0;
                                WifiDirectController wfdMachine = mRdpNetworkManager.wifiDirectController;
                                if (infos != null && infos.size() > 0) {
                                    MotoDesktopLog.debug("RdpNetworkManager",
                                            "{ " + wfdMachine.name + " }  requestNetwork infos:" + infos);
                                    // Message 20 carries 1 in arg1 when isVisibleServiceNotUsing
                                    // is true and 0 otherwise, with the address list as obj; when
                                    // delayed it is posted 20 seconds later, and nothing is sent
                                    // if the handler is null.
                                    if (delayed) {
                                        Handler handler = wfdMachine.stateHandler;
                                        if (handler != null) {
                                            handler.sendMessageDelayed(Message.obtain(handler, 20, notUsing, 0, infos), 20000L);
                                        }
                                    } else {
                                        wfdMachine.sendMessage(20, notUsing, 0, infos);
                                    }
                                } else {
                                    RdpNetworkManager.handleStateEvent(mRdpNetworkManager, 3, wfdMachine.deviceAddress);
                                }
                            }
                        }
                    } else if ("wifi".equals(key)) {
                        boolean isWifiConnected = mRdpNetworkManager.wifiConnected;
                        MotoDesktopLog.info(TAG, "requestR4Network - wifiConnected:" + isWifiConnected);
                        if (isWifiConnected) {
                            mWifiIps = networkInfo.get(key);
                            mWsMap.put(3, null);
                            List<String> clientIps = networkInfo.get(key);
                            WifiNetworkStateMachine wifiMachine = mRdpNetworkManager.listController;
                            MotoDesktopLog.debug("RdpNetworkManager", "requestNetwork machine:" + wifiMachine.name
                                    + ", clientIps:" + clientIps);
                            // The manager's Wi-Fi machine is reset (callback state and queued
                            // addresses) and then given every non-empty PC address before message
                            // 3 starts the request.
                            synchronized (mRdpNetworkManager.callbackLock) {
                                mRdpNetworkManager.wifiCallbackState = null;
                            }
                            wifiMachine.pendingMessages.clear();
                            for (String clientIp : clientIps) {
                                if (!TextUtils.isEmpty(clientIp)) {
                                    wifiMachine.pendingMessages.add(clientIp);
                                }
                            }
                            wifiMachine.sendMessage(3);
                        } else {
                            // Without Wi-Fi, a hotspot connection to this same client is used
                            // directly: a synthetic type 3 network with the tethering phone IP and
                            // client IPs goes straight to handleNetworkAvailable, without a
                            // manager request.
                            RemoteClient remoteClientMds = HotspotServiceHelper.getInstance(mContext).remoteClient;
                            if (remoteClientMds != null && DeviceHelper.getInstance()
                                    .isSameDevice(remoteClientMds.getDeviceId(), mClientId)) {
                                TetheringManager.TetheringNetwork tn = TetheringManager.getInstance(mContext)
                                        .tetheringSm.tetheringNetwork;
                                if (tn != null) {
                                    MotoDesktopLog.info(TAG, "requestR4Network - MHS connected to this client");
                                    mWsMap.put(3, null);
                                    R4Network r4NetworkInfo = new R4Network(0);
                                    r4NetworkInfo.type = 3;
                                    // the phone ip under no interface name (none is known here)
                                    r4NetworkInfo.phoneIpMap = new LinkedHashMap<>();
                                    r4NetworkInfo.phoneIpMap.put(null, tn.phoneIp);
                                    r4NetworkInfo.pcIpList = tn.clientIps;
                                    r4NetworkInfo.available = true;
                                    handleNetworkAvailable(r4NetworkInfo);
                                }
                            }
                        }
                    } else if ("usb_proxy".equals(key)) {
                        boolean isUsbProxyConnected = mRdpNetworkManager.usbProxyConnected;
                        MotoDesktopLog.info(TAG, "requestR4Network - usb proxy, isUsbProxyConnected = " + isUsbProxyConnected);
                        if (isUsbProxyConnected) {
                            mWsMap.put(2, null);
                            // The USB proxy needs no request: loopback serves as both phone and PC
                            // address, and handleNetworkAvailable routes the socket through the
                            // SOCKS proxy when the manager has a proxy port.
                            R4Network proxyNetwork = new R4Network(0);
                            proxyNetwork.type = 2;
                            proxyNetwork.phoneIpMap = new LinkedHashMap<>();
                            proxyNetwork.phoneIpMap.put(null, "127.0.0.1");
                            ArrayList<String> pcIpList = new ArrayList<>();
                            pcIpList.add("127.0.0.1");
                            proxyNetwork.pcIpList = pcIpList;
                            proxyNetwork.available = true;
                            handleNetworkAvailable(proxyNetwork);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds or reuses an OkHttp client, then opens one socket per PC address of the network. Both
     * clients pin mFingerprint, accept any host name, and use 30-second connect and read timeouts,
     * a 5-second write timeout and a 30-second ping interval.
     */
    public final void handleNetworkAvailable(R4Network r4Network) {
        MotoDesktopLog.debug(TAG, "handleNetworkAvailable r4Network:" + r4Network);
        boolean isProxy = r4Network.type == 2;
        // A USB proxy network whose proxy port is 0 or less falls through to the direct-client
        // branch.
        isProxy = (isProxy && mRdpNetworkManager.getProxyPort() > 0);
        CertificatePinningTrustManager manager = new CertificatePinningTrustManager(mFingerprint, 1);
        AcceptAllHostnameVerifier hostnameVerifier = AcceptAllHostnameVerifier.getInstance();
        if (isProxy) {
            MotoDesktopLog.debug(TAG, "set proxy");
            InetAddress inetAddress = null;
            int localPort = mRdpNetworkManager.getProxyPort();
            // A null InetAddress yields the wildcard address, paired here with the manager's proxy
            // port for the SOCKS proxy.
            InetSocketAddress proxySocketAddress = new InetSocketAddress(inetAddress, localPort);
            Proxy proxy = new Proxy(Proxy.Type.SOCKS, proxySocketAddress);
            OkHttpClient.Builder proxyBuilder = new OkHttpClient.Builder();

            SSLSocketFactory factory = NetUtils.createSslSocketFactory(manager);
            proxyBuilder.sslSocketFactory(factory, manager);
            proxyBuilder.hostnameVerifier(hostnameVerifier);
            TimeUnit timeUnit = TimeUnit.SECONDS;
            proxyBuilder.connectTimeout(30, timeUnit);
            proxyBuilder.readTimeout(30, timeUnit);
            proxyBuilder.writeTimeout(5, timeUnit);
            proxyBuilder.pingInterval(30, timeUnit);
            proxyBuilder.proxy(proxy);
            mProxyClient = new OkHttpClient(proxyBuilder);
        } else if (mDirectClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            SSLSocketFactory sslSocketFactory = NetUtils.createSslSocketFactory(manager);
            builder.sslSocketFactory(sslSocketFactory, manager);
            builder.hostnameVerifier(hostnameVerifier);
            TimeUnit unit = TimeUnit.SECONDS;
            builder.connectTimeout(30, unit);
            builder.readTimeout(30, unit);
            builder.writeTimeout(5, unit);
            builder.pingInterval(30, unit);
            builder.proxy(Proxy.NO_PROXY);
            mDirectClient = new OkHttpClient(builder);
        }

        // For Wi-Fi this can open several sockets to the same port, one per address; onOpen and
        // handleCreatingWsFailure sort out which one is kept.
        for (String pcIp : (List<String>) r4Network.pcIpList) {
            createWebSocket(r4Network, pcIp, 6);
        }
    }

    public final void createWebSocket(final R4Network network, final String pcIp, int priority) {
        String wsUrl = String.format(Locale.ENGLISH, "wss://%s:%d/readyfor", pcIp, mWsPort);
        MotoDesktopLog.debug(TAG, "createWebSocket - wsUrl:" + wsUrl);
        Request request = new Request.Builder()
                .url(wsUrl)
                .build();

        OkHttpClient client;
        // Only a USB proxy network uses the proxy client, and only once one has been built;
        // everything else, including a proxy network without a proxy port, goes direct.
        if (network.type == 2 && mProxyClient != null) {
            client = mProxyClient;
        } else {
            client = mDirectClient;
        }
        // Callbacks arrive on OkHttp threads; each one only captures values and posts the state
        // work to mExecutor.
        client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                MotoDesktopLog.info(TAG, "onOpen response:" + response);
                // phoneIpMap holds the phone's interface and its ip (the first entry is used)
                String iface = null;
                String phoneIp = null;
                if (network.phoneIpMap != null && !network.phoneIpMap.isEmpty()) {
                    Map.Entry<String, String> first = ((Map<String, String>) network.phoneIpMap).entrySet().iterator().next();
                    iface = first.getKey();
                    phoneIp = first.getValue();
                }
                // When the stored IP is empty but the interface is known, the address is read from
                // the interface now and written back, so later sockets on this network reuse it.
                if (TextUtils.isEmpty(phoneIp) && !TextUtils.isEmpty(iface)) {
                    MotoDesktopLog.debug(TAG, "onOpen, phone ip is null, get from iface again");
                    phoneIp = NetUtils.getIpv4AddressByInterface(iface);
                    network.phoneIpMap.put(iface, phoneIp);
                }
                WsConnection con = new WsConnection(network.type, phoneIp, pcIp, (List<String>) network.pcIpList, webSocket);
                mExecutor.execute(() -> {
                    // A socket is kept only while still requesting and only for a type that has a
                    // slot; if that makes the lowest-numbered slot non-null, verification starts.
                    // Example: with USB (1) and Wi-Fi (3) requested, a Wi-Fi socket that opens
                    // first is stored, but valueAt(0) is still the USB placeholder, so nothing
                    // happens until USB opens or fails.
                    if (mStatus == STATUS_REQUESTING_NETWORK && mWsMap.indexOfKey(con.networkType) >= 0) {
                        mWsMap.put(con.networkType, con);
                        if (mWsMap.valueAt(0) != null) {
                            handleFirstWsSuccess();
                        }
                    } else if (mWsMap.size() > 0 && mWsMap.valueAt(0) != null
                            && mWsMap.valueAt(0).networkType == con.networkType) {
                        // the network is still used by the active connection, close the socket only
                        synchronized (con) {
                            if (con.webSocket != null) {
                                con.webSocket.close(3123, "No used");
                                con.webSocket = null;
                            }
                        }
                    } else {
                        // Any other late socket is closed and its network released.
                        closeConnection(con.networkType, con);
                    }
                });
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                MotoDesktopLog.debug(TAG, "onMessage text:" + text);
                // Posted to the executor so that message handling stays ordered with the open and
                // close handling.
                mExecutor.execute(() -> handleWsMessage(R4WsClient.this, text));
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                MotoDesktopLog.warn(TAG, "onClosing pcIp:" + pcIp + ", code:" + code + ", reason:" + reason);
                mExecutor.execute(() -> {
                    // A close ends the attempt only if it concerns the socket being verified or
                    // used, which the two handlers check by type and PC address; while requesting,
                    // a close is ignored here.
                    if (mStatus == STATUS_VERIFYING) {
                        handleVerifyingFailure(network, pcIp);
                    } else if (mStatus == STATUS_CONNECTED) {
                        handleAvailableWsClosed(network, pcIp);
                    }
                });
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                MotoDesktopLog.warn(TAG, "onClosed pcIp:" + pcIp + ", code:" + code + ", reason:" + reason);
                mExecutor.execute(() -> {
                    if (mStatus == STATUS_VERIFYING) {
                        handleVerifyingFailure(network, pcIp);
                    } else if (mStatus == STATUS_CONNECTED) {
                        handleAvailableWsClosed(network, pcIp);
                    }
                });
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                MotoDesktopLog.error(TAG, "onFailure pcIp:" + pcIp + ", response:" + response, t);
                mExecutor.execute(() -> {
                    // While requesting, the failed network is dropped and a lower-priority socket
                    // that already opened may take over.
                    if (mStatus == STATUS_REQUESTING_NETWORK) {
                        handleCreatingWsFailure(network, pcIp);
                    } else if (mStatus == STATUS_VERIFYING) {
                        handleVerifyingFailure(network, pcIp);
                    } else if (mStatus == STATUS_CONNECTED) {
                        handleAvailableWsClosed(network, pcIp);
                    }
                });
            }
        });
    }

    /**
     * Drops the failed transport: USB and Wi-Fi Direct get their own failure bit, lose their slot
     * and have their network released; USB proxy only loses its slot; Wi-Fi removes just the
     * failed address and gives up the slot once no address is left. Afterwards an empty map
     * reports failure and a filled first slot starts verification.
     */
    public final void handleCreatingWsFailure(R4Network network, String pcIp) {
        int type = network.type;
        if (type == 1) {
            mWsFailureFlags |= 0x20000;
            mWsMap.delete(1);
            mRdpNetworkManager.releaseUsbNetwork();
        } else if (type == 4) {
            mWsFailureFlags |= 0x200;
            mWsMap.delete(4);
            mRdpNetworkManager.releaseWfdNetwork(mWsPort, mWifiDirectIp, mWifiDirectPeer);
        } else if (type == 2) {
            mWsMap.delete(2);
        } else if (type == 3) {
            MotoDesktopLog.debug(TAG, "handleCreatingWsFailure pcIpList:" + network.pcIpList + ", removeIp:" + pcIp);
            // Example: with [a, b] and a failing, [b] is left and the Wi-Fi slot stays pending.
            network.pcIpList.remove(pcIp);
            if (network.pcIpList.size() <= 0) {
                mWsFailureFlags |= 0x2000;
                mWsMap.delete(3);
                WifiNetworkStateMachine wifiMachine = mRdpNetworkManager.listController;
                wifiMachine.pendingMessages.clear();
                synchronized (mRdpNetworkManager.callbackLock) {
                    mRdpNetworkManager.wifiCallbackState = null;
                }
            }

        }

        MotoDesktopLog.debug(TAG, "handleCreatingWsFailure mWsMap:" + mWsMap);
        if (mWsMap.size() <= 0) {
            notifyWsFailure();
        } else if (mWsMap.valueAt(0) != null) {
            handleFirstWsSuccess();
        }
    }

    /**
     * Moves to verifying with the socket in the lowest-numbered slot: stops the 50-second timer
     * and the network callback, sends the token command, starts the 5-second timer, then closes
     * every other slot.
     */
    public final void handleFirstWsSuccess() {
        MotoDesktopLog.debug(TAG, "handleFirstWsSuccess");
        MotoDesktopLog.debug(TAG, "verifyingToken");
        cancelTimer();
        mRdpNetworkManager.removeR4NetworkListener(mR4NetworkCallback);
        mStatus = STATUS_VERIFYING;
        WsConnection firstWs = mWsMap.valueAt(0);
        ServiceVersionRegistry.ServiceConfig srvConfig = ServiceVersionRegistry.getInstance().serviceConfig;
        String phoneIp = firstWs.phoneIp;
        String iface = "wlan1";
        String wifiHotspotIp = NetUtils.getIpv4AddressByInterface(iface);
        MotoDesktopLog.debug(TAG, "verifyingToken - wifiHotspotIp:" + wifiHotspotIp);
        // When "wlan1" has an IPv4 address, the command carries a null phone IP instead of the
        // connection's one.
        if (wifiHotspotIp != null) {
            phoneIp = null;
        }
        DeviceHelper config = DeviceHelper.getInstance();
        // Sent with service id 0 and the nonce phone id; the R4Data carries the token, 1 or 0 for
        // whether a secret key is stored for mClientId, the phone IP, this device's description
        // and the service configuration. handleWsMessage reads the answer.
        WsData cmdData = new WsData<>(mNoncePhoneId, 0,
                new R4Data(1, 0, mToken,
                        config.hasSecretKey(mClientId) ? 1 : 0, phoneIp,
                        new Device(
                                mNoncePhoneId,
                                FeatureFlags.getDeviceName(mContext),
                                CommonUtils.getDeviceModel(),
                                1,
                                Build.SKU,
                                ReadyForCapabilityManager.getInstance(mContext).getFullCapability(),
                                MotoDesktopCoreManager.getInstance(mContext).getSerial()
                        ),
                        srvConfig
                )
        );
        firstWs.send(cmdData);
        // If this expires while still verifying, mTimeoutTask fails the attempt and releases this
        // network.
        startTimer(RESPONSE_FIRST_TOKEN_VERIFYING_TIMEOUT);

        if (mWsMap.size() > 1) {
            // Walks down to index 1 so that deleting a key does not shift entries not yet visited;
            // closeConnection also releases each network, including those whose slot is still a
            // null placeholder.
            for (int i = mWsMap.size() - 1; i > 0; i--) {
                int networkType = mWsMap.keyAt(i);
                MotoDesktopLog.debug(TAG, "Close low priority ws of networkType:" + networkType);
                closeConnection(networkType, mWsMap.valueAt(i));
                mWsMap.delete(networkType);
            }
        }
    }

    /**
     * Acts only when the closed or failed socket is the one being verified, matched by network
     * type and PC address; other sockets of the same attempt are ignored.
     */
    public final void handleVerifyingFailure(R4Network r4Network, String pcIp) {
        if (mWsMap.size() > 0 && r4Network.type == mWsMap.valueAt(0).networkType) {
            if (pcIp.equals(mWsMap.valueAt(0).pcIp)) {
                MotoDesktopLog.debug(TAG, "handleVerifyingFailure r4Network:" + r4Network + ", pcIp:" + pcIp);
                handleVerifyingFailure();
                releaseNetwork(r4Network.type);
            }
        }
    }

    /**
     * Expects a non-null first connection, since synchronized on null throws. Sets the
     * verify-failure bit, closes the socket, empties the map and reports failure; releasing the
     * network is left to the caller.
     */
    public final void handleVerifyingFailure() {
        MotoDesktopLog.debug(TAG, "handleVerifyingFailure");
        mWsFailureFlags |= 0x800000;
        WsConnection firstWs = mWsMap.valueAt(0);
        synchronized (firstWs) {
            if (firstWs.webSocket != null) {
                firstWs.webSocket.close(3123, "No used");
                firstWs.webSocket = null;
            }
        }
        mWsMap.clear();
        notifyWsFailure();
    }

    /**
     * Ends a verified connection whose socket closed or failed, matched like verification by type
     * and PC address. It sets its own failure bit and only clears the reference, because the
     * socket is already closing or failed, then empties the map and reports failure.
     */
    public final void handleAvailableWsClosed(R4Network r4Network, String pcIp) {
        if (mWsMap.size() > 0 && r4Network.type == mWsMap.valueAt(0).networkType) {
            if (pcIp.equals(mWsMap.valueAt(0).pcIp)) {
                MotoDesktopLog.debug(TAG, "handleAvailableWsClosed r4Network:" + r4Network + ", pcIp:" + pcIp);
                mWsFailureFlags |= 0x1000000;
                WsConnection firstWs = mWsMap.valueAt(0);
                synchronized (firstWs) {
                    if (firstWs.webSocket != null) {
                        firstWs.webSocket = null;
                    }
                }
                mWsMap.clear();
                notifyWsFailure();
                // Released after notifyWsFailure, which itself releases no network.
                releaseNetwork(r4Network.type);
            }
        }
    }

    /**
     * Removes the slot of a network that went away and records a bit per type; only Wi-Fi Direct
     * is also released, and USB proxy is not handled. It never reports failure itself; while
     * requesting, the running 50-second timer does that if no socket wins.
     */
    public final void handleNetworkUnavailable(R4Network r4Network) {
        MotoDesktopLog.debug(TAG, "handleNetworkUnavailable r4Network:" + r4Network);
        int type = r4Network.type;
        if (type == 1) {
            mWsFailureFlags |= 0x10000;
            mWsMap.delete(1);
        } else if (type == 4) {
            mWsFailureFlags |= 0x100;
            mWsMap.delete(4);
            mRdpNetworkManager.releaseWfdNetwork(mWsPort, mWifiDirectIp, mWifiDirectPeer);
        } else if (type == 3) {
            mWsFailureFlags |= 0x1000;
            mWsMap.delete(3);
        }
    }

    /**
     * Returns the lowest-numbered slot, which while requesting may still be a null placeholder;
     * null when the map is empty.
     */
    public final WsConnection getFirstConnection() {
        if (mWsMap.size() > 0) {
            return mWsMap.valueAt(0);
        }
        return null;
    }

    /**
     * Closes the current first connection and releases its network without changing mStatus,
     * clearing mWsMap or calling the listener.
     */
    public final void releaseFirstConnection() {
        mRdpNetworkManager.removeR4NetworkListener(mR4NetworkCallback);
        if (mWsMap.size() > 0) {
            WsConnection first = mWsMap.valueAt(0);
            if (first != null) {
                closeConnection(first.networkType, first);
            }
        }
    }

    /**
     * Closing under the connection's lock and nulling the reference makes a repeated close
     * harmless; the network of the given type is released even when con is null.
     */
    public final void closeConnection(int networkType, WsConnection con) {
        if (con != null) {
            synchronized (con) {
                WebSocket webSocket = con.webSocket;
                if (webSocket != null) {
                    webSocket.close(3123, "No used");
                    con.webSocket = null;
                }
            }
        }
        releaseNetwork(networkType);
    }
}
