/*
 * Drives USB accessory connectivity through a hierarchical state machine. The detached state is
 * the root, the requesting and connected states sit beneath it, and the accessory-connected state
 * is nested under connected. onUsbAccessoryChanged turns accessory broadcast intents into message
 * 1 (attached) or message 0 (detached) and stores the accessory to use. startAccessory asks the
 * core manager to enter accessory mode. The constructor registers every state and then calls
 * start, and messageNames turns each message code into its name for logging.
 */
package com.motorola.mobiledesktop;

import android.content.Intent;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.os.ParcelFileDescriptor;

import com.motorola.mobiledesktop.connectivity.bean.AccDevice;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AccNetStateMachine extends NetworkStateMachine {
    public final StateHandler2 connectedState;
    public final WebcamState detachedState;
    public final StateHandler3 accConnectedState;
    public final ConnectionState requestingState;
    public final UsbManager usbManager;
    public final RdpNetworkManager host;
    public UsbAccessory attachedAccessory;
    public boolean accessoryOpened;
    public final Runnable timeoutTask;
    public AccessoryTunnelConnection accessoryListener;
    public ParcelFileDescriptor accessoryFd;
    public final ExecutorService executor;
    /**
     * Indexed by message code, so the order here must match the integers passed to sendMessage;
     * for example code 0 is MSG_ACC_DETACHED and code 1 is MSG_ACC_ATTACHED.
     */
    public final String[] messageNames;
    public long lastTime;
    public AccDevice accDevice;

    @Override
    public final String getWhatToString(int paramInt) {
        // A code outside 0 to 8 throws ArrayIndexOutOfBoundsException instead of returning a
        // fallback name.
        return messageNames[paramInt];
    }

    public AccNetStateMachine(RdpNetworkManager manager) {
        super("AccNetSM");
        messageNames = new String[]{"MSG_ACC_DETACHED", "MSG_ACC_ATTACHED", "MSG_REQUEST_ACC", "MSG_REQUEST_TIMEOUT", "MSG_RELEASE_ACC", "MSG_CORE_CONNECTED", "MSG_CORE_DISCONNECTED", "MSG_ACC_CONNECTED", "MSG_ACC_DISCONNECTED"};
        // Single-threaded, so any tasks submitted to it run one at a time in submission order.
        this.executor = Executors.newSingleThreadExecutor();
        lastTime = 0L;
        // Reading: the request timeout posts MSG_REQUEST_TIMEOUT (3), as requestingState's delayed message does.
        timeoutTask = () -> sendMessage(3);
        host = manager;
        usbManager = (UsbManager) manager.context.getSystemService("usb");
        detachedState = new WebcamState(this, 2);
        requestingState = new ConnectionState(this, 2);
        connectedState = new StateHandler2(this, 2);
        accConnectedState = new StateHandler3(this, 2);
        // Each child state is added after the parent it names, and detached is both the root and
        // the initial state.
        addState(detachedState);
        addState(requestingState, detachedState);
        addState(connectedState, detachedState);
        addState(accConnectedState, connectedState);
        // The initial state is set here, before start is called on the next line.
        this.stateHandler.initialState = detachedState;
        this.start();
    }

    public final void onUsbAccessoryChanged(Intent intent) {
        // A null intent posts the detached message only when an accessory is currently open;
        // otherwise it does nothing.
        if (intent == null) {
            if (accessoryOpened) {
                sendMessage(0);
            }
            return;
        }
        var action = intent.getAction();
        LogFormatter2.logWithTag("onUsbAccessoryChanged action:", action, "RdpNetworkManager");
        if (action == null) {
            MotoDesktopLog.warnNoDetail("RdpNetworkManager", "onUsbAccessoryChanged. action is null, return");
            return;
        }
        String str2;
        if (action.equals(UsbManager.ACTION_USB_ACCESSORY_ATTACHED)) {
            var uam = usbManager;
            var currentAccessory = uam.getAccessoryList();
            // Only the first listed accessory is considered; a null list is taken as a stale
            // attach intent and ignored.
            var uaccessory = currentAccessory == null ? null : currentAccessory[0];
            if (uaccessory == null) {
                MotoDesktopLog.warnNoDetail("RdpNetworkManager", "Current accessory is null, this is a delayed ATTACHED intent");
                return;
            } else {
                UsbAccessory extraAccessory = (UsbAccessory) intent.getParcelableExtra(UsbManager.EXTRA_ACCESSORY);
				// When the intent carries its own accessory extra, that accessory replaces the
				// listed one for the permission check and for attachedAccessory.
				if (extraAccessory != null) {
					uaccessory = extraAccessory;
				}
				// Only an accessory with permission is stored and reported as attached; otherwise
				// control falls through to the warning below, which posts detached message 0
				// instead.
				if (uam.hasPermission(uaccessory)) {
					str2 = "UsbAccessoryAttached";
					MotoDesktopLog.debug("RdpNetworkManager", str2);
					attachedAccessory = uaccessory;
					sendMessage(1);
					return;
				}
            }
            MotoDesktopLog.warnNoDetail("RdpNetworkManager", "accessory no permission");
            sendMessage(0);
            return;
        } else if (action.equals(UsbManager.ACTION_USB_ACCESSORY_DETACHED)) {
            str2 = "UsbAccessoryDetached";
            MotoDesktopLog.debug("RdpNetworkManager", str2);
            sendMessage(0);
            return;
        }
    }

    public final void startAccessory() {
        RdpNetworkManager bou = host;
        // Nothing is started while maxWaitMs equals Constants2.DEFAULT_STATE.
        if (bou.maxWaitMs != Constants2.DEFAULT_STATE) {
            String[] psstr = new String[]{
                    "Acme", "Smart Connect", "Acme Smart Connect", "1", "https://www.acme.example/", "0"
            };
            MotoDesktopCoreManager mdcm = bou.deviceManager;
            // With the feature flag off, the else branch only dereferences mdcm and starts
            // nothing. With it on, a missing manager is logged, and any exception from the call is
            // printed and swallowed, so the caller never sees a failure.
            if (FeatureFlags2.MOTO_CORE_ENABLED) {
                var mainmdm = mdcm.motoDesktopManager;
                if (mainmdm != null) {
                    try {
                        mainmdm.startAccessory(psstr);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "startAccessory mMotoDesktopManager is null");
                }
            } else {
                mdcm.getClass();
            }
        }
    }
}
