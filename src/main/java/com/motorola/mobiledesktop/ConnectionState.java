/*
 * Gives each owning machine's state its entry, exit and message behaviour, and every branch acts
 * directly on fields of the owner cast to its concrete type. For the USB tether kind, enter
 * publishes the detected addresses and starts USB service discovery, and exit forgets those
 * addresses and stops discovery. In that kind, notifyUsbTethered forwards a usable address set to
 * the tethering machine under the controller's session lock. processMessage returns true for what
 * a kind consumes and false otherwise, which under the State contract lets the machine offer the
 * message to the parent state.
 */
package com.motorola.mobiledesktop;

import com.android.internal.util.State;

import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One state class for several machines. kind selects the behaviour and the owner's type: 0
 * WebcamStateMachine, 1 DongleUpgradeStateMachine, 2 AccNetStateMachine, 3 UsbTetherStateMachine, 4
 * WifiDirectController, anything else TetherStateMachine. A mismatched owner fails on the cast.
 */
public final class ConnectionState extends State {
    public final int kind;
    /**
     * Shared with the machine: branches read and write its fields and call its transition and send
     * methods, so the instance must belong to the machine that kind names.
     */
    public final StateMachine owner;

    public ConnectionState(StateMachine owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public String getName() {
        // Only kind 0 returns the fully qualified class name, matching its webcam log lines; the
        // other kinds keep State's own naming.
        switch (this.kind) {
            case 0: {
                return ConnectionState.class.getName();
            }
            default: {
                return super.getName();
            }
        }
    }

    @Override
    public final void enter() {
        switch (this.kind) {
            case 0: {
                MotoDesktopLog.debug("WebcamServiceHelper", "State:" + ConnectionState.class.getName() + " enter.");
                break;
            }
            // Dongle upgrade: the cached server host, version, check time and firmware info are
            // cleared before the code 6 broadcast and before the owning service is asked to stop,
            // so no cached value from an earlier run is left on the machine.
            case 1: {
                DongleUpgradeStateMachine.logStateEnter((DongleUpgradeStateMachine) this.owner, this);
                ((DongleUpgradeStateMachine) this.owner).serverHost = null;
                ((DongleUpgradeStateMachine) this.owner).currentVersion = null;
                ((DongleUpgradeStateMachine) this.owner).lastCheckTime = 0L;
                ((DongleUpgradeStateMachine) this.owner).firmwareInfo = null;
                DongleUpgradeStateMachine.sendUpgradeInfoBroadcast((DongleUpgradeStateMachine) this.owner, 6);
                ((DongleUpgradeStateMachine) this.owner).service.stopSelf();
                break;
            }
            case 2: {
                ((AccNetStateMachine) this.owner).logEnter();
                break;
            }
            case 3: {
                ((UsbTetherStateMachine) this.owner).logEnter();
                // Tethered with the detected addresses: the IP detection timeout (5) is dropped.
                ((UsbTetherStateMachine) this.owner).removeMessages(5);
                RdpNetworkManager.notifyNetworkAvailable(((UsbTetherStateMachine) this.owner).controller, 2, null, ((UsbTetherStateMachine) this.owner).ifaceName, ((UsbTetherStateMachine) this.owner).upstreamIface, ((UsbTetherStateMachine) this.owner).gatewayList);
                notifyUsbTethered();
                // Discovery is requested at most once at a time: isStarted is always set, but
                // while discovering is already true only a log line is written and no second
                // DiscoveryRunnable is queued.
                UsbDiscoveryManager discoveryManager = UsbDiscoveryManager.getInstance(((UsbTetherStateMachine) this.owner).controller.context);
                MotoDesktopLog.debug("UsbDiscoveryManager", "discoverServices");
                discoveryManager.isStarted = true;
                if (discoveryManager.discovering) {
                    MotoDesktopLog.info("UsbDiscoveryManager", "already discovery");
                } else {
                    discoveryManager.discovering = true;
                    DiscoveryRunnable task = new DiscoveryRunnable(discoveryManager, 1);
                    discoveryManager.executor.execute(task);
                }
                break;
            }
            case 4: {
                ((WifiDirectController) (this.owner)).logEnter();
                break;
            }
            default: {
                ((TetherStateMachine) (this.owner)).logEnter();
                break;
            }
        }
    }

    public void exit() {
        // Only the USB tether kind has exit work; it forgets the upstream address and gateway list
        // and stops the discovery that enter() started. Other kinds leave with no action.
        switch (this.kind) {
            case 3: {
                ((UsbTetherStateMachine) this.owner).upstreamIface = null;
                ((UsbTetherStateMachine) this.owner).gatewayList = null;
                UsbDiscoveryManager.getInstance(((UsbTetherStateMachine) this.owner).controller.context).stopServiceDiscovery();
            }
        }
    }

    @Override
    public boolean processMessage(Message message) {
        switch (this.kind) {
            case 0: {
                // messageNames is indexed by message.what, so every message reaching the webcam
                // kind needs a what inside that array.
                MotoDesktopLog.debug("WebcamServiceHelper", "State:" + ConnectionState.class.getName() + " process msg:" + ((WebcamStateMachine) this.owner).messageNames[message.what]);

                boolean handled = true;
                switch (message.what) {
                    // 3 tells the service the client disconnected and goes back to startState.
                    case 3: {
                        com.motorola.mobiledesktop.service.WebcamServiceHelper.notifyClientDisconnected(((WebcamStateMachine) this.owner).service);
                        ((WebcamStateMachine) this.owner).transitionTo(((WebcamStateMachine) this.owner).startState);
                        break;
                    }
                    // Before moving to syncState, resets timedOut, sets count to 60 and posts
                    // timeoutRunnable to run after 1000 ms on the owner's handler.
                    case 6: {
                        MotoDesktopLog.debug("WebcamServiceHelper", "startTimeoutCalculate");
                        ((WebcamStateMachine) this.owner).timedOut = false;
                        ((WebcamStateMachine) this.owner).count = 60;
                        ((WebcamStateMachine) this.owner).handler.postDelayed(((WebcamStateMachine) this.owner).timeoutRunnable, 1000L);
                        ((WebcamStateMachine) this.owner).transitionTo(((WebcamStateMachine) this.owner).syncState);
                        break;
                    }
                    // Unlike 3, returns to startState without notifying the service.
                    case 10: {
                        ((WebcamStateMachine) this.owner).transitionTo(((WebcamStateMachine) this.owner).startState);
                        break;
                    }
                    default: {
                        handled = false;
                    }
                }

                return handled;
            }
            // Accessory network: 0 is consumed with no action, 2 starts the accessory and
            // schedules 3 for 5000 ms later, and 3 reports event 7. Handled messages are logged;
            // unknown ones return false before the log.
            case 2: {
                switch (message.what) {
                    case 0: {
                        break;
                    }
                    case 2: {
                        ((AccNetStateMachine) this.owner).startAccessory();
                        ((AccNetStateMachine) this.owner).sendMessageDelayed(3, 5000L);
                        break;
                    }
                    case 3: {
                        RdpNetworkManager.handleStateEvent(((AccNetStateMachine) this.owner).host, 7, null);
                        RdpNetworkManager host = ((AccNetStateMachine) this.owner).host;
                        // USB functions are reset to 0 only while maxWaitMs still equals
                        // Constants2.DEFAULT_STATE.
                        if (host.maxWaitMs == Constants2.DEFAULT_STATE) {
                            host.deviceManager.setUsbFunctions(0L);
                        }
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                ((AccNetStateMachine) this.owner).logProcessedMessage(message, null);
                return true;
            }
            // USB tether, traced by what: 3 and 5 are consumed with no action, and 4 reports event
            // 2 yet returns false so the parent also gets it. 6 republishes the addresses, 7 first
            // notifies the tethering machine and then republishes, and anything else returns
            // false.
            case 3: {
                int what = message.what;
                if (what != 3) {
                    if (what == 4) {
                        RdpNetworkManager.handleStateEvent(((UsbTetherStateMachine) this.owner).controller, 2, null);
                        return false;
                    }
                    if (what != 5) {
                        if (what != 6) {
                            if (what != 7) {
                                return false;
                            }
                            notifyUsbTethered();
                        }
                        // Republishing needs both the upstream address and the gateway list; if
                        // either is null the manager only gets event 2.
                        if (((UsbTetherStateMachine) this.owner).upstreamIface != null && ((UsbTetherStateMachine) this.owner).gatewayList != null) {
                            RdpNetworkManager.notifyNetworkAvailable(((UsbTetherStateMachine) this.owner).controller, 2, null, ((UsbTetherStateMachine) this.owner).ifaceName, ((UsbTetherStateMachine) this.owner).upstreamIface, ((UsbTetherStateMachine) this.owner).gatewayList);
                        } else {
                            RdpNetworkManager.handleStateEvent(((UsbTetherStateMachine) this.owner).controller, 2, null);
                        }
                    }
                }
                ((UsbTetherStateMachine) this.owner).logProcessedMessage(message, null);
                return true;
            }
            // Wifi Direct: 3 is consumed; 20 stores the peer list carried in message.obj, which
            // must be a List.
            case 4: {
                switch (message.what) {
                    case 3: {
                        break;
                    }
                    case 20: {
                        WifiDirectController.setPeerInfo((WifiDirectController) this.owner, (List) message.obj);
                        // With a non-empty device address after setPeerInfo, 19 is sent now and
                        // again after 20000 ms, then the machine moves to connectedState. Without
                        // one, event 3 is reported and the state stays.
                        if (!TextUtils.isEmpty(((WifiDirectController) this.owner).deviceAddress)) {
                            ((WifiDirectController) this.owner).sendMessage(19);
                            ((WifiDirectController) this.owner).sendMessageDelayed(19, 20000L);
                            ((WifiDirectController) this.owner).transitionTo(((WifiDirectController) this.owner).connectedState);
                        } else {
                            RdpNetworkManager.handleStateEvent(((WifiDirectController) this.owner).deviceSettings, 3, ((WifiDirectController) this.owner).deviceAddress);
                        }
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                ((WifiDirectController) this.owner).logProcessedMessage(message, null);
                return true;
            }
            case 5: {
                ((TetherStateMachine) this.owner).processMessage(message);
                switch (message.what) {
                    case 0:
                        return true;
                    case 1: {
                        // 1 stops tethering in two steps and picks the next state by how far it
                        // got. A failed stopTethering leads to coreConnectedState, a failure to
                        // disable IP forwarding leads to activeState, and only both succeeding
                        // reaches defaultState. The message counts as handled either way.
                        HotspotController controller = ((TetherStateMachine) this.owner).owner;
                        if (!((MotoDesktopCoreManager) ((GattCallbackRegistration) controller.adapter).target).stopTethering()) {
                            MotoDesktopLog.warn("Tethering", "stopTethering failed!");
                            ((TetherStateMachine) this.owner).transitionTo(((TetherStateMachine) this.owner).coreConnectedState);
                        } else if (!((MotoDesktopCoreManager) ((GattCallbackRegistration) controller.adapter).target).setIpForwardingEnabled(false)) {
                            MotoDesktopLog.warn("Tethering", "setIpForwardingEnabled failed!");
                            ((TetherStateMachine) this.owner).transitionTo(((TetherStateMachine) this.owner).activeState);
                        } else {
                            ((TetherStateMachine) this.owner).transitionTo(((TetherStateMachine) this.owner).defaultState);
                            MotoDesktopLog.warn("Tethering", "stopTethering success!");
                        }
                        return true;
                    }
                    default:
                        return false;
                }
            }
            default: {
                // Kind 1 and any kind outside 0 and 2 to 5 end here and get State's default
                // result.
                return super.processMessage(message);
            }
        }
    }

    /**
     * Only meaningful for the USB tether kind, since it casts owner to UsbTetherStateMachine.
     * Under sessionLock it does nothing when no sessionHolder is set. Otherwise it needs a
     * non-empty upstream address and a gateway list, which must be an ArrayList, with at least one
     * entry. It then sends message 3 with a TetheringNetwork to the tethering machine; a rejected
     * set is logged with the ConnectionInfo built from it.
     */
    public void notifyUsbTethered() {
        synchronized (((UsbTetherStateMachine) this.owner).controller.sessionLock) {
            if (((UsbTetherStateMachine) this.owner).controller.sessionHolder != null) {
                ConnectionInfo network = new ConnectionInfo(0);
                network.ipIndex = 2;
                String phoneIp = ((UsbTetherStateMachine) this.owner).upstreamIface;
                network.phoneIp = phoneIp;
                network.clientIps = ((UsbTetherStateMachine) this.owner).gatewayList;
                network.available = true;
                if (!TextUtils.isEmpty(phoneIp) && network.clientIps != null && ((ArrayList) network.clientIps).size() > 0) {
                    com.motorola.mobiledesktop.manager.TetheringManager.TetheringStateMachine sink = (com.motorola.mobiledesktop.manager.TetheringManager.TetheringStateMachine) ((UsbTetherStateMachine) this.owner).controller.sessionHolder.target;
                    com.motorola.mobiledesktop.manager.TetheringManager.TetheringNetwork event = new com.motorola.mobiledesktop.manager.TetheringManager.TetheringNetwork(1, (String) network.phoneIp, (ArrayList) network.clientIps);
                    sink.logDebug("onUsbTethered: " + event);
                    // arg1 1 marks USB in the tethering machine's type codes.
                    sink.sendMessage(3, 1, 0, event);
                } else {
                    MotoDesktopLog.warn("RdpNetworkManager", "invalid usb network to notify: " + network);
                }
            }
        }
    }
}
