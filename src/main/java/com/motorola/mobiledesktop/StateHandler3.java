/*
 * One State class serves six state machines, and stateType chooses which: 0 webcam, 1 dongle
 * upgrade, 2 accessory network, 3 USB tethering, 4 Wi-Fi Direct, and any other value hotspot
 * tethering. Each method casts owner to the machine that matches stateType, so a mismatched pair
 * throws ClassCastException. enter often starts work by sending its machine a message that
 * processMessage of the same type then handles, such as 8 for the dongle and 2 for the accessory
 * network. processMessage returns true when it handled a message and false to pass it to a parent
 * state. exit does work only for type 3.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.webcam.WebcamManager.CommandListener;

import com.android.internal.util.IState;

import com.android.internal.util.State;

import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.core.IMotoDesktopManager;
import com.motorola.mobiledesktop.service.WebcamServiceHelper;
import com.motorola.mobiledesktop.webcam.WirelessWebCameraService;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public final class StateHandler3 extends State {
    /**
     * Chooses the behavior in every method; values outside 0 to 4 get the hotspot tethering
     * behavior.
     */
    public final int stateType;
    /**
     * Must be the machine class that stateType expects, because each branch casts it.
     */
    public final StateMachine owner;

    public StateHandler3(StateMachine owner, int stateType) {
        super();
        this.stateType = stateType;
        this.owner = owner;
    }

    @Override
    public String getName() {
        // Type 0 reports this class's full name; other types keep State's default name.
        switch (this.stateType) {
            case 0:
                return StateHandler3.class.getName();
            default:
                return super.getName();
        }
    }

    @Override
    public final boolean processMessage(Message message) {
        switch (this.stateType) {
            case 0: {
                StringBuilder sb = new StringBuilder("State:");
                DebugLog.logClassPrefix(StateHandler3.class, sb, " process msg:");
                WebcamStateMachine webcamStateMachine = (WebcamStateMachine) this.owner;
                // messageNames is indexed by message.what, so a code outside that array throws
                // here before any handling.
                MotoDesktopLog.debug("WebcamServiceHelper", sb.append(webcamStateMachine.messageNames[message.what]).toString());
                Bundle data = message.getData();
                int what = message.what;
                // Stays true for codes 3, 5, 7, 8 and 10; any other code makes the method return
                // false.
                boolean handled = true;
                WebcamServiceHelper service = webcamStateMachine.service;
                if (what == 3) {
                    WebcamManager webcamManager = service.sessionManager;
                    MotoDesktopLog.debug("WebcamManager", "StopHostService:");
                    webcamManager.stop();
                    // The session manager is stopped first, then the machine moves to cancelState.
                    webcamStateMachine.transitionTo(webcamStateMachine.cancelState);
                } else if (what == 5) {
                    webcamStateMachine.transitionTo(webcamStateMachine.resumeState);
                } else if (what == 10) {
                    webcamStateMachine.transitionTo(webcamStateMachine.startState);
                } else if (what == 7) {
                    // This is null when the bundle has no "command" entry, and the null is passed
                    // on as the command.
                    String command = data.getString("command");
                    WebcamManager webcamManager = service.sessionManager;
                    String result;
                    // Without wireless webcam support, the command goes to the local listeners;
                    // with it, the command goes to the remote command binder. If no listener gives
                    // an answer, result stays null.
                    if (!Utils.isWirelessWebcamSupported(webcamManager.mContext)) {
                        // The first listener that returns a non-null answer wins.
                        Iterator iterator = webcamManager.getCommandListeners().iterator();
                        do {
                            if (!iterator.hasNext()) {
                                result = null;
                                break;
                            }
                            result = ((CommandListener) iterator.next()).onCommand(command);
                        } while (result == null);
                    } else {
                        try {
                            com.motorola.motcameradesktop.IWirelessWebcamCommand serviceBinderHolder = WirelessWebCameraService.mWirelessWebcamCmd;
                            if (serviceBinderHolder != null) {
                                Parcel request = Parcel.obtain();
                                Parcel reply = Parcel.obtain();
                                try {
                                    // Transaction 1 on that binder carries the interface token and
                                    // then the command string, and the string in the reply becomes
                                    // the result.
                                    request.writeInterfaceToken("com.motorola.motcameradesktop.IWirelessWebcamCommand");
                                    request.writeString(command);
                                    serviceBinderHolder.asBinder().transact(1, request, reply, 0);
                                    // Rethrows any exception the remote side wrote into the reply,
                                    // before the string is read.
                                    reply.readException();
                                    result = reply.readString();
                                } finally {
                                    reply.recycle();
                                    request.recycle();
                                }
                            } else {
                                MotoDesktopLog.warnNoDetail("WirelessWebCameraService",
                                        "sendCommand failed:pls register callback firstly.cmd:" + command);
                                // With no registered binder, the result is the same "0xffff" that
                                // a RemoteException gives.
                                result = "0xffff";
                            }
                        } catch (RemoteException e) {
                            MotoDesktopLog.warn("WirelessWebCameraService", e.toString());
                            result = "0xffff";
                        }
                    }
                    // The result is sent to the connected remote client only when this check
                    // against "0xffff" returns false.
                    if (!StringUtils4.logAndEquals("sendUvcStr ret:", result, "WebcamServiceHelper", "0xffff", result)) {
                        service.connectionManager.sendDataWithSource(service.remoteClient, result, false, false);
                    }
                } else if (what == 8) {
                    String status = data.getString("status");
                    // The status text is forwarded as it is, with no result check.
                    service.connectionManager.sendDataWithSource(service.remoteClient, status, false, false);
                } else {
                    handled = false;
                }
                return handled;
            }
            case 1: {
                DongleUpgradeStateMachine dongleUpgradeStateMachine = (DongleUpgradeStateMachine) this.owner;
                DongleUpgradeStateMachine.logStateMessage(dongleUpgradeStateMachine, this, message);
                int what = message.what;
                // Code 8 moves to downloadState and 9 to startUpgradeState. The 8 that enter sends
                // when the firmware file already exists is handled here.
                if (what == 8) {
                    dongleUpgradeStateMachine.transitionTo(dongleUpgradeStateMachine.downloadState);
                } else if (what != 9) {
                    return false;
                } else {
                    dongleUpgradeStateMachine.transitionTo(dongleUpgradeStateMachine.startUpgradeState);
                }
                return true;
            }
            case 2: {
                int what = message.what;
                AccNetStateMachine accNetStateMachine = (AccNetStateMachine) this.owner;
                if (what == 2) {
                    ArrayList addresses = new ArrayList();
                    addresses.add("127.0.0.1");
                    RdpNetworkManager.notifyNetworkAvailable(accNetStateMachine.host, 7,
                            accNetStateMachine.accessoryListener.remoteIdentity, "lo", "127.0.0.1", addresses);
                } else if (what != 7) {
                    return false;
                }
                accNetStateMachine.logProcessedMessage(message, null);
                return true;
            }
            case 3: {
                int what = message.what;
                UsbTetherStateMachine usbTetherStateMachine = (UsbTetherStateMachine) this.owner;
                // Code 0 reports event 2, stops tethering and moves to stateUsbDisconnected.
                if (what == 0) {
                    RdpNetworkManager.handleStateEvent(usbTetherStateMachine.controller, 2, null);
                    UsbTetherStateMachine.stopUsbTethered(usbTetherStateMachine);
                    usbTetherStateMachine.transitionTo(usbTetherStateMachine.stateUsbDisconnected);
                } else if (what == 1) {
                    int arg1 = message.arg1;
                    int arg2 = message.arg2;
                    IState currentState = usbTetherStateMachine.getCurrentState();
                    RdpNetworkManager rdpNetworkManager = usbTetherStateMachine.controller;
                    // Event 2 is reported only when the machine's current state is
                    // stateRequestTethered and arg1 is 0.
                    if (currentState == usbTetherStateMachine.stateRequestTethered && arg1 == 0) {
                        RdpNetworkManager.handleStateEvent(rdpNetworkManager, 2, null);
                    }
                    // The machine goes idle when both args are 0. For example, arg1 0 and arg2 1
                    // in stateRequestTethered reports event 2 but stays put, unless the flag bit
                    // below is set.
                    if (arg1 == 0 && arg2 == 0) {
                        usbTetherStateMachine.transitionTo(usbTetherStateMachine.stateIdle);
                    }
                    // If FLAG_ENABLED is set in maxWaitMs, the machine goes idle whatever the args
                    // are. When both checks hold, the same transition is requested twice.
                    if ((rdpNetworkManager.maxWaitMs & Constants2.FLAG_ENABLED) != 0L) {
                        usbTetherStateMachine.transitionTo(usbTetherStateMachine.stateIdle);
                    }
                } else if (what == 3) {
                    // Code 3 moves to stateRequestTethered.
                    usbTetherStateMachine.transitionTo(usbTetherStateMachine.stateRequestTethered);
                } else if (what == 4) {
                    // Codes 4 and 5 both stop tethering and go idle; only 5 also reports event 2.
                    // onEnter of this type arms a delayed 5 (the IP detection timeout).
                    UsbTetherStateMachine.stopUsbTethered(usbTetherStateMachine);
                    usbTetherStateMachine.transitionTo(usbTetherStateMachine.stateIdle);
                } else if (what == 5) {
                    RdpNetworkManager.handleStateEvent(usbTetherStateMachine.controller, 2, null);
                    UsbTetherStateMachine.stopUsbTethered(usbTetherStateMachine);
                    usbTetherStateMachine.transitionTo(usbTetherStateMachine.stateIdle);
                } else if (what != 6 && what != 7) {
                    return false;
                }
                usbTetherStateMachine.logProcessedMessage(message, null);
                return true;
            }
            case 4: {
                int what = message.what;
                WifiDirectController wifiDirectStateMachine = (WifiDirectController) this.owner;
                WifiP2pDevice wifiP2pDevice = null;
                String logText = null;
                // Each break out of this labeled block skips the shared teardown below and goes
                // straight to logging. Codes 1, 2, 7, 18 and 19 reach the teardown instead.
                handling: {
                    if (what != 1 && what != 2) {
                        if (what == 5) {
                            // When arg1 is 1, peer discovery is restarted through the connect
                            // timeout handler and STOPPED is logged; any other arg1 takes the
                            // STARTED path below.
                            if (message.arg1 == 1) {
                                MotoDesktopCoreManager motoDesktopCoreManager = wifiDirectStateMachine.deviceSettings.deviceManager;
                                WifiDirectPeerCallback wifiP2pTimeoutHandler = wifiDirectStateMachine.connectTimeoutHandler;
                                try {
                                    // The manager call runs only when SUPPORT_MOTO_EXT is set. A
                                    // null manager logs a warning and any exception is dropped, so
                                    // the discovery state is logged either way.
                                    if (FeatureFlags2.SUPPORT_MOTO_EXT) {
                                        IMotoDesktopManager iMotoDesktopManager = motoDesktopCoreManager.motoDesktopManager;
                                        if (iMotoDesktopManager != null) {
                                            iMotoDesktopManager.wifiDirectDiscoverPeers(wifiP2pTimeoutHandler);
                                        } else {
                                            MotoDesktopLog.warn("MotoDesktopCoreManager", "wifiDirectDiscoverPeers MotoDesktopManager is null");
                                        }
                                    }
                                } catch (Exception e) {
                                }
                                logText = "discovery state: STOPPED";
                                break handling;
                            }
                            // Arms code 28 to fire after 7000 ms, which stops peer discovery, and
                            // then asks for the current peer list through the idle handler.
                            wifiDirectStateMachine.sendMessageDelayed(28, 7000L);
                            MotoDesktopCoreManager motoDesktopCoreManager = wifiDirectStateMachine.deviceSettings.deviceManager;
                            PeerAvailableForwarder peerAvailableForwarder = wifiDirectStateMachine.idleHandler;
                            try {
                                if (FeatureFlags2.SUPPORT_MOTO_EXT) {
                                    IMotoDesktopManager iMotoDesktopManager = motoDesktopCoreManager.motoDesktopManager;
                                    if (iMotoDesktopManager != null) {
                                        iMotoDesktopManager.wifiDirectRequestPeers(peerAvailableForwarder);
                                    } else {
                                        MotoDesktopLog.warn("MotoDesktopCoreManager", "wifiDirectRequestPeers MotoDesktopManager is null");
                                    }
                                }
                            } catch (Exception e) {
                            }
                            logText = "discovery state: STARTED";
                            break handling;
                        }
                        if (what != 7) {
                            if (what == 10) {
                                // Code 10 carries the peer list in obj. The first peer whose name
                                // matches deviceAddress, ignoring case, and whose status is 3
                                // (WifiP2pDevice.AVAILABLE) is taken.
                                WifiP2pDeviceList wifiP2pDeviceList = (WifiP2pDeviceList) message.obj;
                                for (WifiP2pDevice candidate : wifiP2pDeviceList.getDeviceList()) {
                                    if (candidate.deviceName.equalsIgnoreCase(wifiDirectStateMachine.deviceAddress) && candidate.status == 3) {
                                        wifiP2pDevice = candidate;
                                        break;
                                    }
                                }
                                // Device names may be reported truncated to 15 characters.
                                if (wifiP2pDevice == null) {
                                    String targetName = wifiDirectStateMachine.deviceAddress;
                                    // Only names longer than 15 characters get this retry; a
                                    // 17-character target, for example, is compared by its first
                                    // 15 characters.
                                    if (targetName != null && targetName.length() > 15) {
                                        String prefix = wifiDirectStateMachine.deviceAddress.substring(0, 15);
                                        for (WifiP2pDevice candidate : wifiP2pDeviceList.getDeviceList()) {
                                            if (candidate.deviceName.equalsIgnoreCase(prefix) && candidate.status == 3) {
                                                wifiP2pDevice = candidate;
                                                break;
                                            }
                                        }
                                    }
                                }
                                if (wifiP2pDevice != null) {
                                    // stateNames is indexed by the peer's status, which is always
                                    // 3 here.
                                    logText = "Peers size: " + wifiP2pDeviceList.getDeviceList().size() + " Found: " + wifiP2pDevice.deviceName
                                            + " State: " + wifiDirectStateMachine.stateNames[wifiP2pDevice.status] + " mac: " + wifiP2pDevice.deviceAddress
                                            + " isGroupOwner: " + wifiP2pDevice.isGroupOwner() + " displayPin: "
                                            + wifiP2pDevice.wpsDisplaySupported() + " providePin: "
                                            + wifiP2pDevice.wpsKeypadSupported() + " Pbc: " + wifiP2pDevice.wpsPbcSupported();
                                    // The peer's MAC address is stored for the connecting state
                                    // before the transition.
                                    wifiDirectStateMachine.peerAddress = wifiP2pDevice.deviceAddress;
                                    wifiDirectStateMachine.transitionTo(wifiDirectStateMachine.connectingState);
                                    break handling;
                                }
                                // With no match, only the list size is logged and the state stays
                                // put, waiting for another list or the 28 timeout.
                                logText = "peers size: " + wifiP2pDeviceList.getDeviceList().size();
                                break handling;
                            }
                            if (what == 28) {
                                // Code 28, from the 7000 ms timer, stops peer discovery without
                                // leaving the state.
                                wifiDirectStateMachine.deviceSettings.deviceManager.wifiDirectStopPeerDiscovery(wifiDirectStateMachine.disconnectTimeoutHandler);
                                break handling;
                            }
                            // Code 18 tears down without reporting, 19 reports event 3 and then
                            // tears down, 20 is only logged, and other codes go to the parent
                            // state.
                            switch (what) {
                                case 18:
                                    break;
                                case 19:
                                    RdpNetworkManager.handleStateEvent(wifiDirectStateMachine.deviceSettings, 3, wifiDirectStateMachine.deviceAddress);
                                    break;
                                case 20:
                                    break handling;
                                default:
                                    return false;
                            }
                        } else {
                            // Code 7 reports event 3 for the target and then tears down.
                            RdpNetworkManager.handleStateEvent(wifiDirectStateMachine.deviceSettings, 3, wifiDirectStateMachine.deviceAddress);
                        }
                    } else {
                        // Codes 1 and 2 report event 3 and tear down like the others, but end in
                        // connectedState instead of disconnectedState.
                        RdpNetworkManager.handleStateEvent(wifiDirectStateMachine.deviceSettings, 3, wifiDirectStateMachine.deviceAddress);
                    }
                    // The teardown clears both addresses, queues code 19 and stops peer discovery.
                    // The queued 19 is handled only after the transition below has taken effect.
                    wifiDirectStateMachine.deviceAddress = null;
                    wifiDirectStateMachine.peerAddress = null;
                    wifiDirectStateMachine.sendMessage(19);
                    wifiDirectStateMachine.deviceSettings.deviceManager.wifiDirectStopPeerDiscovery(wifiDirectStateMachine.disconnectTimeoutHandler);
                    int currentWhat = message.what;
                    // message.what is read again here; only codes 1 and 2 end in connectedState.
                    if (currentWhat != 1 && currentWhat != 2) {
                        wifiDirectStateMachine.transitionTo(wifiDirectStateMachine.disconnectedState);
                    } else {
                        wifiDirectStateMachine.transitionTo(wifiDirectStateMachine.connectedState);
                    }
                }
                wifiDirectStateMachine.logProcessedMessage(message, logText);
                return true;
            }
            default: {
                TetherStateMachine tetherStateMachine = (TetherStateMachine) this.owner;
                // The owner's own processMessage runs first for every code. This state then
                // returns false, so the message also goes to the parent state.
                tetherStateMachine.processMessage(message);
                // Code 0 carries the last error in arg2. Error 5 moves straight to notTetherState,
                // with no forwarding or start attempt.
                if (message.what == 0) {
                    DebugLog.logValue(new StringBuilder("ipServer lastError:"), message.arg2, "Tethering");
                    int lastError = message.arg2;
                    if (5 != lastError) {
                        HotspotController hotspotController = tetherStateMachine.owner;
                        // IP forwarding must be enabled first; if that fails, the machine falls
                        // back to inactiveState without starting.
                        if (!((MotoDesktopCoreManager) ((GattCallbackRegistration) hotspotController.adapter).target).setIpForwardingEnabled(true)) {
                            MotoDesktopLog.warn("Tethering", "SetIpForwardingEnabledError");
                            tetherStateMachine.transitionTo(tetherStateMachine.inactiveState);
                        } else {
                            // Starting uses the IP server's DHCP ranges, and success moves to
                            // notTetherState.
                            String[] dhcpRanges = ((IpServer) hotspotController.ipServer).getDhcpRanges();
                            if (((GattCallbackRegistration) hotspotController.adapter).start(dhcpRanges)) {
                                MotoDesktopLog.debug("Tethering", "startTethering success!");
                                tetherStateMachine.transitionTo(tetherStateMachine.notTetherState);
                            } else if (GattCallbackSlot.getInstance().getWifiApState() != 13) {
                                GroupInfoListenerStub groupInfoListener = new GroupInfoListenerStub(tetherStateMachine, 4);
                                ((MotoDesktopCoreManager) hotspotController.coreManager).wifiDirectRequestGroupInfo(groupInfoListener);
                            } else {
                                MotoDesktopLog.warn("Tethering", "startTethering failed!");
                                tetherStateMachine.transitionTo(tetherStateMachine.initialState);
                            }
                        }
                    } else {
                        tetherStateMachine.transitionTo(tetherStateMachine.notTetherState);
                    }
                }
                return false;
            }
        }
    }

    @Override
    public final void enter() {
        switch (this.stateType) {
            case 0: {
                MotoDesktopLog.debug("WebcamServiceHelper", "State:" + StateHandler3.class.getName() + " enter.");
                ((WebcamStateMachine) this.owner).service.connectStatus = 4;
                // Under clientLock, the session counts are reset to a single entry that maps the
                // current client's device id to 2. With no client, the map is left as it is.
                synchronized (((WebcamStateMachine) this.owner).service.clientLock) {
                    WebcamServiceHelper service = ((WebcamStateMachine) this.owner).service;
                    RemoteClient remoteClient = service.remoteClient;
                    if (remoteClient != null) {
                        String deviceId = remoteClient.getDeviceId();
                        ConcurrentHashMap sessionCounts = service.sessionCounts;
                        sessionCounts.clear();
                        sessionCounts.put(deviceId, 2);
                    }
                }
                WebcamServiceHelper service = ((WebcamStateMachine) this.owner).service;
                // The connect notice and the session release run outside the lock and read
                // remoteClient again, so with no client they get null.
                service.notifyConnect(service.remoteClient);
                WebcamServiceHelper.releaseSession(((WebcamStateMachine) this.owner).service, "su_w_cm");
                return;
            }
            case 1: {
                DongleUpgradeStateMachine dongleUpgradeStateMachine = (DongleUpgradeStateMachine) this.owner;
                DongleUpgradeStateMachine.logStateEnter(dongleUpgradeStateMachine, this);
                // filePath must be a String, or the cast throws.
                File file = new File((String) dongleUpgradeStateMachine.firmwareInfo.filePath);
                if (file.exists()) {
                    MotoDesktopLog.debug("DongleUpgradeService", "firmware file exists:" + file.getName());
                    // The file is already there, so code 8 is queued and this state's
                    // processMessage then moves on to downloadState.
                    dongleUpgradeStateMachine.sendMessage(8);
                } else {
                    okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                    requestBuilder.url((String) dongleUpgradeStateMachine.firmwareInfo.url);
                    okhttp3.Request request = requestBuilder.build();
                    // From the firmware server, through the plain client as the server check.
                    dongleUpgradeStateMachine.service.defaultClient.newCall(request).enqueue(new FirmwareDownloadCallback(file, dongleUpgradeStateMachine));
                }
                // This is sent in both branches, right after the download is started or skipped.
                DongleUpgradeStateMachine.sendUpgradeInfoBroadcast(dongleUpgradeStateMachine, 4);
                return;
            }
            case 2: {
                AccNetStateMachine accNetStateMachine = (AccNetStateMachine) this.owner;
                accNetStateMachine.logEnter();
                // The accessory answered: the pending request timeout (3, armed by requestingState)
                // is dropped, then message 2 reports the network.
                accNetStateMachine.removeMessages(3);
                accNetStateMachine.sendMessage(2);
                return;
            }
            case 3: {
                UsbTetherStateMachine usbTetherStateMachine = (UsbTetherStateMachine) this.owner;
                usbTetherStateMachine.logEnter();
                // Clears pending 4 and 5, then arms 5 (MSG_DETECT_IP_TIMEOUT) for 95000 ms, that is
                // 95 s, as the local-only state arms its own 20 s timeout.
                usbTetherStateMachine.removeMessages(4);
                usbTetherStateMachine.removeMessages(5);
                usbTetherStateMachine.sendMessageDelayed(5, 95000L);
                RdpNetworkManager rdpNetworkManager = usbTetherStateMachine.controller;
                // When "tethered_by_us" is set, the tethering function is applied again with the
                // two fixed addresses. The state then waits 1000 ms before IP detection starts,
                // and an interrupt ends that wait early.
                if (SharedPrefsHelper.getBoolean(rdpNetworkManager.context, "tethered_by_us", false)) {
                    rdpNetworkManager.deviceManager.setTetheringFunction(true, true, "192.168.201.161/24", "192.168.201.162/24");
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                    }
                }
                // IP detection begins after code 5 is armed, so a detection that runs past 95 s is
                // ended by that timeout.
                usbTetherStateMachine.detectIps(3);
                return;
            }
            case 4: {
                WifiDirectController wifiDirectStateMachine = (WifiDirectController) this.owner;
                wifiDirectStateMachine.logEnter();
                MotoDesktopCoreManager motoDesktopCoreManager = wifiDirectStateMachine.deviceSettings.deviceManager;
                // Asks for the discovery state through groupHandler. Nothing is requested when
                // SUPPORT_MOTO_EXT is off, and failures are only logged or dropped.
                WifiDirectCallback callback = wifiDirectStateMachine.groupHandler;
                try {
                    if (FeatureFlags2.SUPPORT_MOTO_EXT) {
                        IMotoDesktopManager iMotoDesktopManager = motoDesktopCoreManager.motoDesktopManager;
                        if (iMotoDesktopManager != null) {
                            iMotoDesktopManager.wifiDirectRequestDiscoveryState(callback);
                        } else {
                            MotoDesktopLog.warn("MotoDesktopCoreManager", "wifiDirectRequestDiscoveryState MotoDesktopManager is null");
                        }
                    }
                } catch (Exception e) {
                }
                return;
            }
            default:
                ((TetherStateMachine) this.owner).logEnter();
                return;
        }
    }

    @Override
    public void exit() {
        switch (this.stateType) {
            case 3: {
                UsbTetherStateMachine usbTetherStateMachine = (UsbTetherStateMachine) this.owner;
                // Type 3 clears detectingIps when it leaves; the other types do nothing on exit.
                if (usbTetherStateMachine.detectingIps) {
                    usbTetherStateMachine.detectingIps = false;
                }
                return;
            }
            default:
                return;
        }
    }
}
