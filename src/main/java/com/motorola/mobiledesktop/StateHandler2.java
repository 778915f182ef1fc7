/*
 * One State implementation serves five state machines, with kind choosing the machine and its
 * state and target holding that machine. The framework calls enter on arrival, processMessage for
 * each message while the state is active, and exit on leaving, and each branch reads and writes
 * fields of its machine and the services reached through it. Kind 0 ends a webcam session and
 * restarts a pending invite. Kind 1 downloads dongle firmware and decides whether to upgrade, kind
 * 2 opens a USB accessory tunnel and closes it on exit, kind 3 announces a local-only USB tether
 * network and runs discovery, and kind 4 only logs.
 */
package com.motorola.mobiledesktop;

import com.android.internal.util.State;

import api.Api;

import android.hardware.usb.UsbAccessory;
import android.os.Message;
import android.os.ParcelFileDescriptor;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.WebcamServiceHelper;
import com.motorola.mobiledesktop.CommonUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;

public final class StateHandler2 extends State {
    // Selects which state machine (and which state) this instance acts for.
    public final int kind;
    /**
     * The owning machine, cast per kind: WebcamStateMachine for 0, DongleUpgradeStateMachine for
     * 1, AccNetStateMachine for 2, UsbTetherStateMachine for 3, NetworkStateMachine for 4.
     */
    public final Object target;

    public StateHandler2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public String getName() {
        // Kind 0 reports this class's full name, the same name its log lines print; other kinds
        // use the base State naming.
        return this.kind != 0 ? super.getName() : StateHandler2.class.getName();
    }

    @Override
    public final boolean processMessage(Message message) {
        switch (this.kind) {
            case 0: {
                StringBuilder sb = new StringBuilder("State:");
                sb.append(StateHandler2.class.getName());
                sb.append(" process msg:");
                WebcamStateMachine webcamStateMachine = (WebcamStateMachine) this.target;
                // messageNames is indexed by message.what, so each message reaching this state
                // needs a name entry or the lookup throws ArrayIndexOutOfBoundsException.
                sb.append(webcamStateMachine.messageNames[message.what]);
                MotoDesktopLog.debug("WebcamServiceHelper", sb.toString());
                // Message 0 starts the countdown: timedOut is cleared, count is set to 60 and
                // timeoutRunnable is posted 1000 ms later before moving to connectedState; enter
                // stops this countdown only while timedOut is still false.
                if (message.what == 0) {
                    MotoDesktopLog.debug("WebcamServiceHelper", "startTimeoutCalculate");
                    webcamStateMachine.timedOut = false;
                    webcamStateMachine.count = 60;
                    webcamStateMachine.handler.postDelayed(webcamStateMachine.timeoutRunnable, 1000L);
                    webcamStateMachine.transitionTo(webcamStateMachine.connectedState);
                    return true;
                }
                return false;
            }
            case 1: {
                DongleUpgradeStateMachine dongleUpgradeStateMachine = (DongleUpgradeStateMachine) this.target;
                // Message 4 checks the local firmware file, 3 compares its version and picks the
                // next state, 5 returns to idle; these three are consumed and any other goes to
                // the parent.
                DongleUpgradeStateMachine.logStateMessage(dongleUpgradeStateMachine, this, message);
                int i = message.what;
                if (i != 3) {
                    if (i != 4) {
                        if (i != 5) {
                            return false;
                        }
                        dongleUpgradeStateMachine.transitionTo(dongleUpgradeStateMachine.idleState);
                    } else {
                        // The path is plain string concatenation, so dongleDir must end with a
                        // separator for the file to be found inside it.
                        File file = new File(dongleUpgradeStateMachine.service.dongleDir + dongleUpgradeStateMachine.firmwareFileName);
                        if (file.exists()) {
                            try {
                                dongleUpgradeStateMachine.firmwareInfo = new UpdateInfo(dongleUpgradeStateMachine, file);
                                // sendMessage queues 3 or 5 behind the current message, and since
                                // this step makes no transition, the outcome comes back through
                                // this same branch.
                                dongleUpgradeStateMachine.sendMessage(3);
                            } catch (IOException | JSONException e) {
                                StringBuilder sb2 = new StringBuilder();
                                sb2.append("checkLocalVersion error: ");
                                sb2.append(e.toString());
                                MotoDesktopLog.warn("DongleUpgradeService", sb2.toString());
                                dongleUpgradeStateMachine.sendMessage(5);
                            }
                        } else {
                            MotoDesktopLog.debug("DongleUpgradeService", "LocalVersion is not found");
                            dongleUpgradeStateMachine.sendMessage(5);
                        }
                    }
                } else {
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append("Upgrade version: ");
                    // firmwareInfo must already be set, as a successful message 4 does before
                    // sending 3; a 3 arriving without it throws NullPointerException.
                    sb3.append((String) dongleUpgradeStateMachine.firmwareInfo.version);
                    MotoDesktopLog.debug("DongleUpgradeService", sb3.toString());
                    // Upgrade only when lastCheckTime is strictly below the file's versionCode: 10
                    // against 12 starts the upgrade, 12 against 12 goes idle.
                    if (dongleUpgradeStateMachine.lastCheckTime < dongleUpgradeStateMachine.firmwareInfo.versionCode) {
                        dongleUpgradeStateMachine.transitionTo(dongleUpgradeStateMachine.startUpgradeState);
                    } else {
                        dongleUpgradeStateMachine.transitionTo(dongleUpgradeStateMachine.idleState);
                    }
                }
                return true;
            }
            case 2: {
                int what = message.what;
                boolean handled = true;
                AccNetStateMachine accNetStateMachine = (AccNetStateMachine) this.target;
                // Messages 1 and 2 are consumed and logged without a transition; 3 reports event 7
                // to the host before detaching, 4 and 8 detach, 7 moves to accConnectedState, and
                // any other returns false unlogged.
                if (what != 1 && what != 2) {
                    if (what != 3) {
                        if (what != 4) {
                            if (what == 7) {
                                accNetStateMachine.transitionTo(accNetStateMachine.accConnectedState);
                            } else {
                                if (what != 8) {
                                    return false;
                                }
                                accNetStateMachine.transitionTo(accNetStateMachine.detachedState);
                            }
                        } else {
                            accNetStateMachine.transitionTo(accNetStateMachine.detachedState);
                        }
                    } else {
                        RdpNetworkManager.handleStateEvent(accNetStateMachine.host, 7, null);
                        accNetStateMachine.transitionTo(accNetStateMachine.detachedState);
                    }
                }
                accNetStateMachine.logProcessedMessage(message, null);
                return handled;
            }
            case 3: {
                int what = message.what;
                boolean handled = false;
                UsbTetherStateMachine usbTetherStateMachine = (UsbTetherStateMachine) this.target;
                // Message 1 may restart IP detection, 2 and 5 are consumed with only a log entry,
                // 6 reports the network, and anything else returns false unlogged, as does a 1
                // that needs no action.
                if (what != 1) {
                    if (what != 2 && what != 5) {
                        if (what != 6) {
                            return handled;
                        }
                        // The full network is reported only when both upstreamIface and
                        // gatewayList are set; if either is null, as after exit clears them, event
                        // 2 goes out without interface details.
                        String upstreamIface = usbTetherStateMachine.upstreamIface;
                        if (upstreamIface != null) {
                            ArrayList gatewayList = usbTetherStateMachine.gatewayList;
                            if (gatewayList != null) {
                                String downstreamIface = usbTetherStateMachine.downstreamIface;
                                RdpNetworkManager.notifyNetworkAvailable(usbTetherStateMachine.controller, 2, null, downstreamIface, upstreamIface, gatewayList);
                            } else {
                                RdpNetworkManager.handleStateEvent(usbTetherStateMachine.controller, 2, null);
                            }
                        } else {
                            RdpNetworkManager.handleStateEvent(usbTetherStateMachine.controller, 2, null);
                        }
                    }
                } else {
                    // Message 1 is acted on only when arg2 is 0 and the controller's maxWaitMs has
                    // the FLAG_USB_TETHER bit set; otherwise it passes to the parent.
                    if (message.arg2 != 0 || (usbTetherStateMachine.controller.maxWaitMs & Constants2.FLAG_USB_TETHER) == 0L) {
                        return handled;
                    }
                    String usbInterface = NetUtils.getTetherInterfaceName();
                    // Detection restarts when the tether interface is missing or has no IPv4
                    // address; if it already has one, the message passes to the parent.
                    if ((usbInterface != null ? NetUtils.getIpv4AddressByInterface(usbInterface) : null) != null) {
                        return handled;
                    }
                    MotoDesktopLog.info("RdpNetworkManager", "usb ip is null on LocalOnlyState");
                    // The addresses are detected again for MSG_USB_LOCAL_ONLY (2), as entering
                    // stateLocalOnly does; a failed detection ends in MSG_DETECT_IP_TIMEOUT (5).
                    usbTetherStateMachine.detectIps(2);
                }
                usbTetherStateMachine.logProcessedMessage(message, null);
                return true;
            }
            case 4: {
                boolean handled;
                // Only message 2 is handled; it is logged as processed.
                if (message.what != 2) {
                    handled = false;
                } else {
                    ((NetworkStateMachine) this.target).logProcessedMessage(message, null);
                    handled = true;
                }
                return handled;
            }
            default:
                // Any other kind consumes every message.
                return true;
        }
    }

    @Override
    public void enter() {
        switch (this.kind) {
            case 0: {
                WebcamStateMachine webcamStateMachine = (WebcamStateMachine) this.target;
                MotoDesktopLog.debug("WebcamServiceHelper", "State:" + StateHandler2.class.getName() + " enter.");
                // Under clientLock, a connected remote client gets a session map holding only its
                // device id at 0, is reported through connectClient with code 3 and is told to
                // stop; with no client this block does nothing.
                synchronized (webcamStateMachine.service.clientLock) {
                    WebcamServiceHelper webcamServiceHelper = webcamStateMachine.service;
                    RemoteClient remoteClient = webcamServiceHelper.remoteClient;
                    if (remoteClient != null) {
                        String deviceId = remoteClient.getDeviceId();
                        ConcurrentHashMap concurrentHashMap = webcamServiceHelper.sessionCounts;
                        concurrentHashMap.clear();
                        concurrentHashMap.put(deviceId, 0);
                        WebcamServiceHelper webcamServiceHelper2 = webcamStateMachine.service;
                        webcamServiceHelper2.connectionNotifier.connectClient(3, webcamServiceHelper2.remoteClient);
                        WebcamServiceHelper webcamServiceHelper3 = webcamStateMachine.service;
                        webcamServiceHelper3.notifyStop(webcamServiceHelper3.remoteClient);
                    }
                }
                if (!webcamStateMachine.timedOut) {
                    WebcamStateMachine.stopTimeoutCalculate(webcamStateMachine);
                }
                webcamStateMachine.service.resetState();
                // A queued pendingClient is invited only after resetState, so its invite starts
                // from the reset service state, and it is cleared under the same lock so a later
                // enter does not invite it again.
                synchronized (webcamStateMachine.service.connectLock) {
                    if (webcamStateMachine.service.pendingClient != null) {
                        MotoDesktopLog.debug("WebcamServiceHelper", "trigger restart inviteConnect!");
                        webcamStateMachine.service.inviteConnect2(webcamStateMachine.service.pendingClient);
                        webcamStateMachine.service.pendingClient = null;
                    }
                }
                return;
            }
            case 1: {
                DongleUpgradeStateMachine dongleUpgradeStateMachine = (DongleUpgradeStateMachine) this.target;
                DongleUpgradeStateMachine.logStateEnter(dongleUpgradeStateMachine, this);
                okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                // The download is asynchronous. Its result arrives through GattNotifyTarget kind 6,
                // while broadcast 2 goes out immediately. The server is the setting
                // "dongle.firmware.server" (system property) when set. It goes through the plain
                // client: httpClient trusts only the dongle and accepts only its address.
                StringBuilder sb = new StringBuilder(System.getProperty("dongle.firmware.server", "https://download.vendor.example") + "/files/dongle/");
                sb.append(dongleUpgradeStateMachine.firmwareFileName);
                // Request.Builder.url throws IllegalArgumentException for a string that is not an
                // HTTP or HTTPS URL, and firmwareFileName is appended unencoded, so it must be a
                // valid path segment.
                requestBuilder.url(sb.toString());
                okhttp3.Request request = requestBuilder.build();
                dongleUpgradeStateMachine.service.defaultClient.newCall(request).enqueue(new GattNotifyTarget(dongleUpgradeStateMachine, 6));
                DongleUpgradeStateMachine.sendUpgradeInfoBroadcast(dongleUpgradeStateMachine, 2);
                return;
            }
            case 2: {
                AccNetStateMachine accNetStateMachine = (AccNetStateMachine) this.target;
                accNetStateMachine.logEnter();
                UsbAccessory accessory = accNetStateMachine.attachedAccessory;
                // A null descriptor means the accessory could not be opened; then only an error is
                // logged, no tunnel starts and the machine stays in this state.
                ParcelFileDescriptor descriptor = accNetStateMachine.usbManager.openAccessory(accessory);
                accNetStateMachine.accessoryFd = descriptor;
                if (descriptor != null) {
                    AccessoryTunnelConnection connection = new AccessoryTunnelConnection();
                    connection.parcelDescriptor = descriptor;
                    // Both streams wrap the same file descriptor, so reads and writes share one
                    // accessory channel.
                    FileDescriptor fileDescriptor = descriptor.getFileDescriptor();
                    connection.inputStream = new FileInputStream(fileDescriptor);
                    connection.outputStream = new FileOutputStream(fileDescriptor);
                    // Post-increment: the tunnel takes the current lastTime and the field
                    // advances, e.g. 5 gives this tunnel 5 and leaves 6 for the next.
                    connection.tunnelIdentifier = accNetStateMachine.lastTime++;
                    connection.open = true;
                    RdpNetworkManager host = accNetStateMachine.host;
                    connection.localIdentity = Utils.getRealDeviceId(host.context);
                    connection.localDisplayName = FeatureFlags.getDeviceName(host.context);
                    connection.connectionModel = accNetStateMachine;
                    ExecutorService service = connection.executor = accNetStateMachine.executor;
                    // Only a failure to submit, such as RejectedExecutionException from a
                    // shut-down executor, is caught here; exceptions inside the tunnel call happen
                    // on the worker thread and never reach this catch.
                    try {
                        // The tunnel engine speaks the link over the accessory's streams (TaskRunnable's kind 17 is
                        // the update check, another merged class's task).
                        service.execute(() -> Api.tunnel_OpenAsServer(connection));
                    } catch (Exception e) {
                        accNetStateMachine.logError("tunnel_StartAsServer error:" + e);
                        accNetStateMachine.transitionTo(accNetStateMachine.detachedState);
                    }
                    // The connection is stored even when submission failed, so exit can still
                    // close it and the descriptor.
                    accNetStateMachine.accessoryListener = connection;
                } else {
                    accNetStateMachine.logError("mAccessoryFd is null");
                }
                return;
            }
            case 3: {
                UsbTetherStateMachine usbTetherStateMachine = (UsbTetherStateMachine) this.target;
                usbTetherStateMachine.logEnter();
                // Local-only with the detected addresses: the IP detection timeout (5) is dropped.
                usbTetherStateMachine.removeMessages(5);
                String downstreamIface = usbTetherStateMachine.downstreamIface;
                String upstreamIface = usbTetherStateMachine.upstreamIface;
                ArrayList gatewayList = usbTetherStateMachine.gatewayList;
                // The network is announced with the current downstream, upstream and gateway
                // values before discovery starts.
                RdpNetworkManager.notifyNetworkAvailable(usbTetherStateMachine.controller, 2, null, downstreamIface, upstreamIface, gatewayList);
                UsbDiscoveryManager discoveryManager = UsbDiscoveryManager.getInstance(usbTetherStateMachine.controller.context);
                MotoDesktopLog.debug("UsbDiscoveryManager", "discoverServices");
                // isStarted is set on every entry, while discovering is set before the task is
                // queued, so repeated entries queue at most one discovery task until something
                // clears the flag.
                discoveryManager.isStarted = true;
                if (discoveryManager.discovering) {
                    MotoDesktopLog.info("UsbDiscoveryManager", "already discovery");
                } else {
                    discoveryManager.discovering = true;
                    DiscoveryRunnable discoveryTask = new DiscoveryRunnable(discoveryManager, 1);
                    discoveryManager.executor.execute(discoveryTask);
                }
                return;
            }
            case 4:
                ((NetworkStateMachine) this.target).logEnter();
                return;
            default:
                return;
        }
    }

    @Override
    public void exit() {
        switch (this.kind) {
            case 2: {
                AccNetStateMachine accNetStateMachine = (AccNetStateMachine) this.target;
                AccessoryTunnelConnection connection = accNetStateMachine.accessoryListener;
                // With no stored connection nothing is closed, but the USB function check below
                // still runs.
                if (connection != null) {
                    connection.connectionModel = null;
                    try {
                        StringBuilder sb = new StringBuilder();
                        sb.append("stop tunnel succeeded, remoteId:");
                        sb.append(accNetStateMachine.accessoryListener.remoteIdentity);
                        sb.append(" remoteName:");
                        sb.append(accNetStateMachine.accessoryListener.remoteDisplayName);
                        MotoDesktopLog.debug("RdpNetworkManager", sb.toString());
                    } catch (Exception e) {
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("stop tunnel succeeded, remoteId:");
                        sb2.append(accNetStateMachine.accessoryListener.remoteIdentity);
                        sb2.append(" remoteName:");
                        sb2.append(accNetStateMachine.accessoryListener.remoteDisplayName);
                        sb2.append("err:");
                        sb2.append(e);
                        MotoDesktopLog.debug("RdpNetworkManager", sb2.toString());
                    }
                    // Both closes share one try, so an exception from the connection's close skips
                    // closing the descriptor, and both fields are nulled either way.
                    try {
                        accNetStateMachine.accessoryListener.close();
                        accNetStateMachine.accessoryFd.close();
                    } catch (Exception e2) {
                        // close failures are ignored
                    }
                    // Nulling both fields means a repeated exit finds no connection and closes
                    // nothing twice.
                    accNetStateMachine.accessoryListener = null;
                    accNetStateMachine.accessoryFd = null;
                }
                RdpNetworkManager rdpNetworkManager = accNetStateMachine.host;
                // The USB functions are cleared only when maxWaitMs (the current USB functions)
                // is the accessory function exactly. Unlike the tether check, this is not a bit test.
                if (rdpNetworkManager.maxWaitMs == Constants2.FLAG_ACCESSORY) {
                    rdpNetworkManager.deviceManager.setUsbFunctions(0L);
                }
                return;
            }
            case 3: {
                UsbTetherStateMachine usbTetherStateMachine = (UsbTetherStateMachine) this.target;
                // Only the upstream interface and gateways are cleared, matching the null checks
                // on message 6, while downstreamIface is kept.
                usbTetherStateMachine.upstreamIface = null;
                usbTetherStateMachine.gatewayList = null;
                UsbDiscoveryManager.getInstance(usbTetherStateMachine.controller.context).stopServiceDiscovery();
                return;
            }
            default:
                return;
        }
    }
}
