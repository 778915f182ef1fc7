package com.motorola.mobiledesktop;

import android.content.Context;
import android.text.TextUtils;

import com.motorola.mobiledesktop.mdns.NsdReadyForDevice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One class serves several roles, chosen by kind. Kind 0 is the process-wide tethering controller
 * (instance, made when the core service connects): it owns the tether state machine, the core
 * manager and its adapter, the USB IpServer and the USB serving flag. Kind 3 is the mDNS device
 * registry of MdnsManager: discovered devices by service name, the managers told about them, the
 * shared client web socket, and the JmDNS instance with its listener.
 */
public final class HotspotController {
    public static volatile HotspotController instance;
    public final int kind;
    public final Object context;

    // kind 0 (tethering): tetherStateMachine is a TetherStateMachine, adapter a
    // GattCallbackRegistration over coreManager (a MotoDesktopCoreManager), ipServer the USB IpServer.
    public Object tetherStateMachine;
    public Object adapter;
    public Object coreManager;
    public Object ipServer;
    public boolean usbServing;
    public boolean enabled = true;
    public Object listener;

    // kind 3 (mDNS registry)
    public Object devices;
    public Object mdnsManagers;
    public Object settings;
    public Object socketHolder;
    public Object jmdns;
    public Object serviceListener;
    public ExecutorService executor;

    public HotspotController(Context context, int kind) {
        this.kind = kind;
        this.context = context;
        switch (kind) {
            case 0:
                MotoDesktopCoreManager coreManager = MotoDesktopCoreManager.getInstance(context);
                this.coreManager = coreManager;
                // The adapter's start(dhcpRanges) starts tethering through the core manager.
                this.adapter = new GattCallbackRegistration(coreManager);
                this.tetherStateMachine = new TetherStateMachine(this);
                return;
            case 3:
                this.devices = new ConcurrentHashMap();
                this.mdnsManagers = new ArrayList();
                this.settings = RdpNetworkManager.getInstance(context);
                this.serviceListener = new DiscoveryServiceListener(this, 0);
                // The client web socket MdnsManager opens to a discovered device.
                this.socketHolder = new WebSocketHolder(context, 3);
                this.executor = Executors.newSingleThreadExecutor();
                return;
            default:
                return;
        }
    }

    /**
     * Returns the first of the host addresses in the same /24 network as the local address, or null
     * when the local address is empty or none matches.
     */
    public static String matchHostAddress(String localAddress, String[] hostAddresses) {
        if (TextUtils.isEmpty(localAddress) || hostAddresses == null) {
            return null;
        }
        int end = localAddress.lastIndexOf('.');
        if (end < 0) {
            return null;
        }
        String prefix = localAddress.substring(0, end + 1);
        for (String address : hostAddresses) {
            if (address != null && address.startsWith(prefix)) {
                return address;
            }
        }
        return null;
    }

    /** Kind 3: tells every registered manager's device listeners that the device went away. */
    public final void notifyDeviceLost(NsdReadyForDevice device) {
        synchronized ((ArrayList) this.mdnsManagers) {
            Iterator<MdnsManager> it = ((ArrayList<MdnsManager>) this.mdnsManagers).iterator();
            while (it.hasNext()) {
                MdnsManager manager = it.next();
                synchronized (manager.pendingMessages) {
                    Iterator<NsdDeviceListener> it2 = ((ArrayList<NsdDeviceListener>) manager.pendingMessages).iterator();
                    while (it2.hasNext()) {
                        it2.next().onDeviceLost(device);
                    }
                }
            }
        }
    }

    /** Kind 3: starts mDNS discovery for this manager on the registry's executor. */
    public final void startDiscovery(MdnsManager manager) {
        synchronized ((ArrayList) this.mdnsManagers) {
            if (!((ArrayList) this.mdnsManagers).contains(manager)) {
                ((ArrayList) this.mdnsManagers).add(manager);
            }
        }
        this.executor.execute(new MdnsDiscoveryTask(this, 0));
    }

    /** Kind 3: removes the manager and stops discovery, forgetting the devices found. */
    public final void stopDiscovery(MdnsManager manager) {
        synchronized ((ArrayList) this.mdnsManagers) {
            ((ArrayList) this.mdnsManagers).remove(manager);
        }
        if (this.jmdns != null) {
            this.executor.execute(new MdnsDiscoveryTask(this, 1));
        }
        synchronized ((ConcurrentHashMap) this.devices) {
            ((ConcurrentHashMap) this.devices).clear();
        }
    }

    /** Kind 0: marks the controller enabled or disabled. */
    public final void setEnabled(boolean enabled) {
        MotoDesktopLog.debug("Tethering", "setEnabled:" + enabled);
        this.enabled = enabled;
    }

    /**
     * Kind 0: asks the USB IpServer to serve (101, tether requested) or to stop (103), the codes
     * the USB state receiver and the IpServer states use.
     */
    public final void setUsbIpServing(boolean serving) {
        IpServer server = (IpServer) this.ipServer;
        if (server == null) {
            MotoDesktopLog.warn("Tethering", "setUsbIpServing no IpServer");
            return;
        }
        server.sendMessage(serving ? 101 : 103);
    }

    /**
     * Kind 0: restarts USB IP serving, after the USB IpServer left its tethered state (IpServer
     * messages 102/103, "Untethered ... and restarting") or before the USB local-only network
     * starts in Wi-Fi Direct GO mode: the serving state is forgotten and, with reapply (and the
     * controller enabled), read again from the current USB functions, so a USB network function
     * still present asks the IpServer to serve again. A reading: the body is not in the tree.
     */
    public final void restart(boolean reapply) {
        MotoDesktopLog.debug("Tethering", "restart reapply:" + reapply);
        this.usbServing = false;
        if (reapply && this.enabled) {
            refresh();
        }
    }

    /** Kind 0: re-reads the USB serving state from the core manager's current USB functions. */
    public final void refresh() {
        MotoDesktopCoreManager coreManager = (MotoDesktopCoreManager) this.coreManager;
        if (coreManager == null) {
            return;
        }
        long functions = coreManager.getUsbCurrentFunctions();
        boolean serving = (android.hardware.usb.UsbManager.FUNCTION_RNDIS & functions) != 0 && functions != -1;
        MotoDesktopLog.debug("Tethering", "refresh usbServing:" + serving);
        if (serving != this.usbServing) {
            setUsbIpServing(serving);
            this.usbServing = serving;
        }
    }
}
