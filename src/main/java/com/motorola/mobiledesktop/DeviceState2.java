/*
 * Runs the states of several connection and upgrade machines from one state class: processMessage,
 * enter, exit and getName each switch on kind and then act on the cast owner. processMessage
 * either carries out the step for a known message code and returns true, or returns false for any
 * other code so the message stays unhandled. enter starts each state's work: a version query over
 * HTTPS, USB local-only networking, a Wi-Fi Direct connect or a Wi-Fi state refresh. exit does
 * work only for the USB tether kind. Flags such as requested, dhcpGatewaysAdded and detectingIps
 * live on the owner and are shared with its other states.
 */
package com.motorola.mobiledesktop;

import com.android.internal.util.State;

import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pInfo;
import android.os.Message;
import android.os.UserHandle;
import android.text.TextUtils;

import com.motorola.mobiledesktop.core.IMotoDesktopManager;
import com.motorola.mobiledesktop.service.WebcamServiceHelper;

/**
 * One state class shared by several state machines: kind selects which machine type owner is cast
 * to and which behaviour runs. StateMachine must match kind, or the casts throw ClassCastException.
 */
public final class DeviceState2 extends State {
    /**
     * Machine whose fields, message queue and transitions this state drives; it is cast to the
     * concrete type chosen by kind on every call.
     */
    public final StateMachine owner;
    /**
     * 0 webcam, 1 dongle upgrade, 2 IpServer, 3 USB tether, 4 Wi-Fi Direct; processMessage and
     * getName send any other value to the WifiNetworkStateMachine or default branch, while enter
     * acts for 5 but does nothing for 2.
     */
    public final int kind;

    public DeviceState2(StateMachine sm, int kind) {
        this.kind = kind;
        this.owner = sm;
    }

    /**
     * Returns true only when the message was consumed here; every false path leaves the message
     * unhandled and is not logged by the kind 3, 4 and default branches.
     */
    @Override
    public final boolean processMessage(Message msg) {
        switch (this.kind) {
            case 0: {
                WebcamStateMachine sm = (WebcamStateMachine) this.owner;
                StringBuilder sb = new StringBuilder("State:");
                LogFormat.appendClassName(DeviceState2.class, sb, " process msg:");
                // msg.what indexes messageNames directly, so a code outside that array throws
                // ArrayIndexOutOfBoundsException before the switch runs.
                ToolHelper.logDebugAppend(sb, sm.messageNames[msg.what], "WebcamServiceHelper");
                boolean handled;
                switch (msg.what) {
                    // Message 4 tells the webcam service that the client disconnected and then
                    // shares the return to startState with message 10.
                    case 4:
                        WebcamServiceHelper.notifyClientDisconnected(sm.service);
                        // fall-through
                    case 10:
                        sm.transitionTo(sm.startState);
                        handled = true;
                        break;
                    default:
                        handled = false;
                        break;
                }
                return handled;
            }
            case 1: {
                DongleUpgradeStateMachine ds = (DongleUpgradeStateMachine) this.owner;
                DongleUpgradeStateMachine.logStateMessage(ds, this, msg);
                boolean handled;
                switch (msg.what) {
                    // Message 1 logs the dongle's current version, marks the WFD monitor's sink
                    // flag true and moves on to checking for an upgrade; message 2 clears the flag
                    // and goes to uploadState.
                    case 1:
                        MotoDesktopLog.debug("DongleUpgradeService", "Dongle version: " + ds.currentVersion);
                        WfdSessionMonitor.getInstance(ds.service.getApplicationContext()).setMotoSink(true);
                        ds.transitionTo(ds.checkUpgradeState);
                        handled = true;
                        break;
                    case 2:
                        WfdSessionMonitor.getInstance(ds.service.getApplicationContext()).setMotoSink(false);
                        ds.transitionTo(ds.uploadState);
                        handled = true;
                        break;
                    default:
                        handled = false;
                        break;
                }
                return handled;
            }
            case 2: {
                IpServer ipServer = (IpServer) this.owner;
                IpServer.logStateMessage(ipServer, this, msg.what);
                GattCallbackSlot callback = ipServer.callback;
                // The interface name is used only in the log lines below.
                final String hostapdIface = ipServer.interfaceName;
                boolean handled;
                switch (msg.what) {
                    // Both untether codes pick a target state (idle for 102, unavailable for 103)
                    // and then ask the hotspot controller to restart.
                    case 102:
                        ipServer.transitionTo(ipServer.idleState);
                        MotoDesktopLog.error("IpServer", "Untethered (unrequested) and restarting " + hostapdIface);
                        ((HotspotController) callback.data).restart(true);
                        handled = true;
                        break;
                    case 103:
                        ipServer.transitionTo(ipServer.unavailableState);
                        MotoDesktopLog.error("IpServer", "Untethered (interface down) and restarting " + hostapdIface);
                        ((HotspotController) callback.data).restart(true);
                        handled = true;
                        break;
                    default:
                        handled = false;
                        break;
                }
                return handled;
            }
            case 3: {
                final UsbTetherStateMachine machine = (UsbTetherStateMachine) this.owner;
                switch (msg.what) {
                    // Message 0 reports event 2 to the controller, stops local-only USB and moves
                    // to the disconnected state.
                    case 0:
                        RdpNetworkManager.handleStateEvent(machine.controller, 2, null);
                        UsbTetherStateMachine.stopUsbLocalOnly(machine);
                        machine.transitionTo(machine.stateUsbDisconnected);
                        break;
                    case 1: {
                        int ipv4 = msg.arg1;
                        int ipv6 = msg.arg2;
                        // arg1 and arg2 carry the IPv4 and IPv6 flags. Both 0 returns to
                        // stateUsbConnected. arg1 == 1 acts only while the Ready For USB function bit of
                        // maxWaitMs is clear. Every other combination changes nothing but is still
                        // logged and reported handled.
                        if (ipv4 == 0 && ipv6 == 0) {
                            RdpNetworkManager.handleStateEvent(machine.controller, 2, null);
                            machine.transitionTo(machine.stateUsbConnected);
                        } else if (ipv4 == 1) {
                            RdpNetworkManager rdpNetworkManager = machine.controller;
                            if ((rdpNetworkManager.maxWaitMs & Constants2.FUNCTION_USB_READYFOR) == 0L) {
                                // The order is: clear the tethered_by_us preference, stop
                                // tethering, turn IP forwarding off, then enter stateTethered.
                                SharedPrefsHelper.putBoolean(rdpNetworkManager.context, "tethered_by_us", Boolean.FALSE);
                                rdpNetworkManager.deviceManager.stopTethering();
                                rdpNetworkManager.deviceManager.setIpForwardingEnabled(false);
                                machine.transitionTo(machine.stateTethered);
                            }
                        }
                        break;
                    }
                    case 2:
                        machine.transitionTo(machine.stateReleaseNetwork);
                        break;
                    // Messages 4 and 5 both stop local-only USB and go back to stateUsbConnected;
                    // only 5 reports event 2 first. enter arms 5 as its 20-second timeout and also
                    // sends it at once when local-only cannot start.
                    case 4:
                        UsbTetherStateMachine.stopUsbLocalOnly(machine);
                        machine.transitionTo(machine.stateUsbConnected);
                        break;
                    case 5:
                        RdpNetworkManager.handleStateEvent(machine.controller, 2, null);
                        UsbTetherStateMachine.stopUsbLocalOnly(machine);
                        machine.transitionTo(machine.stateUsbConnected);
                        break;
                    // Message 6 is consumed with no action; it is still logged and reported as
                    // handled.
                    case 6:
                        break;
                    // Message 7 is sent again 1000 ms later, so it reaches the state entered here
                    // rather than being dropped.
                    case 7:
                        UsbTetherStateMachine.stopUsbLocalOnly(machine);
                        machine.transitionTo(machine.stateUsbConnected);
                        machine.sendMessageDelayed(7, 1000L);
                        break;
                    default:
                        return false;
                }
                machine.logProcessedMessage(msg, null);
                return true;
            }
            case 4: {
                WifiDirectController sm = (WifiDirectController) this.owner;
                switch (msg.what) {
                    case 17: {
                        // msg.obj must be a non-null WifiP2pInfo, because info.groupFormed is read
                        // right after the log. A group that has not formed is only logged.
                        WifiP2pInfo info = (WifiP2pInfo) msg.obj;
                        sm.logProcessedMessage(msg, "WifiP2pInfo:" + info);
                        if (info.groupFormed) {
                            if (info.isGroupOwner) {
                                if (!sm.requested) {
                                    sm.logMessage("detectIps Msg:" + sm.messageNames[26]);
                                    // requested is set before the worker thread starts, so another
                                    // 17 while it is set starts no second detection. The 18 branch
                                    // clears it.
                                    sm.requested = true;
                                    new SocketWorkerThread2(sm, 2).start();
                                }
                            } else {
                                sm.transitionTo(sm.invitedState);
                            }
                        }
                        break;
                    }
                    // Messages 11 and 20 are consumed and logged without any action.
                    case 11:
                    case 20:
                        break;
                    case 22:
                        // The peer (peerAddress) is disconnected by removing the Wi-Fi Direct group
                        // it is in, as the USB path removes the GO.
                        sm.logMessage("disconnect peer " + sm.peerAddress);
                        sm.deviceSettings.deviceManager.wifiDirectRemoveGroup(null);
                        // fall-through
                    case 21:
                        // Clears the wfd_by_us preference before returning to connectedState,
                        // whether the group was removed first (22) or not (21).
                        SharedPrefsHelper.putBoolean(sm.deviceSettings.context, "wfd_by_us", Boolean.FALSE);
                        sm.transitionTo(sm.connectedState);
                        break;
                    case 26:
                        sm.transitionTo(sm.invitedState);
                        break;
                    // Only a FAILED detailed state deletes the persistent group saved under
                    // deviceAddress. A null NetworkInfo or any other state is only logged, and the
                    // message is still reported handled.
                    case 27: {
                        NetworkInfo networkInfo = (NetworkInfo) msg.obj;
                        if (networkInfo != null) {
                            NetworkInfo.DetailedState dstate = networkInfo.getDetailedState();
                            sm.logProcessedMessage(msg, "detailedState: " + dstate);
                            if (NetworkInfo.DetailedState.FAILED.equals(dstate)) {
                                sm.logProcessedMessage(msg, "delete persistentGroup: " + sm.deviceAddress);
                                String group = sm.deviceAddress;
                                if (group != null) {
                                    MotoDesktopCoreManager manager = sm.deviceSettings.deviceManager;
                                    WifiDirectPeerCallback listener = sm.groupDeleteHandler;
                                    try {
                                        // The delete runs only with the core service enabled and a
                                        // bound manager. A missing manager only logs a warning,
                                        // and any exception is swallowed, so the handler still
                                        // returns true.
                                        if (FeatureFlags.coreServiceEnabled) {
                                            IMotoDesktopManager desktopManager = manager.motoDesktopManager;
                                            if (desktopManager != null) {
                                                desktopManager.wifiDirectDeletePersistentGroup(group, listener);
                                            } else {
                                                MotoDesktopLog.warn("MotoDesktopCoreManager",
                                                        "wifiDirectDeletePersistentGroup MotoDesktopManager is null");
                                            }
                                        }
                                    } catch (Exception e) {
                                        // ignored
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case 1:
                    case 2:
                    case 12:
                    case 19:
                        // Messages 1, 2, 12 and 19 report event 3 with deviceAddress before the
                        // shared teardown below sets it to null; reversing the order would report
                        // a null address.
                        RdpNetworkManager.handleStateEvent(sm.deviceSettings, 3, sm.deviceAddress);
                        // fall-through
                    case 18: {
                        // Removes any queued 19 so it cannot run this teardown a second time after
                        // this one.
                        sm.removeMessages(19);
                        if (sm.requested) {
                            // Clearing requested lets the next group-owner 17 start IP detection
                            // again.
                            sm.requested = false;
                        }
                        sm.deviceAddress = null;
                        sm.peerAddress = null;
                        RdpNetworkManager controller = sm.deviceSettings;
                        MotoDesktopCoreManager manager = controller.deviceManager;
                        WifiDirectPeerCallback listener = sm.cancelConnectHandler;
                        try {
                            if (FeatureFlags.coreServiceEnabled) {
                                IMotoDesktopManager desktopManager = manager.motoDesktopManager;
                                if (desktopManager != null) {
                                    desktopManager.wifiDirectCancelConnect(listener);
                                } else {
                                    MotoDesktopLog.warn("MotoDesktopCoreManager",
                                            "wifiDirectCancelConnect MotoDesktopManager is null");
                                }
                            }
                        } catch (Exception e) {
                            // ignored
                        }
                        SharedPrefsHelper.putBoolean(controller.context, "wfd_by_us", Boolean.FALSE);
                        // Messages 1 and 2 end in enabledState; 12, 18 and 19 end in activeState.
                        if (msg.what != 1 && msg.what != 2) {
                            sm.transitionTo(sm.activeState);
                        } else {
                            sm.transitionTo(sm.enabledState);
                        }
                        break;
                    }
                    default:
                        return false;
                }
                sm.logProcessedMessage(msg, null);
                return true;
            }
            default: {
                // Codes 0, 1 and 2 map directly to the disabled, enabled and connected states;
                // code 3 refreshes the Wi-Fi state first.
                WifiNetworkStateMachine sm = (WifiNetworkStateMachine) this.owner;
                switch (msg.what) {
                    case 0:
                        sm.transitionTo(sm.disabledState);
                        break;
                    case 1:
                        sm.transitionTo(sm.enabledState);
                        break;
                    case 2:
                        sm.transitionTo(sm.connectedState);
                        break;
                    case 3:
                        sm.onWifiStateChanged();
                        // Kept for the state the next transition enters (deferred), which handles it;
                        // queueing it again here spun while no Wi-Fi state could be read (before consent).
                        sm.deferMessage(msg);
                        break;
                    default:
                        return false;
                }
                sm.logProcessedMessage(msg, null);
                return true;
            }
        }
    }

    @Override
    public void enter() {
        switch (this.kind) {
            case 0:
                // The webcam kind only logs on entry.
                MotoDesktopLog.debug("WebcamServiceHelper", "State:" + DeviceState2.class.getName() + " enter.");
                break;
            case 1: {
                final DongleUpgradeStateMachine deviceState = (DongleUpgradeStateMachine) this.owner;
                DongleUpgradeStateMachine.logStateEnter(deviceState, this);
                // Builds a GET request for the retrieve-version action on serverHost and queues it
                // on the service's OkHttp client. enter returns at once, and the response goes to
                // the TaggedHolder with tag 7 on a client thread.
                String url = "https://" + deviceState.serverHost + "/cgi-bin/msupload.sh?Action=RetrieveVersion";
                okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
                builder.url(url);
                okhttp3.Request request = builder.build();
                deviceState.service.httpClient.newCall(request).enqueue(new TaggedHolder(deviceState, 7));
                break;
            }
            case 3: {
                final UsbTetherStateMachine machine = (UsbTetherStateMachine) this.owner;
                machine.logEnter();
                // Drops any queued 4 or 5, then arms 5 to fire after 20000 ms (20 s) as a timeout.
                // Each branch below that cannot start local-only removes that timer and sends 5 at
                // once.
                machine.removeMessages(5);
                machine.removeMessages(4);
                machine.sendMessageDelayed(5, 20000L);

                // Only the system user may start local-only USB; any other user falls back at once
                // through message 5.
                if (!UserHandle.getUserHandleForUid(android.os.Process.myUid()).isSystem()) {
                    MotoDesktopLog.debug("RdpNetworkManager", "Ignore startUsbLocalOnly not in system user");
                    machine.removeMessages(5);
                    machine.sendMessage(5);
                } else {
                    RdpNetworkManager controller = machine.controller;
                    MotoDesktopLog.debug("RdpNetworkManager",
                            "isTetheringStarted :" + controller.deviceManager.isTetheringStarted());
                    MotoDesktopCoreManager b = controller.deviceManager;
                    if (b.isTetheringStarted()) {
                        MotoDesktopLog.debug("RdpNetworkManager", "Ignore startUsbLocalOnly when tethering is enabled");
                        machine.removeMessages(5);
                        machine.sendMessage(5);
                    } else {
                        // tethered_by_us is set true before the network changes, and message 1
                        // sets it back to false.
                        SharedPrefsHelper.putBoolean(controller.context, "tethered_by_us", Boolean.TRUE);
                        if (FeatureFlags.wifiDirectGoMode) {
                            // In GO mode the Wi-Fi Direct service is restarted only when the file
                            // manager allows the group owner to close; during an active file send
                            // the state falls back through 5.
                            if (FileSendManager.getInstance(controller.context).isGoCanBeClose()) {
                                controller.wifiDirectService.restart(true);
                            } else {
                                MotoDesktopLog.debug("RdpNetworkManager",
                                        "The current device is GO and is in the sending file state");
                                machine.removeMessages(5);
                                machine.sendMessage(5);
                            }
                        } else {
                            // dhcpGatewaysAdded ensures that only an entry with the flag clear
                            // starts the gateway-removal worker thread.
                            if (!machine.dhcpGatewaysAdded) {
                                machine.dhcpGatewaysAdded = true;
                                machine.logMessage("startRemoveDhcpGateways");
                                new SocketWorkerThread2(machine, 1).start();
                            }

                            // DHCP redirect is turned on before the NCM function is enabled with
                            // its two fixed /24 addresses.
                            b.setDhcpRedirect(true);
                            b.setNcmFunction(true, "192.168.201.161/24", "192.168.201.162/24");
                        }
                        // Runs after both branches, including when 5 was just sent because a file
                        // transfer is active: the addresses are detected for MSG_USB_LOCAL_ONLY (2),
                        // which moves on to stateReleaseNetwork, as stateTethered detects for 3.
                        machine.detectIps(2);
                    }
                }
                break;
            }
            case 4: {
                final WifiDirectController machine4 = (WifiDirectController) this.owner;
                machine4.logEnter();
                RdpNetworkManager lk = machine4.deviceSettings;
                // wfd_by_us is set true on every entry, before either connect path is taken.
                SharedPrefsHelper.putBoolean(lk.context, "wfd_by_us", Boolean.TRUE);
                // Without a stored group-owner address it connects by the peer's device address.
                // Otherwise it builds a config from groupOwnerAddress as the network name and
                // groupOwnerInterface as the passphrase.
                if (TextUtils.isEmpty(machine4.groupOwnerAddress)) {
                    WifiP2pConfig config = new WifiP2pConfig();
                    config.deviceAddress = machine4.peerAddress;
                    lk.deviceManager.wifiDirectConnect(config, machine4.connectHandler);
                } else {
                    WifiP2pConfig.Builder builder2 = new WifiP2pConfig.Builder();
                    // A frequency of 0 or below leaves the builder's default operating frequency.
                    if (machine4.groupFrequency > 0) {
                        builder2.setGroupOperatingFrequency(machine4.groupFrequency);
                    }
                    WifiP2pConfig config = builder2.setNetworkName(machine4.groupOwnerAddress).setPassphrase(machine4.groupOwnerInterface).build();
                    // The passphrase is masked in the log line.
                    machine4.logMessage("Connect to wifi group:" + machine4.groupOwnerAddress + " pwd:******" + " freq:" + machine4.groupFrequency + ", peerWifidirectIp:" + machine4.clientAddress);
                    lk.deviceManager.wifiDirectConnect(config, machine4.connectHandler);
                }
                break;
            }
            case 5: {
                // The Wi-Fi network kind refreshes its Wi-Fi state on each entry.
                final WifiNetworkStateMachine machine5 = (WifiNetworkStateMachine) this.owner;
                machine5.logEnter();
                machine5.onWifiStateChanged();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void exit() {
        // Only the USB tether kind has exit work.
        switch (this.kind) {
            case 3: {
                final UsbTetherStateMachine sm3 = (UsbTetherStateMachine) this.owner;
                // Leaving local-only ends an IP detection still running for it (its wait loops
                // stop on this flag), as stopUsbLocalOnly/stopUsbTethered clear it.
                if (sm3.detectingIps) {
                    sm3.detectingIps = false;
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public String getName() {
        // Kind 0 reports this class's full name, the same name its enter log uses; every other
        // kind uses the State default.
        switch (this.kind) {
            case 0:
                return DeviceState2.class.getName();
            default:
                return super.getName();
        }
    }
}
