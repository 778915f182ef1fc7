/*
 * One State class serves five state machines, chosen by kind. Kind 0 is for WebcamStateMachine, 1
 * for IpServer, 2 for UsbTetherStateMachine, 3 for WifiDirectController, and any other value for
 * WifiNetworkStateMachine. The owner passed in must match the kind, because enter and
 * processMessage cast it to that type. enter does the owner-specific entry work. processMessage
 * dispatches on message.what and returns true when it handles the message, or false so the state
 * machine passes it to the parent state. Most handled messages also move the owner to another
 * state through transitionTo.
 */
package com.motorola.mobiledesktop;

import com.android.internal.util.State;

import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pGroup;
import android.os.Message;
import android.text.TextUtils;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.core.IMotoDesktopManager;
import com.motorola.mobiledesktop.service.WebcamServiceHelper;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceState2 extends State {
    /**
     * Selects the owner type and the branch that getName, enter and processMessage take for this
     * instance.
     */
    public final int kind;
    /**
     * Cast to the type that kind selects. A mismatched owner and kind throws ClassCastException on
     * the first enter or message.
     */
    public final StateMachine owner;

    public ServiceState2(StateMachine owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public String getName() {
        // Only kind 0 reports its full class name; every other kind uses the State default.
        switch (this.kind) {
            case 0:
                return ServiceState2.class.getName();
            default:
                return super.getName();
        }
    }

    @Override
    public final void enter() {
        switch (this.kind) {
            case 0:
                Class<ServiceState2> state =
                        ServiceState2.class;
                MotoDesktopLog.debug(
                        "WebcamServiceHelper",
                        "State:" + state.getName() + " enter.");

                WebcamStateMachine webcamStateMachine = (WebcamStateMachine) this.owner;
                // Under clientLock, sessionCounts is reset to a single entry: the current client's
                // device id with count 1. With no client, the map keeps its old contents.
                synchronized (webcamStateMachine.service.clientLock) {
                    WebcamServiceHelper webcamServiceHelper = webcamStateMachine.service;
                    RemoteClient remoteClient = webcamServiceHelper.remoteClient;
                    if (remoteClient != null) {
                        String deviceId = remoteClient.getDeviceId();
                        ConcurrentHashMap concurrentHashMap = webcamServiceHelper.sessionCounts;
                        concurrentHashMap.clear();
                        concurrentHashMap.put(deviceId, 1);
                    }
                }
                // notifyStart runs after the lock is released. It receives remoteClient as read at
                // that moment, which may be null.
                WebcamServiceHelper webcamServiceHelper2 = webcamStateMachine.service;
                webcamServiceHelper2.notifyStart(webcamServiceHelper2.remoteClient);
                break;
            case 1:
                IpServer ipServer = (IpServer) this.owner;
                ipServer.log("InitialState enter");
                // Reports interface state 1 to IpServer each time this state is entered.
                IpServer.onInterfaceStateChanged(ipServer, 1);
                break;
            case 2:
                ((UsbTetherStateMachine) this.owner).logEnter();
                break;
            case 3:
                // Logs the entry, then takes the core manager from deviceSettings and
                // connectRequestHandler as the listener passed to wifiDirectRequestState.
                WifiDirectController wifiDirectStateMachine = (WifiDirectController) this.owner;
                wifiDirectStateMachine.logEnter();
                MotoDesktopCoreManager motoDesktopCoreManager = wifiDirectStateMachine.deviceSettings.deviceManager;
                com.motorola.mobiledesktop.P2pStateListener p2pStateListener = wifiDirectStateMachine.connectRequestHandler;
                // A missing core manager fails here, outside the guarded request
                IMotoDesktopManager iMotoDesktopManager = motoDesktopCoreManager.motoDesktopManager;
                // When the feature flag is off, no request is made. Any exception from the request
                // is logged and not rethrown, so entering never fails because of it.
                try {
                    if (FeatureFlags2.motoDesktopEnabled) {
                        if (iMotoDesktopManager != null) {
                            iMotoDesktopManager.wifiDirectRequestState(p2pStateListener);
                        } else {
                            MotoDesktopLog.warn("MotoDesktopCoreManager", "wifiDirectRequestState MotoDesktopManager is null");
                        }
                    }
                } catch (Exception e) {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "wifiDirectRequestState failed: " + e);
                }
                break;
            default:
                // Reports Wi-Fi loss to the owning RdpNetworkManager together with the pending
                // message list. Unlike message 3 in processMessage, entering here does not clear
                // that list afterwards.
                WifiNetworkStateMachine wifiNetworkStateMachine = (WifiNetworkStateMachine) this.owner;
                wifiNetworkStateMachine.logEnter();
                ArrayList arrayList = wifiNetworkStateMachine.pendingMessages;
                RdpNetworkManager.notifyWifiLost(wifiNetworkStateMachine.owner, arrayList);
                break;
        }
    }

    @Override
    public final boolean processMessage(Message message) {
        // z carries the handled result only for kind 2; every other kind returns directly.
        boolean z = false;
        switch (this.kind) {
            case 0:
                Class<ServiceState2> state =
                        ServiceState2.class;
                StringBuilder sb = new StringBuilder("State:");
                DebugLog.appendStateTag(
                        state, sb, " process msg:");
                // message.what is used as an index into messageNames, so a code at or beyond the
                // array length throws before any message is handled.
                LogUtils.appendAndLog(sb,
                        ((WebcamStateMachine) this.owner).messageNames[message.what], "WebcamServiceHelper");
                WebcamStateMachine webcamStateMachine = (WebcamStateMachine) this.owner;
                switch (message.what) {
                    case 1:
                        String clientIp;
                        String localIp;
                        int networkType;
                        // The client IP, local IP and network type are read together under
                        // clientLock so that all three come from the same client. With no client,
                        // handling ends with true and no transition.
                        synchronized (webcamStateMachine.service.clientLock) {
                            if (webcamStateMachine.service.remoteClient == null) {
                                return true;
                            }
                            clientIp =
                                    webcamStateMachine
                                            .service
                                            .remoteClient
                                            .getRdpWebSocket()
                                            .getClientIp();
                            localIp =
                                    webcamStateMachine
                                            .service
                                            .remoteClient
                                            .getRdpWebSocket()
                                            .getLocalIp();
                            networkType =
                                    webcamStateMachine.service.remoteClient.getRdpWebSocket().getNetworkType();
                        }
                        WebcamServiceHelper webcamServiceHelper =
                                webcamStateMachine.service;
                        // The host service starts outside the lock using the copied values. The
                        // last argument is true only when the network type read earlier is 2.
                        webcamServiceHelper.sessionManager.startHostService(
                                webcamServiceHelper.messageHandler,
                                localIp,
                                clientIp,
                                webcamServiceHelper.port,
                                networkType == 2);
                        LogFormatter2.logKeyValue("ClientIP:",
                                clientIp, "WebcamServiceHelper");
                        // Once the host service has started, the machine moves to pauseState.
                        webcamStateMachine.transitionTo(webcamStateMachine.pauseState);
                        return true;
                    case 3:
                        WebcamServiceHelper webcamServiceHelper2 =
                                webcamStateMachine.service;
                        // Message 3 only sends the disconnect notice and then returns to
                        // startState.
                        com.motorola.mobiledesktop.service.WebcamServiceHelper.notifyClientDisconnected(webcamServiceHelper2);
                        webcamStateMachine.transitionTo(webcamStateMachine.startState);
                        return true;
                    case 9:
                        WebcamServiceHelper webcamServiceHelper3 =
                                webcamStateMachine.service;
                        // Message 9 first releases the session with the tag "fa_w_cm", then sends
                        // the same disconnect notice as message 3 and returns to startState.
                        com.motorola.mobiledesktop.service.WebcamServiceHelper.releaseSession(webcamServiceHelper3, "fa_w_cm");
                        WebcamServiceHelper webcamServiceHelper4 =
                                webcamStateMachine.service;
                        com.motorola.mobiledesktop.service.WebcamServiceHelper.notifyClientDisconnected(webcamServiceHelper4);
                        webcamStateMachine.transitionTo(webcamStateMachine.startState);
                        return true;
                    default:
                        // Any other code returns false, so the parent state can handle it.
                        return false;
                }
            case 1:
                IpServer ipServer = (IpServer) this.owner;
                IpServer.logStateMessage(ipServer, this, message.what);
                switch (message.what) {
                    // Message 101 resets interfaceState to 0 before moving to availableState.
                    case 101:
                        ipServer.interfaceState = 0;
                        ipServer.transitionTo(ipServer.availableState);
                        return true;
                    // The default label sits before case 103, but Java matches case 103 by its
                    // value, so the label order has no effect.
                    default:
                        return false;
                    case 103:
                        ipServer.transitionTo(ipServer.unavailableState);
                        return true;
                }
            case 2:
                int i = message.what;
                UsbTetherStateMachine usbTetherStateMachine = (UsbTetherStateMachine) this.owner;
                // Message 0 is logged and handled. Messages 6 and 7 call handleStateEvent with 2
                // but leave z false, so they return false and the parent state still gets them.
                // Every other code does nothing and also returns false.
                if (i == 0) {
                    usbTetherStateMachine.logProcessedMessage(message, null);
                    z = true;
                } else if (i == 6 || i == 7) {
                    RdpNetworkManager.handleStateEvent(usbTetherStateMachine.controller, 2, null);
                }
                return z;
            case 3:
                int i2 = message.what;
                // Holds only the detail text logged after the switch, not a device name. It stays
                // null for codes that set no text.
                String deviceName = null;
                WifiDirectController wifiDirectStateMachine = (WifiDirectController) this.owner;
                switch (i2) {
                    case 1:
                    case 2:
                    case 18:
                    case 19:
                        // Messages 1, 2, 18 and 19 end the current connection. All of them except
                        // 18 first report event 3 with the old device address. Then both addresses
                        // are cleared, and any queued 19 or 24 messages are removed so they are
                        // never processed.
                        if (i2 != 18) {
                            RdpNetworkManager.handleStateEvent(wifiDirectStateMachine.deviceSettings, 3, wifiDirectStateMachine.deviceAddress);
                        }
                        wifiDirectStateMachine.deviceAddress = null;
                        wifiDirectStateMachine.peerAddress = null;
                        wifiDirectStateMachine.removeMessages(19);
                        wifiDirectStateMachine.removeMessages(24);
                        int i3 = message.what;
                        // Messages 1 and 2 go to enabledState; 18 and 19 go to activeState.
                        if (i3 == 1 || i3 == 2) {
                            wifiDirectStateMachine.transitionTo(wifiDirectStateMachine.enabledState);
                        } else {
                            wifiDirectStateMachine.transitionTo(wifiDirectStateMachine.activeState);
                        }
                        break;
                    case 3:
                    case 24:
                        // Messages 3 and 24 request device info again with disconnectHandler. This
                        // includes the 24 that the group check below posts after 500 ms.
                        wifiDirectStateMachine.deviceSettings.deviceManager.wifiDirectRequestDeviceInfo(wifiDirectStateMachine.disconnectHandler);
                        break;
                    case 4:
                        // The device in message.obj may be null. This message is logged here and
                        // again after the switch.
                        WifiP2pDevice wifiP2pDevice = (WifiP2pDevice) message.obj;
                        wifiDirectStateMachine.logProcessedMessage(message, "device:" + wifiP2pDevice);
                        RdpNetworkManager rdpNetworkManager = wifiDirectStateMachine.deviceSettings;
                        // For a device, its status is used as an index into stateNames for the log
                        // text, and group info is requested with discoveryHandler. With no device,
                        // event 3 is reported and the machine goes to activeState.
                        if (wifiP2pDevice != null) {
                            deviceName = "device state: " + wifiDirectStateMachine.stateNames[wifiP2pDevice.status];
                            rdpNetworkManager.deviceManager.wifiDirectRequestGroupInfo(wifiDirectStateMachine.discoveryHandler);
                        } else {
                            RdpNetworkManager.handleStateEvent(rdpNetworkManager, 3, wifiDirectStateMachine.deviceAddress);
                            wifiDirectStateMachine.transitionTo(wifiDirectStateMachine.activeState);
                            deviceName = "device no permission";
                        }
                        break;
                    case 17:
                    // Messages 17 and 20 are handled with nothing but the log after the switch.
                    case 20:
                        break;
                    case 23:
                        WifiP2pGroup wifiP2pGroup = (WifiP2pGroup) message.obj;
                        deviceName = "group:" + wifiP2pGroup;
                        // For a null group, the wfd_by_us preference is cleared. The machine then
                        // goes to connectingState when groupOwnerAddress is non-empty, and to
                        // disconnectedState otherwise.
                        if (wifiP2pGroup != null) {
                            // A group whose network name equals groupOwnerAddress counts as
                            // invited without any member being checked.
                            if (wifiP2pGroup.getNetworkName().equals(wifiDirectStateMachine.groupOwnerAddress)) {
                                wifiDirectStateMachine.transitionTo(wifiDirectStateMachine.invitedState);
                            } else {
                                int i4 = 0;
                                // The members are the group's clients plus its owner, scanned in
                                // that order. The first one whose deviceName matches
                                // deviceAddress, ignoring case, is taken.
                                ArrayList arrayList = new ArrayList();
                                arrayList.addAll(wifiP2pGroup.getClientList());
                                arrayList.add(wifiP2pGroup.getOwner());
                                int size = arrayList.size();
                                while (true) {
                                    // Reached only after all members are checked with no match.
                                    if (i4 >= size) {
                                        RdpNetworkManager rdpNetworkManager2 = wifiDirectStateMachine.deviceSettings;
                                        // If wfd_by_us is set, the network name ends in "-RFA", or
                                        // isQuestDevice returns true, the flag is cleared and the
                                        // group is removed with ipDetectHandler. No transition
                                        // happens in that case.
                                        if (SharedPrefsHelper.getBoolean(rdpNetworkManager2.context, "wfd_by_us", false) || wifiP2pGroup.getNetworkName().endsWith("-RFA") || CommonUtils.isQuestDevice()) {
                                            SharedPrefsHelper.putBoolean(rdpNetworkManager2.context, "wfd_by_us", Boolean.FALSE);
                                            rdpNetworkManager2.deviceManager.wifiDirectRemoveGroup(wifiDirectStateMachine.ipDetectHandler);
                                        } else if (FileSendManager.getInstance(rdpNetworkManager2.context).groupInitialized && FileSendManager.getInstance(rdpNetworkManager2.context).isGoCanBeClose()) {
                                            wifiDirectStateMachine.logProcessedMessage(message, "File union is removing its GO. Check again");
                                            wifiDirectStateMachine.sendMessageDelayed(24, 500L);
                                        } else {
                                            RdpNetworkManager.handleStateEvent(rdpNetworkManager2, 3, wifiDirectStateMachine.deviceAddress);
                                            wifiDirectStateMachine.transitionTo(wifiDirectStateMachine.activeState);
                                        }
                                        break;
                                    } else if (((WifiP2pDevice) arrayList.get(i4)).deviceName.equalsIgnoreCase(wifiDirectStateMachine.deviceAddress)) {
                                        // Only when this device owns the group is the matched
                                        // member's deviceAddress kept as peerAddress. Either way
                                        // the machine moves to invitedState.
                                        if (wifiP2pGroup.isGroupOwner()) {
                                            wifiDirectStateMachine.peerAddress = ((WifiP2pDevice) arrayList.get(i4)).deviceAddress;
                                        }
                                        wifiDirectStateMachine.transitionTo(wifiDirectStateMachine.invitedState);
                                        break;
                                    } else {
                                        i4++;
                                    }
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(wifiDirectStateMachine.groupOwnerAddress)) {
                                SharedPrefsHelper.putBoolean(wifiDirectStateMachine.deviceSettings.context, "wfd_by_us", Boolean.FALSE);
                                wifiDirectStateMachine.transitionTo(wifiDirectStateMachine.connectingState);
                            } else {
                                SharedPrefsHelper.putBoolean(wifiDirectStateMachine.deviceSettings.context, "wfd_by_us", Boolean.FALSE);
                                wifiDirectStateMachine.transitionTo(wifiDirectStateMachine.disconnectedState);
                            }
                        }
                        break;
                    case 25:
                        // Message 25 goes straight to connectingState.
                        wifiDirectStateMachine.transitionTo(wifiDirectStateMachine.connectingState);
                        deviceName = "try to connect wfd even after remove group failure.";
                        break;
                    default:
                        return false;
                }
                // Each code handled in this kind is logged here with its detail text, which may be
                // null.
                wifiDirectStateMachine.logProcessedMessage(message, deviceName);
                return true;
            default:
                int i5 = message.what;
                WifiNetworkStateMachine wifiNetworkStateMachine = (WifiNetworkStateMachine) this.owner;
                // Message 0 is only logged. Message 3 reports Wi-Fi loss with the pending list and
                // then empties it, so a later report starts from an empty list. Any other code
                // returns false.
                if (i5 != 0) {
                    if (i5 != 3) {
                        return false;
                    }
                    RdpNetworkManager networkManager = wifiNetworkStateMachine.owner;
                    ArrayList arrayList2 = wifiNetworkStateMachine.pendingMessages;
                    RdpNetworkManager.notifyWifiLost(networkManager, arrayList2);
                    arrayList2.clear();
                }
                wifiNetworkStateMachine.logProcessedMessage(message, null);
                return true;
        }
    }
}
