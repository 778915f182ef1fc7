/*
 * Supplies the callbacks of states in several Android hierarchical state machines: a webcam
 * session, a dongle upgrade, an IP server, USB tethering, Wi-Fi Direct and a Wi-Fi network. Every
 * callback switches on stateId and casts owner, then reads and writes the owner's fields and
 * handlers and the SharedPreferences flags tethered_by_us and wfd_by_us. Transitions requested
 * through transitionTo take effect after processMessage returns. enter prepares each state, and
 * exit acts only for the Wi-Fi Direct state.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import com.android.internal.util.State;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.p2p.WifiP2pInfo;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.core.IMotoDesktopManager;
import com.motorola.mobiledesktop.service.WebcamServiceHelper;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One class for several states; stateId selects the state and the type of the owner.
 */
public final class WebcamServiceState extends State {
    public final int stateId;
    /**
     * The machine this state belongs to. All working data lives in its fields, so several states
     * of the same owner share it.
     */
    public final StateMachine owner;

    /**
     * stateId must match the concrete type of owner: 0 expects WebcamStateMachine, 1
     * DongleUpgradeStateMachine, 2 IpServer, 3 UsbTetherStateMachine and 4 WifiDirectController.
     * Any other id is cast to WifiNetworkStateMachine in enter(), and id 5 is cast that way in
     * processMessage. A mismatch fails with ClassCastException on the first callback.
     */
    public WebcamServiceState(StateMachine owner, int stateId) {
        this.stateId = stateId;
        this.owner = owner;
    }

    /**
     * Only id 0 reports the fully qualified class name, matching what its enter log prints; other
     * ids use State's own name.
     */
    @Override
    public String getName() {
        switch (stateId) {
            case 0:
                return WebcamServiceState.class.getName();

            default:
                return super.getName();
        }
    }

    /**
     * Returns true for a consumed message; false lets the machine pass it to the parent state. For
     * ids 3, 4 and 5, unhandled codes return before logProcessedMessage, so only consumed messages
     * are logged there. Ids 0 and 1 log every message first.
     */
    @Override
    public boolean processMessage(Message msg) {
        switch (stateId) {
            case 0:
                // msg.what indexes messageNames directly, so every code sent to this state needs
                // an entry there or the logging throws.
                StringBuilder builder = new StringBuilder("State:");
                StringBuilderUtils.appendClassName(WebcamServiceState.class, builder, " process msg:");
                LogUtils.appendAndDebug(builder, ((WebcamStateMachine)owner).messageNames[msg.what], "WebcamServiceHelper");
                boolean ret = true;

                switch (msg.what) {
                    // Cancels the owner's timeout calculation before moving to stopState.
                    case 2:
                        WebcamStateMachine.stopTimeoutCalculate((WebcamStateMachine)owner);
                        ((WebcamStateMachine)owner).transitionTo(((WebcamStateMachine)owner).stopState);
                        break;
                    // Codes 3 and 5 are sent again with the same code to stateHandler after 5 ms.
                    // When stateHandler is null nothing is sent, and the message is still reported
                    // as handled.
                    case 3:
                        Message msgSend2 = Message.obtain(((WebcamStateMachine)owner).stateHandler, 3);
                        StateHandler tagHandler2 = ((WebcamStateMachine)owner).stateHandler;
                        if (tagHandler2 != null) {
                            tagHandler2.sendMessageDelayed(msgSend2, 5L);
                        }
                        break;
                    case 4:
                        ((WebcamStateMachine)owner).stopHostService();
                        break;
                    case 5:
                        Message msgSend = Message.obtain(((WebcamStateMachine)owner).stateHandler, 5);
                        StateHandler tagHandler = ((WebcamStateMachine)owner).stateHandler;
                        if (tagHandler != null) {
                            tagHandler.sendMessageDelayed(msgSend,5L);
                        }
                        break;
                    // Sends code 3 to stateHandler with no delay, then releases the session
                    // through WebcamServiceHelper with the string fa_w_cm.
                    case 9:
                        Message msgSend3 = Message.obtain(((WebcamStateMachine)owner).stateHandler, 3);
                        StateHandler tagHandler3 = ((WebcamStateMachine)owner).stateHandler;
                        if (tagHandler3 != null) {
                            tagHandler3.sendMessageDelayed(msgSend3, 0L);
                        }
                        WebcamServiceHelper.releaseSession(((WebcamStateMachine)owner).service, "fa_w_cm");
                        break;
                    case 10:
                        ((WebcamStateMachine)owner).transitionTo(((WebcamStateMachine)owner).startState);
                        break;
                    // Codes other than 2, 3, 4, 5, 9 and 10 are left to the parent state.
                    default:
                        ret = false;
                        break;
                }
                return ret;
            // The upgrade state reacts only to code 6, moving to cancelUpgradeState. Every message
            // is logged first, whether handled or not.
            case 1:
                DongleUpgradeStateMachine.logStateMessage((DongleUpgradeStateMachine)owner, this, msg);
                if (msg.what != 6) {
                    return false;
                }
                ((DongleUpgradeStateMachine)owner).transitionTo(((DongleUpgradeStateMachine)owner).cancelUpgradeState);
                return true;
            case 3:
                boolean ret3 = true;

                switch (msg.what) {
                    // When the controller's initialState is set, a nonzero usbState is cleared and
                    // event 2 is reported through RdpNetworkManager before moving to
                    // stateUsbDisconnected. Otherwise the message is consumed with no effect.
                    case 0:
                        if (((UsbTetherStateMachine)owner).controller.initialState) {
                            if (((UsbTetherStateMachine)owner).usbState != 0) {
                                ((UsbTetherStateMachine)owner).usbState = 0;
                                RdpNetworkManager.handleStateEvent(((UsbTetherStateMachine)owner).controller, 2, null);
                            }
                            ((UsbTetherStateMachine)owner).transitionTo(((UsbTetherStateMachine)owner).stateUsbDisconnected);
                        }
                        break;
                    // With arg1 == 1, the controller's maxWaitMs chooses the target: any
                    // tetherMask bit selects stateLocalOnly, none selects stateTethered. Otherwise
                    // a usbState left by code 6 or 7 decides. Inside the initialState check,
                    // usbState is reset to 0 on every path.
                    case 1:
                        if (((UsbTetherStateMachine)owner).controller.initialState) {
                            if (msg.arg1 == 1) {
                                if ((((UsbTetherStateMachine)owner).controller.maxWaitMs & Constants2.tetherMask) != 0L)
                                    ((UsbTetherStateMachine)owner).transitionTo(((UsbTetherStateMachine)owner).stateLocalOnly);
                                else
                                    ((UsbTetherStateMachine)owner).transitionTo(((UsbTetherStateMachine)owner).stateTethered);
                            }
                            else {
                                // Example: code 6 arrives with legacyUsbTether off, so usbState
                                // becomes 6. A later code 1 with arg1 = 0 then stores
                                // tethered_by_us = true and moves to stateLocalOnly; code 7 leads
                                // to stateTethered the same way.
                                if (((UsbTetherStateMachine)owner).usbState == 6) {
                                    SharedPrefsHelper.putBoolean(((UsbTetherStateMachine)owner).controller.context, "tethered_by_us", Boolean.TRUE);
                                    ((UsbTetherStateMachine)owner).transitionTo(((UsbTetherStateMachine)owner).stateLocalOnly);
                                }
                                else if (((UsbTetherStateMachine)owner).usbState == 7) {
                                    SharedPrefsHelper.putBoolean(((UsbTetherStateMachine)owner).controller.context, "tethered_by_us", Boolean.TRUE);
                                    ((UsbTetherStateMachine)owner).transitionTo(((UsbTetherStateMachine)owner).stateTethered);
                                }
                                else
                                {
                                    ((UsbTetherStateMachine)owner).transitionTo(((UsbTetherStateMachine)owner).stateUsbConnected);
                                }
                            }
                            ((UsbTetherStateMachine)owner).usbState = 0;
                        }
                        break;
                    // With legacyUsbTether on, codes 6 and 7 report event 2 at once. Without it,
                    // they only leave usbState for the next code 1 to act on.
                    case 6:
                        if (FeatureFlags.legacyUsbTether)
                            RdpNetworkManager.handleStateEvent(((UsbTetherStateMachine)owner).controller, 2, null);
                        else
                            ((UsbTetherStateMachine)owner).usbState = 6;
                        break;
                    case 7:
                        if (FeatureFlags.legacyUsbTether)
                            RdpNetworkManager.handleStateEvent(((UsbTetherStateMachine)owner).controller, 2, null);
                        else
                            ((UsbTetherStateMachine)owner).usbState = 7;
                        break;
                    // Tethering is torn down only if it is running and either tethered_by_us is
                    // set or the current USB functions include a tetherMask bit. Teardown clears
                    // the USB functions, stops tethering, disables IP forwarding and resets the
                    // flag. Both paths end in stateIdle.
                    case 8:
                        long pendingType = ((UsbTetherStateMachine)owner).controller.deviceManager.getUsbCurrentFunctions();
                        if ((SharedPrefsHelper.getBoolean(((UsbTetherStateMachine)owner).controller.context, "tethered_by_us", false) || ((pendingType & Constants2.tetherMask) != 0L)) &&
                                ((UsbTetherStateMachine)owner).controller.deviceManager.isTetheringStarted()) {
                            ((UsbTetherStateMachine)owner).controller.deviceManager.setUsbFunctions(0L);
                            ((UsbTetherStateMachine)owner).controller.deviceManager.stopTethering();
                            ((UsbTetherStateMachine)owner).controller.deviceManager.setIpForwardingEnabled(false);
                            SharedPrefsHelper.putBoolean(((UsbTetherStateMachine)owner).controller.context, "tethered_by_us", Boolean.FALSE);
                            ((UsbTetherStateMachine)owner).transitionTo(((UsbTetherStateMachine)owner).stateIdle);
                        }
                        else {
                            ((UsbTetherStateMachine)owner).transitionTo(((UsbTetherStateMachine)owner).stateIdle);
                        }
                        break;
                    case 9:
                        ((UsbTetherStateMachine)owner).transitionTo(((UsbTetherStateMachine)owner).stateIdle);
                        break;
                    default:
                        return false;
                }

                ((UsbTetherStateMachine)owner).logProcessedMessage(msg, null);
                return ret3;
            case 4:
                boolean ret4 = true;
                String extInfo = null;

                switch (msg.what) {
                    case 16:
                        ((WifiDirectController)owner).transitionTo(((WifiDirectController)owner).activeState);
                        break;
                    // msg.obj must be a WifiP2pInfo, and its text becomes the extra log info.
                    // Without a formed group, wfd_by_us is cleared, event 3 is reported with
                    // deviceAddress, and the machine moves to activeState.
                    case 17:
                        extInfo = ((WifiP2pInfo)msg.obj).toString();
                        if (!((WifiP2pInfo)msg.obj).groupFormed) {
                            if (SharedPrefsHelper.getBoolean(((WifiDirectController)owner).deviceSettings.context, "wfd_by_us", false)) {
                                SharedPrefsHelper.putBoolean(((WifiDirectController)owner).deviceSettings.context, "wfd_by_us", Boolean.FALSE);
                            }
                            RdpNetworkManager.handleStateEvent(((WifiDirectController)owner).deviceSettings, 3, ((WifiDirectController)owner).deviceAddress);
                            ((WifiDirectController)owner).transitionTo(((WifiDirectController)owner).activeState);
                        }
                        else {
                            ((WifiDirectController)owner).peerList = new ArrayList<String>();
                            // As group owner, the network address is the owner's own host address.
                            // Peers are the known clientAddress, or else the neighbour IPs found
                            // on p2p0; with neither, the group is handled as not formed.
                            if (((WifiP2pInfo)msg.obj).isGroupOwner) {
                                //GroupOwner
                                ((WifiDirectController)owner).networkName = ((WifiP2pInfo)msg.obj).groupOwnerAddress.getHostAddress();
                                ArrayList<String> hosts = NetUtils.getPeerIpsByMac("p2p0");
                                if (!TextUtils.isEmpty(((WifiDirectController)owner).clientAddress)) {
                                    ((WifiDirectController)owner).peerList.add(((WifiDirectController)owner).clientAddress);
                                }
                                else if (hosts != null) {
                                    ((WifiDirectController)owner).peerList.addAll(hosts);
                                } else {
                                    if (SharedPrefsHelper.getBoolean(((WifiDirectController)owner).deviceSettings.context, "wfd_by_us", false)) {
                                        SharedPrefsHelper.putBoolean(((WifiDirectController)owner).deviceSettings.context, "wfd_by_us", Boolean.FALSE);
                                    }

                                    RdpNetworkManager.handleStateEvent(((WifiDirectController)owner).deviceSettings, 3, ((WifiDirectController)owner).deviceAddress);
                                    ((WifiDirectController)owner).transitionTo(((WifiDirectController)owner).activeState);
                                    // This break leaves the message switch, so the remaining setup
                                    // and the network notification are skipped, while the message
                                    // is still logged and reported as handled.
                                    break;
                                }
                            }
                            else {
                                //PeerClient
                                ((WifiDirectController)owner).networkName = NetUtils.getIpv4AddressByInterface("p2p0");
                                // Tries p2p0, then p2p-p2p0-0, then p2p-wlan0-0 for an IPv4
                                // address. interfaceName is set to each fallback as it is tried.
                                // If all three fail, interfaceName becomes p2p0 and networkName
                                // stays null; if p2p0 succeeds, interfaceName keeps its earlier
                                // value.
                                if (((WifiDirectController)owner).networkName == null) {
                                    ((WifiDirectController)owner).networkName = NetUtils.getIpv4AddressByInterface("p2p-p2p0-0");
                                    ((WifiDirectController)owner).interfaceName = "p2p-p2p0-0";
                                }

                                if (((WifiDirectController)owner).networkName == null) {
                                    ((WifiDirectController)owner).networkName = NetUtils.getIpv4AddressByInterface("p2p-wlan0-0");
                                    ((WifiDirectController)owner).interfaceName = "p2p-wlan0-0";
                                }

                                if (((WifiDirectController)owner).networkName == null) {
                                    ((WifiDirectController)owner).interfaceName = "p2p0";
                                }

                                // A client with no known peer address uses the group owner's
                                // address as its only peer.
                                if (TextUtils.isEmpty(((WifiDirectController)owner).clientAddress))
                                    ((WifiDirectController)owner).clientAddress = ((WifiP2pInfo)msg.obj).groupOwnerAddress.getHostAddress();
                                ((WifiDirectController)owner).peerList.add(((WifiDirectController)owner).clientAddress);
                            }

                            ((WifiDirectController)owner).sendMessage(19);
                            ((WifiDirectController)owner).deviceSettings.wifiDirectEnabled = true;
                            // The key built from networkId and deviceAddress is added to
                            // pendingPeers only when it is non-empty. pendingAddress is then
                            // cleared, and the network is announced with type 3, its address,
                            // interface and peers. Code 19, sent just above, is consumed by this
                            // state without action.
                            String tmp2 = ((WifiDirectController)owner).deviceAddress;
                            String wfdKey2 = WifiDirectController.formatAddress(((WifiDirectController)owner).networkId, tmp2);
                            if (!TextUtils.isEmpty(wfdKey2)) {
                                ((WifiDirectController)owner).pendingPeers.add(wfdKey2);

                                ((WifiDirectController)owner).logProcessedMessage(msg, "add connected peer wfd key: " + wfdKey2);
                            }

                            ((WifiDirectController)owner).pendingAddress = null;
                            String tmp3 = ((WifiDirectController)owner).interfaceName;
                            String tmp4 = ((WifiDirectController)owner).networkName;
                            ArrayList<String> peerList2 = ((WifiDirectController)owner).peerList;
                            RdpNetworkManager.notifyNetworkAvailable(((WifiDirectController)owner).deviceSettings, 3,tmp2,tmp3,tmp4,peerList2);
                        }
                        break;
                    // Acts only when wfd_by_us is set. If MotoConnectivityManager still reports a
                    // connected group, the group is kept and the machine returns to activeState.
                    // Otherwise the flag is cleared and group removal is requested with
                    // groupRemoveHandler.
                    case 18:
                        if (SharedPrefsHelper.getBoolean(((WifiDirectController)owner).deviceSettings.context,"wfd_by_us", false)) {
                            if (!TextUtils.isEmpty(MotoConnectivityManager.getInstance(((WifiDirectController)owner).deviceSettings.context).getConnectedWfdGroup())) {
                                ((WifiDirectController)owner).logProcessedMessage(msg, "Not remove group as local rfa is still connected");

                                ((WifiDirectController)owner).transitionTo(((WifiDirectController)owner).activeState);
                            }
                            else {
                                SharedPrefsHelper.putBoolean(((WifiDirectController)owner).deviceSettings.context, "wfd_by_us", Boolean.FALSE);
                                ((WifiDirectController)owner).deviceSettings.deviceManager.wifiDirectRemoveGroup(((WifiDirectController)owner).groupRemoveHandler);
                            }
                        }
                        break;
                    case 19:
                        break;
                    case 20:
                        ((WifiDirectController)owner).logProcessedMessage(msg, "Connect to new pc:" + msg.arg1);
                        // msg.obj is a list of strings whose first entry is the peer address. The
                        // second entry is read as the interface only when the list has more than
                        // four entries. An empty list throws.
                        List<String> deviceInfo = (List)msg.obj;
                        String tmpAddress = deviceInfo.get(0);
                        String tmpInterface = null;
                        if (deviceInfo.size()>4)
                            tmpInterface = deviceInfo.get(1);
                        // Same group means the address equals deviceAddress ignoring case, or the
                        // interface equals groupOwnerAddress. Then the peer info is stored,
                        // peerList is rebuilt from clientAddress alone, and the network is
                        // announced as for code 17.
                        if ((!TextUtils.isEmpty(tmpAddress) && tmpAddress.equalsIgnoreCase(((WifiDirectController)owner).deviceAddress))
                                || (!TextUtils.isEmpty(tmpInterface) && tmpInterface.equals(((WifiDirectController)owner).groupOwnerAddress))) {
                            ((WifiDirectController)owner).logProcessedMessage(msg, "In the same group");

                            WifiDirectController.setPeerInfo((WifiDirectController)owner, deviceInfo);
                            // Falls back to a fixed client address when none is known.
                            if (TextUtils.isEmpty(((WifiDirectController)owner).clientAddress))
                                ((WifiDirectController)owner).clientAddress = "192.168.137.1";
                            ((WifiDirectController)owner).peerList = new ArrayList<String>();
                            ((WifiDirectController)owner).peerList.add(((WifiDirectController)owner).clientAddress);

                            String tmp7 = ((WifiDirectController)owner).deviceAddress;
                            String wfdKey2 = WifiDirectController.formatAddress(((WifiDirectController)owner).networkId, tmp7);
                            if (!TextUtils.isEmpty(wfdKey2)) {
                                ((WifiDirectController)owner).pendingPeers.add(wfdKey2);

                                ((WifiDirectController)owner).logProcessedMessage(msg, "add connected peer wfd key: " + wfdKey2);
                            }

                            ((WifiDirectController)owner).pendingAddress = null;
                            String tmp8 = ((WifiDirectController)owner).interfaceName;
                            String tmp9 = ((WifiDirectController)owner).networkName;
                            ArrayList<String> peerList3 = ((WifiDirectController)owner).peerList;
                            RdpNetworkManager.notifyNetworkAvailable(((WifiDirectController)owner).deviceSettings, 3,tmp7,tmp8,tmp9,peerList3);
                        }
                        else {
                            // For another group with arg1 == 0, the current network is announced
                            // again unchanged. Any other arg1 moves to activeState and re-sends
                            // code 20 with the same list; sendMessage queues it, so the new state
                            // receives it.
                            if (msg.arg1 == 0) {
                                ((WifiDirectController)owner).pendingAddress = null;
                                String tmp10 = ((WifiDirectController)owner).deviceAddress;
                                String tmp11 = ((WifiDirectController)owner).interfaceName;
                                String tmp12 = ((WifiDirectController)owner).networkName;
                                ArrayList<String> peerList3 = ((WifiDirectController)owner).peerList;
                                RdpNetworkManager.notifyNetworkAvailable(((WifiDirectController)owner).deviceSettings, 3,tmp10,tmp11,tmp12,peerList3);
                            } else {
                                ((WifiDirectController)owner).transitionTo(((WifiDirectController)owner).activeState);
                                ((WifiDirectController)owner).sendMessage(20, msg.obj);
                            }
                        }
                        break;
                    default:
                        return false;
                }

                ((WifiDirectController)owner).logProcessedMessage(msg, extInfo);
                return ret4;
            case 5:
                boolean ret5 = true;

                switch (msg.what) {
                    // Code 1 is consumed without action. Code 3 reports Wi-Fi loss together with
                    // the queued pendingMessages and then empties that list.
                    case 1:
                        break;
                    case 3:
                        RdpNetworkManager.notifyWifiLost(((WifiNetworkStateMachine)owner).owner, ((WifiNetworkStateMachine)owner).pendingMessages);
                        ((WifiNetworkStateMachine)owner).pendingMessages.clear();
                        break;
                    default:
                        return false;
                }

               ((WifiNetworkStateMachine)owner).logProcessedMessage(msg, null);
                return ret5;
            // Ids outside 0, 1, 3, 4 and 5, including 2, use State's default handling.
            default:
                return super.processMessage(msg);
        }
    }

    @Override
    public final void enter() {
        switch (stateId) {
            case 0:
                MotoDesktopLog.debug("WebcamServiceHelper", "State:" + WebcamServiceState.class.getName() + " enter.");
                // Under clientLock, a present remote client resets sessionCounts to a single entry
                // of its device id with count 1, dropping counts from earlier clients.
                synchronized (((WebcamStateMachine)owner).service.clientLock) {
                    RemoteClient tmpClient =  ((WebcamStateMachine)owner).service.remoteClient;
                    if (tmpClient != null) {
                        String currentClientId= tmpClient.getDeviceId();
                        ((WebcamStateMachine)owner).service.sessionCounts.clear();
                        ((WebcamStateMachine)owner).service.sessionCounts.put(currentClientId, 1);
                    }
                }
                ((WebcamStateMachine)owner).service.connectionNotifier.connectClient(3, ((WebcamStateMachine)owner).service.remoteClient);
                // With heartbeat enabled, the handler is created once on the current thread's
                // looper and then reused. Each entry schedules code 1 on it 30 seconds later.
                if (((WebcamStateMachine)owner).service.heartbeatEnabled) {
                    if (((WebcamStateMachine)owner).service.heartbeatHandler == null) {
                        ((WebcamStateMachine)owner).service.heartbeatHandler = new TaggedHandler(this, Looper.myLooper(), 3);
                    }
                    MotoDesktopLog.debug("WebcamServiceHelper", "send HB ,msg:" + WebcamServiceState.class.getName());
                    ((WebcamStateMachine)owner).service.heartbeatHandler.sendEmptyMessageDelayed(1, 30000L);
                }
                return;
            case 1:
                DongleUpgradeStateMachine.logStateEnter((DongleUpgradeStateMachine)owner, this);
                DongleUpgradeStateMachine.sendUpgradeInfoBroadcast((DongleUpgradeStateMachine)owner, 3);
                break;
            // Resets interfaceState to 0 and reports that change through IpServer.
            case 2:
                ((IpServer)owner).interfaceState = 0;
                IpServer.onInterfaceStateChanged(((IpServer)owner), 0);
                break;
            case 3:
                ((UsbTetherStateMachine)owner).logEnter();
                // Registers with a null receiver and only the USB_STATE action, and hands the
                // returned Intent straight to handleUsbStateChanged.
                IntentFilter tmpFilter = new IntentFilter();
                tmpFilter.addAction("android.hardware.usb.action.USB_STATE");
                Intent tmpStatucIntent = ReceiverCompat.registerReceiver(((UsbTetherStateMachine)owner).controller.context,
                            null, tmpFilter, Context.RECEIVER_EXPORTED);
                ((UsbTetherStateMachine)owner).handleUsbStateChanged(tmpStatucIntent);
                return;
            case 4:
                ((WifiDirectController)owner).logEnter();
                MotoDesktopCoreManager deviceManager = ((WifiDirectController)owner).deviceSettings.deviceManager;
                // Nothing is requested unless FeatureFlags.FEATURE_WIFI_DIRECT is true. Any exception is
                // swallowed so entering the state cannot fail.
                try {
                    if (FeatureFlags.FEATURE_WIFI_DIRECT) {
                        IMotoDesktopManager desktopManager = deviceManager.motoDesktopManager;
                        if (desktopManager != null) {
                            // The connection info request is given peerHandler; when
                            // motoDesktopManager is null, only an error is logged.
                            desktopManager.wifiDirectRequestConnectionInfo(((WifiDirectController)owner).peerHandler);
                        } else {
                            MotoDesktopLog.error("MotoDesktopCoreManager",
                                    "wifiDirectRequestConnectionInfo MotoDesktopManager is null");
                        }
                    }
                } catch (Exception ignored) {
                }
                break;
            // Every other id only logs on entry.
            default:
                ((WifiNetworkStateMachine)owner).logEnter();
                break;
        }
    }

    /**
     * Only id 4 acts on exit, clearing the wifiDirectEnabled flag that code 17 sets once a group
     * forms.
     */
    @Override
    public void exit() {
        switch (stateId) {
            case 4:
                ((WifiDirectController)owner).deviceSettings.wifiDirectEnabled = false;
                break;
            default:
                break;
        }
    }
}
