/*
 * Hierarchical state machine for the USB network link of an RdpNetworkManager. USB state
 * broadcasts become messages for the state handler, and the manager's usbConnected flag and its
 * observers are updated in the same step. The two static stop helpers reset the upstream interface
 * and the gateway list and turn off their mode through the manager's services. detectIps starts a
 * worker thread unless detectingIps is set, and message codes index messageNames for logging.
 */
package com.motorola.mobiledesktop;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.os.UserHandle;

import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.Iterator;

public final class UsbTetherStateMachine extends NetworkStateMachine {
    /**
     * Indexed by message code: handleUsbStateChanged sends code 0 on disconnect and code 1 on
     * connect. A code outside 0 to 9 throws ArrayIndexOutOfBoundsException in getWhatToString and
     * detectIps.
     */
    public final String[] messageNames = {"MSG_USB_DISCONNECTED", "MSG_USB_CONNECTED", "MSG_USB_LOCAL_ONLY", "MSG_USB_TETHERED", "MSG_RELEASE_NETWORK", "MSG_DETECT_IP_TIMEOUT", "MSG_REQUEST_LOCAL_ONLY", "MSG_REQUEST_TETHERED", "MSG_CORE_CONNECTED", "MSG_CORE_DISCONNECTED"};
    public DatagramSocket dhcpSocket;
    public final RdpNetworkManager controller;
    public ArrayList gatewayList;
    public final WebcamServiceState stateIdle = new WebcamServiceState(this, 3);
    public final ServiceState2 stateUsbDisconnected = new ServiceState2(this, 2);
    public final ConnectionState2 stateUsbConnected = new ConnectionState2(this, 2);
    public final DeviceState2 stateLocalOnly = new DeviceState2(this, 3);
    public final StateHandler2 stateReleaseNetwork = new StateHandler2(this, 3);
    public final StateHandler3 stateTethered = new StateHandler3(this, 3);
    public final ConnectionState stateRequestTethered = new ConnectionState(this, 3);
    public int usbState = 0;
    public String upstreamIface;
    public String downstreamIface;
    public String ifaceName;
    public boolean dhcpGatewaysAdded = false;
    public boolean detectingIps = false;
    public boolean tetheringActive = false;

    public UsbTetherStateMachine(RdpNetworkManager networkManager) {
        super("UsbNetSM");
        this.controller = networkManager;
        // Parent links form the tree: idle is the root, with USB-disconnected and USB-connected
        // beneath it. Local-only and tethered sit under connected, release-network sits under
        // local-only, and request-tethered sits under tethered. All states and the initial state
        // are set before start().
        addState(stateIdle);
        addState(stateUsbDisconnected, stateIdle);
        addState(stateUsbConnected, stateIdle);
        addState(stateLocalOnly, stateUsbConnected);
        addState(stateReleaseNetwork, stateLocalOnly);
        addState(stateTethered, stateUsbConnected);
        addState(stateRequestTethered, stateTethered);
        stateHandler.initialState = stateIdle;
        start();
    }

    public static void stopUsbLocalOnly(UsbTetherStateMachine dk) {
        // Teardown happens only in the system user; in any other user the call is logged and
        // nothing changes, not even the preference.
        if (!UserHandle.getUserHandleForUid(android.os.Process.myUid()).isSystem()) {
            MotoDesktopLog.debug("RdpNetworkManager", "Ignore stopUsbLocalOnly not in system user");
            return;
        }
        dk.upstreamIface = null;
        dk.gatewayList = null;
        // With RDP_TETHERING_ENABLED the hotspot controller is simply disabled; otherwise NCM and
        // DHCP redirect are switched off through the core manager.
        if (FeatureFlags2.RDP_TETHERING_ENABLED) {
            HotspotController sampleBuffer = dk.controller.wifiDirectService;
            sampleBuffer.setEnabled(false);
        } else {
            RdpNetworkManager networkManager = dk.controller;
            MotoDesktopCoreManager deviceManager = networkManager.deviceManager;
            deviceManager.setNcmFunction(false, null, null);
            deviceManager.setDhcpRedirect(false);
            if (dk.dhcpGatewaysAdded) {
                dk.logMessage("stopRemoveDhcpGateways");
                // An open DHCP socket is closed and dhcpGatewaysAdded stays true; the flag is
                // cleared only when the socket is already null or closed.
                DatagramSocket datagramSocket = dk.dhcpSocket;
                if (datagramSocket != null && !datagramSocket.isClosed()) {
                    dk.dhcpSocket.close();
                } else {
                    dk.dhcpGatewaysAdded = false;
                }
            }
        }
        if (dk.detectingIps) {
            dk.detectingIps = false;
        }
        // This runs after either branch, so tethered_by_us is false after any teardown in the
        // system user.
        SharedPrefsHelper.putBoolean(dk.controller.context, "tethered_by_us", Boolean.FALSE);
    }

    public static void stopUsbTethered(UsbTetherStateMachine dk) {
        dk.upstreamIface = null;
        dk.gatewayList = null;
        RdpNetworkManager networkManager = dk.controller;
        // Tethering is switched off only when the tethered_by_us preference is true; otherwise
        // only the local fields are reset. This helper makes no system-user check.
        if (SharedPrefsHelper.getBoolean(networkManager.context, "tethered_by_us", false)) {
            MotoDesktopCoreManager deviceManager = networkManager.deviceManager;
            deviceManager.setTetheringFunction(false, false, null, null);
            SharedPrefsHelper.putBoolean(dk.controller.context, "tethered_by_us", Boolean.FALSE);
        }
        if (dk.detectingIps) {
            dk.detectingIps = false;
        }
    }

    /**
     * Re-reads the USB state from the sticky ACTION_USB_STATE broadcast (no receiver is
     * registered) and handles it as a fresh USB state change.
     */
    public final void update() {
        IntentFilter filter = new IntentFilter("android.hardware.usb.action.USB_STATE");
        handleUsbStateChanged(controller.context.registerReceiver(null, filter));
    }

    public final void handleUsbStateChanged(Intent intent) {
        // update passes the sticky broadcast, which is null when none has been sent, and that case
        // is ignored.
        if (intent == null) {
            return;
        }
        boolean connected = intent.getBooleanExtra("connected", false);
        boolean configuredBool = intent.getBooleanExtra("configured", false);
        boolean rndisBool = intent.getBooleanExtra("rndis", false);
        boolean ncmBool = intent.getBooleanExtra("ncm", false);

        // A result of -1 is not stored, so the previous bitmask in maxWaitMs decides
        // forcedTethering. If the mask has the FUNCTION_USB_READYFOR bit, forcedTethering is true
        // even when ncm and rndis are both false.
        long capabilities = controller.deviceManager.getUsbCurrentFunctions();
        if (capabilities != -1) {
            controller.maxWaitMs = capabilities;
        }
        boolean forcedTethering = (controller.maxWaitMs & Constants2.FUNCTION_USB_READYFOR) != 0;

        StringBuilder sb = LogUtil.formatLog("ACTION_USB_STATE connected:", " configured:", " rndis:", connected, configuredBool);
        MiscUtils.appendFlags(sb, rndisBool, " ncm:", ncmBool, " readyForUsb:");
        sb.append(forcedTethering);
        logMessage(sb.toString());

        if (connected) {
            // Message 1 carries arg1 = 1 when NCM, RNDIS or the ready-for bit is on, and arg2 = 1
            // when the link is configured. For example, connected with rndis and unconfigured
            // gives what 1, arg1 1, arg2 0. A null handler drops the message, but the flags below
            // are still set.
            int usbState = (ncmBool || rndisBool || forcedTethering) ? 1 : 0;
            Handler handler = this.stateHandler;
            if (handler != null) {
                handler.sendMessage(Message.obtain(handler, 1, usbState, configuredBool ? 1 : 0));
            }
            controller.usbConnected = true;
            tetheringActive = ncmBool || rndisBool || forcedTethering;
        } else {
            // Disconnect is message 0 with no arguments, sent through the machine's own
            // sendMessage rather than through the handler directly.
            sendMessage(0);
            controller.usbConnected = false;
            tetheringActive = false;
        }
        // The iteration holds the observers list's monitor, and each refresh runs on the caller's
        // thread inside that lock.
        synchronized (controller.observers) {
            ArrayList observers = controller.observers;
            Iterator iterator = observers.iterator();
            while (iterator.hasNext()) {
                ((NetworkObserver) iterator.next()).refresh();
            }
        }
    }

    public final void detectIps(int i) {
        // The message name is logged before the thread starts, so an invalid code throws before
        // any UsbTetherRunnable is created.
        if (this.detectingIps) {
            return;
        }
        logMessage("detectIps Msg:" + this.messageNames[i]);
        new UsbTetherRunnable(this, i).start();
    }

    @Override
    public final String getWhatToString(int i) {
        return this.messageNames[i];
    }
}
