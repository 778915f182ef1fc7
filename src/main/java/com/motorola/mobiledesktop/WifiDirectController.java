/*
 * Hierarchical state machine, built on NetworkStateMachine, that tracks the Wi-Fi Direct link for
 * an RdpNetworkManager. Numbered messages drive it: updateWifiDirectState sends one after checking
 * Wi-Fi, and each listener object built in the constructor holds this controller. Peer and group
 * details arrive as a string list through setPeerInfo and stay in public mutable fields. The
 * constructor creates every listener and state, links the states into a tree under defaultState,
 * makes that the initial state and starts the machine, so an instance is running as soon as it
 * exists.
 */
package com.motorola.mobiledesktop;

import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class WifiDirectController extends NetworkStateMachine {
    /**
     * deviceAddress through clientAddress are rewritten by setPeerInfo from the peer list it
     * receives.
     */
    public String deviceAddress;
    public String networkName;
    public String groupOwnerAddress;
    public String groupOwnerInterface;
    public int groupFrequency;
    public String clientAddress;
    public String peerAddress;
    public int networkId;
    public ArrayList peerList;
    /** The phone's own address on the Wi-Fi Direct link (RdpNetworkManager.setLocalWifiDirectIp). */
    public String localWfdIp;
    public final RdpNetworkManager deviceSettings;
    /**
     * Indexed by message code, e.g. 3 is MSG_WIFI_DIRECT_ENABLED; getWhatToString returns the
     * entry for a code.
     */
    public final String[] messageNames;
    public final String[] stateNames;
    public final ConnectionInfoStub peerHandler;
    /** P2P on/off reports from the core (wifiDirectRequestState on entry): state 1 sends message 2, others 3. */
    public final P2pStateListener connectRequestHandler = new P2pStateListener(this, 1);
    public final GroupListener discoveryHandler;
    public final WifiDirectCallback groupHandler;
    public final PeerAvailableForwarder idleHandler;
    /**
     * Each WifiDirectPeerCallback gets two message codes, and in messageNames every pair is a
     * success/failure name pair: 6/7 DISCOVER, 8/9 STOP_DISCOVER, 11/12 CONNECT, 13/14
     * CANCEL_CONNECT, 15/16 DISCONNECT, 21/22 DELETE_GROUP, 24/25 REMOVE_GROUP, whatever the field
     * names say.
     */
    public final WifiDirectPeerCallback connectHandler;
    public final DisconnectListener disconnectHandler;
    public final NetworkInfoListenerStub detectHandler;
    public final WifiDirectPeerCallback connectTimeoutHandler;
    public final WifiDirectPeerCallback disconnectTimeoutHandler;
    public final WifiDirectPeerCallback cancelConnectHandler;
    public final WifiDirectPeerCallback groupRemoveHandler;
    public final WifiDirectPeerCallback discoverTimeoutHandler;
    public final WifiDirectPeerCallback groupDeleteHandler;
    public final WifiDirectPeerCallback ipDetectHandler;
    public String interfaceName;
    public boolean requested;
    public String pendingAddress;
    public long mRequestedTimestamp;
    public final HashSet pendingPeers;
    public final WifiManager wifiManager;
    public final WebcamState defaultState;
    public final EnabledState enabledState;
    public final ConnectionState activeState;
    public final ServiceState2 connectedState;
    public final StateHandler3 disconnectedState;
    public final DeviceState2 connectingState;
    public final WebcamServiceState invitedState;

    public WifiDirectController(RdpNetworkManager deviceSettings) {
        super("WifiDirectNetSM");
        this.deviceSettings = deviceSettings;
        this.messageNames = new String[]{"MSG_CORE_CONNECTED", "MSG_CORE_DISCONNECTED", "MSG_WIFI_DIRECT_DISABLED", "MSG_WIFI_DIRECT_ENABLED", "MSG_WIFI_DIRECT_DEVICE_AVAILABLE", "MSG_WIFI_DIRECT_DISCOVERY_STATE", "MSG_WIFI_DIRECT_DISCOVER_SUCCESS", "MSG_WIFI_DIRECT_DISCOVER_FAILURE", "MSG_WIFI_DIRECT_STOP_DISCOVER_SUCCESS", "MSG_WIFI_DIRECT_STOP_DISCOVER_FAILURE", "MSG_WIFI_DIRECT_PEERS_AVAILABLE", "MSG_WIFI_DIRECT_CONNECT_SUCCESS", "MSG_WIFI_DIRECT_CONNECT_FAILURE", "MSG_WIFI_DIRECT_CANCEL_CONNECT_SUCCESS", "MSG_WIFI_DIRECT_CANCEL_CONNECT_FAILURE", "MSG_WIFI_DIRECT_DISCONNECT_SUCCESS", "MSG_WIFI_DIRECT_DISCONNECT_FAILURE", "MSG_WIFI_DIRECT_CONNECTION_AVAILABLE", "MSG_RELEASE_NETWORK", "MSG_DETECT_IP_TIMEOUT", "MSG_REQUEST_WIFI_DIRECT", "MSG_WIFI_DIRECT_DELETE_GROUP_SUCCESS", "MSG_WIFI_DIRECT_DELETE_GROUP_FAILURE", "MSG_WIFI_DIRECT_GROUP_AVAILABLE", "MSG_WIFI_DIRECT_REMOVE_GROUP_SUCCESS", "MSG_WIFI_DIRECT_REMOVE_GROUP_FAILURE", "MSG_WIFI_DIRECT_CONNECTED", "MSG_WIFI_DIRECT_NETWORK_INFO", "MSG_WIFI_DIRECT_DISCOVER_TIMEOUT"};
        this.stateNames = new String[]{"CONNECTED", "INVITED", "FAILED", "AVAILABLE", "UNAVAILABLE"};
        this.peerHandler = new ConnectionInfoStub(this, 2);
        this.discoveryHandler = new GroupListener(this);
        this.groupHandler = new WifiDirectCallback(this);
        this.idleHandler = new PeerAvailableForwarder(this, 1);
        this.connectHandler = new WifiDirectPeerCallback(this, 11, 12);
        this.disconnectHandler = new DisconnectListener(this);
        this.detectHandler = new NetworkInfoListenerStub(this, 2);
        this.connectTimeoutHandler = new WifiDirectPeerCallback(this, 6, 7);
        this.disconnectTimeoutHandler = new WifiDirectPeerCallback(this, 8, 9);
        this.cancelConnectHandler = new WifiDirectPeerCallback(this, 11, 12);
        this.groupRemoveHandler = new WifiDirectPeerCallback(this, 15, 16);
        this.discoverTimeoutHandler = new WifiDirectPeerCallback(this, 13, 14);
        this.groupDeleteHandler = new WifiDirectPeerCallback(this, 21, 22);
        this.ipDetectHandler = new WifiDirectPeerCallback(this, 24, 25);
        this.interfaceName = "p2p0";
        this.requested = false;
        this.pendingAddress = null;
        this.mRequestedTimestamp = -1L;
        this.pendingPeers = new HashSet();
        // Looked up once here; isWifiDirectUsable reads its enabled state on every call.
        this.wifiManager = (WifiManager) deviceSettings.context.getSystemService("wifi");
        this.defaultState = new WebcamState(this, 4);
        this.enabledState = new EnabledState(this);
        this.activeState = new ConnectionState(this, 4);
        this.connectedState = new ServiceState2(this, 3);
        this.disconnectedState = new StateHandler3(this, 4);
        this.connectingState = new DeviceState2(this, 4);
        this.invitedState = new WebcamServiceState(this, 4);
        // State hierarchy: default -> (enabled, active), active -> (connected, disconnected, connecting, invited)
        addState(this.defaultState);
        addState(this.enabledState, this.defaultState);
        addState(this.activeState, this.defaultState);
        addState(this.connectedState, this.activeState);
        addState(this.disconnectedState, this.activeState);
        addState(this.connectingState, this.activeState);
        addState(this.invitedState, this.activeState);
        // The initial state is set before start(), which is the constructor's last step, after
        // every state and handler field is assigned.
        this.stateHandler.initialState = this.defaultState;
        start();
    }

    /**
     * Expects list[0] as the device address; a two-entry list adds a client address, while longer
     * lists hold group-owner address, group-owner interface, optional frequency and optional
     * client address at indexes 1 to 4. An empty list makes get(0) throw.
     */
    public static void setPeerInfo(WifiDirectController wifiDirectController, List list) {
        MotoDesktopLog.debug("RdpNetworkManager", "setPeerInfo " + list);
        // The group-owner and client fields are cleared first, so a shorter list than last time
        // leaves none of the earlier values behind.
        wifiDirectController.groupOwnerAddress = null;
        wifiDirectController.groupOwnerInterface = null;
        wifiDirectController.groupFrequency = 0;
        wifiDirectController.clientAddress = null;
        wifiDirectController.deviceAddress = (String) list.get(0);
        // Example: ["d", "c"] gives deviceAddress "d" and clientAddress "c"; ["d", "g", "p2p-x",
        // "2437", "c"] gives group owner "g" on "p2p-x", frequency 2437 and client "c"; ["d"] sets
        // only deviceAddress.
        if (list.size() == 2) {
            wifiDirectController.clientAddress = (String) list.get(1);
        } else if (list.size() > 2) {
            wifiDirectController.groupOwnerAddress = (String) list.get(1);
            wifiDirectController.groupOwnerInterface = (String) list.get(2);
            if (list.size() > 3) {
                String frequency = (String) list.get(3);
                String tag = Utils.TAG;
                // The frequency is only taken when it consists of digits alone
                if (frequency != null && frequency.length() > 0) {
                    int index = 0;
                    while (true) {
                        if (index >= frequency.length()) {
                            // Example: "123" gives groupFrequency 123, while "12a" or "-5" leave it
                            // at 0. A digit-only string beyond int range makes parseInt throw
                            // NumberFormatException.
                            wifiDirectController.groupFrequency = Integer.parseInt((String) list.get(3));
                            break;
                        }
                        if (!Character.isDigit(frequency.charAt(index))) {
                            break;
                        }
                        index++;
                    }
                }
            }
            if (list.size() > 4) {
                wifiDirectController.clientAddress = (String) list.get(4);
            }
        }
    }

    /**
     * Null or empty addresses give null; otherwise the address, the index and "-" are joined by
     * MiscUtils.concatWithInt.
     */
    public static String formatAddress(int index, String address) {
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        return MiscUtils.concatWithInt(index, address, "-");
    }

    /**
     * Usable only when the feature flag is on, the AP state is anything but 13 and Wi-Fi is
     * enabled; all three are logged first, on every call.
     */
    public final boolean isWifiDirectUsable() {
        StringBuilder builder = new StringBuilder("FEATURE_WIFI_DIRECT:").append(FeatureFlags2.FEATURE_WIFI_DIRECT).append(" hotspot:")
                .append(GattCallbackSlot.getInstance().getWifiApState() == 13).append(" isWifiEnabled:");
        WifiManager manager = this.wifiManager;
        log(builder.append(manager.isWifiEnabled()).toString());
        return FeatureFlags2.FEATURE_WIFI_DIRECT && GattCallbackSlot.getInstance().getWifiApState() != 13 && manager.isWifiEnabled();
    }

    public final void updateWifiDirectState() {
        // Until legal and privacy consent is recorded no message is sent at all, so the machine
        // keeps its current state.
        if (!Utils.isLegalPrivacyChecked(this.deviceSettings.context)) {
            MotoDesktopLog.debug("RdpNetworkManager", "WifiDirectNetSM onWifiStateChanged: Legal/Privacy not checked yet, skip reading WiFi Direct state.");
        } else if (isWifiDirectUsable()) {
            // By messageNames, 3 is MSG_WIFI_DIRECT_ENABLED and 2 is MSG_WIFI_DIRECT_DISABLED, the
            // same codes connectRequestHandler sends.
            sendMessage(3);
        } else {
            sendMessage(2);
        }
    }

    @Override // com.motorola.mobiledesktop.NetworkStateMachine
    public final String getWhatToString(int what) {
        return this.messageNames[what];
    }
}
