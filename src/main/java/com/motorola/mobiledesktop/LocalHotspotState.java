/*
 * Implements the local-only hotspot state of an IpServer state machine. enter() sets up IPv4 and
 * asks IMotoDesktopManager to tether the interface, exit() undoes that and clears the address, and
 * processMessage() handles commands while the state is active. Each remote call goes through
 * MotoDesktopCoreManager's IMotoDesktopManager. A call counts as done only when
 * FeatureFlags.ENABLED is set, the manager is non-null and the call does not throw; otherwise the
 * failure is recorded in interfaceState or logged. The prefix-change message moves the interface
 * to a new address, shifting routes and link addresses from the old address to the new one in both
 * the local network and the shared LinkProperties.
 */
package com.motorola.mobiledesktop;

import com.android.internal.util.State;

import android.os.Message;
import android.util.ArraySet;
import android.util.Pair;

import android.net.IpPrefix;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.RouteInfo;
import com.motorola.mobiledesktop.core.IMotoDesktopManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class LocalHotspotState extends State {
    /**
     * The constructor sets both fields to the same IpServer, so reads and writes through either
     * one touch the same object state, such as interfaceState, ipv4Address and the link
     * properties.
     */
    public final IpServer server;
    public final IpServer serverRef;

    public LocalHotspotState(IpServer ipServer) {
        this.server = ipServer;
        this.serverRef = ipServer;
    }

    @Override
    public final void enter() {
        IpServer ipServer = this.serverRef;
        String ipv4AddressByInterface = NetUtils.getIpv4AddressByInterface(ipServer.interfaceName);
        if (ipv4AddressByInterface != null ? ipv4AddressByInterface.startsWith("192.168.201") : false) {
            this.serverRef.interfaceState = 5;
        } else {
            // When IPv4 configuration fails, state 4 is recorded and tethering is not attempted.
            if (!ipServer.configureIpv4(true)) {
                this.serverRef.interfaceState = 4;
            } else {
                IpServer ipServer2 = this.serverRef;
                String str = ipServer2.interfaceName;
                MotoDesktopCoreManager activityLauncher = (MotoDesktopCoreManager) ipServer2.context.target;
                activityLauncher.getClass();
                // tethered stays false unless the flag is on, the manager is non-null and
                // tetherInterface returns without throwing. With the flag off the call is skipped
                // and the result counts as a failure, which records state 2.
                boolean tethered = false;
                try {
                    if (FeatureFlags.ENABLED) {
                        IMotoDesktopManager iMotoDesktopManager = activityLauncher.motoDesktopManager;
                        if (iMotoDesktopManager == null) {
                            MotoDesktopLog.warn("MotoDesktopCoreManager", "tetherInterface MotoDesktopManager is null");
                        } else {
                            iMotoDesktopManager.tetherInterface(str);
                            tethered = true;
                        }
                    }
                } catch (Exception e) {
                    ToolHelper.logExceptionString(e, new StringBuilder("tetherInterface error: "), "MotoDesktopCoreManager");
                }
                if (!tethered) {
                    MotoDesktopLog.warn("IpServer", "Error Tethering");
                    this.serverRef.interfaceState = 2;
                }
            }
        }
        IpServer ipServer4 = this.server;
        int i = ipServer4.interfaceState;
        // Any state other than 0 or 5, whether set above or already on the server, sends the
        // machine to idle. In the Android StateMachine, transitionTo only records the target, so
        // the log and the state-change callback below still run.
        if (i != 0 && i != 5) {
            ipServer4.transitionTo(ipServer4.idleState);
        }
        MotoDesktopLog.debug("IpServer", "Local hotspot " + this.server.interfaceName);
        IpServer.onInterfaceStateChanged(this.server, 2);
        IpServer ipServer5 = this.server;
        // State 5 only marks the skipped-setup case for the check above. It is reset to 0 after
        // the state-change notification, so it does not carry over.
        if (ipServer5.interfaceState == 5) {
            ipServer5.interfaceState = 0;
        }
    }

    @Override
    public final void exit() {
        IpServer ipServer = this.serverRef;
        String str = ipServer.interfaceName;
        MotoDesktopCoreManager activityLauncher = (MotoDesktopCoreManager) ipServer.context.target;
        activityLauncher.getClass();
        // As in enter(), untethering counts as done only when the flag is on, the manager exists
        // and the call does not throw. Otherwise state 3 is recorded, but teardown still
        // continues.
        boolean untethered = false;
        try {
            if (FeatureFlags.ENABLED) {
                IMotoDesktopManager iMotoDesktopManager = activityLauncher.motoDesktopManager;
                if (iMotoDesktopManager != null) {
                    iMotoDesktopManager.untetherInterface(str);
                    untethered = true;
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "untetherInterface MotoDesktopManager is null");
                }
            }
        } catch (Exception e) {
            ToolHelper.logExceptionString(e, new StringBuilder("untetherInterface error: "), "MotoDesktopCoreManager");
        }
        if (!untethered) {
            this.serverRef.interfaceState = 3;
            MotoDesktopLog.warn("IpServer", "Failed to untether interface");
        }
        this.serverRef.configureIpv4(false);
        DownstreamConfig downstreamConfig = this.serverRef.interfaceConfig;
        downstreamConfig.getClass();
        LinkAddress linkAddress = new LinkAddress("0.0.0.0/0");
        downstreamConfig.setInterfaceAddress(linkAddress, null);
        ((ArraySet) this.serverRef.addressManager.secondary).remove(this.serverRef);
        IpServer ipServer2 = this.serverRef;
        ipServer2.ipv4Address = null;
        ipServer2.resetLinkProperties();
    }

    @Override
    public final boolean processMessage(Message message) {
        int i = message.what;
        IpServer ipServer = this.serverRef;
        // Returning true marks a message as handled. Only unlisted codes other than 101 and 109
        // return false, which lets the Android StateMachine pass them on to the parent state.
        if (i != 112) {
            if (i != 113) {
                switch (i) {
                    // Codes 102 and 103 leave the state without changing interfaceState; 102 goes
                    // to idle and 103 goes to unavailable.
                    case 102:
                        ipServer.transitionTo(ipServer.idleState);
                        ToolHelper.logDebugAppend(new StringBuilder("Untethered (unrequested)"), this.serverRef.interfaceName, "IpServer");
                        break;
                    case 103:
                        ipServer.transitionTo(ipServer.unavailableState);
                        ToolHelper.logDebugAppend(new StringBuilder("Untethered (ifdown)"), this.serverRef.interfaceName, "IpServer");
                        break;
                    // Codes 104 through 108 all record interfaceState 1 and go to idle.
                    case 104:
                    case 105:
                    case 106:
                    case 107:
                    case 108:
                        ipServer.interfaceState = 1;
                        ipServer.transitionTo(ipServer.idleState);
                        break;
                    // Unlisted codes are logged first. Code 101 is then handled with a warning,
                    // and code 109 is handled without one.
                    default:
                        IpServer.logStateMessage(this.server, this, i);
                        int i2 = message.what;
                        if (i2 != 101) {
                            if (i2 != 109) {
                                return false;
                            }
                        } else {
                            MotoDesktopLog.warn("IpServer", "CMD_TETHER_REQUESTED while in local-only hotspot mode.");
                        }
                        return true;
                }
            } else {
                // Code 113 disables the HotspotController held in callback.data and moves to
                // tetheredState, leaving interfaceState unchanged.
                MotoDesktopLog.info("IpServer", "restart tethering: ");
                ((HotspotController) this.serverRef.callback.data).setEnabled(false);
                this.serverRef.transitionTo(ipServer.tetheredState);
            }
        } else {
            // Code 112 carries an IpPrefix in message.obj. It is applied only when it passes both
            // checks against the current ipv4Address. A missing ipv4Address is treated as an
            // invalid prefix.
            IpPrefix ipPrefix = (IpPrefix) message.obj;
            if (this.serverRef.ipv4Address == null || !ipPrefix.contains(this.serverRef.ipv4Address.getAddress()) || ipPrefix.getPrefixLength() != this.serverRef.ipv4Address.getPrefixLength()) {
                MotoDesktopLog.warn("IpServer", "Invalid prefix: " + ipPrefix);
            } else {
                // The old address is kept so that its route and link address can be removed once
                // the new address is in place. prefixLength equals the old length because of the
                // check above.
                LinkAddress linkAddress = this.serverRef.ipv4Address;
                int prefixLength = ipPrefix.getPrefixLength();
                LinkAddress selectIpv4Address = this.serverRef.selectIpv4Address(false);
                // ipv4Address is overwritten only after the null check, so a failed selection
                // keeps the old address.
                if (selectIpv4Address == null) {
                    MotoDesktopLog.warn("IpServer", "Fail to request a new downstream prefix");
                } else {
                    this.serverRef.ipv4Address = selectIpv4Address;
                    InetAddress newAddress = (Inet4Address) selectIpv4Address.getAddress();
                    DownstreamConfig downstreamConfig = this.serverRef.interfaceConfig;
                    String str = (String) downstreamConfig.channels;
                    String hostAddress = newAddress.getHostAddress();
                    MotoDesktopCoreManager activityLauncher = (MotoDesktopCoreManager) ((GattCallbackRegistration) downstreamConfig.listener).target;
                    activityLauncher.getClass();
                    // added is true only when the flag is on, the manager is present and
                    // interfaceAddAddress does not throw. The new address is added to the
                    // interface named by downstreamConfig.channels, using the message's prefix
                    // length.
                    boolean added = false;
                    try {
                        if (FeatureFlags.ENABLED) {
                            IMotoDesktopManager iMotoDesktopManager = activityLauncher.motoDesktopManager;
                            if (iMotoDesktopManager == null) {
                                MotoDesktopLog.warn("MotoDesktopCoreManager", "tetherApplyDnsInterfaces MotoDesktopManager is null");
                            } else {
                                iMotoDesktopManager.interfaceAddAddress(str, hostAddress, prefixLength);
                                added = true;
                            }
                        }
                    } catch (Exception e) {
                        ToolHelper.logExceptionString(e, new StringBuilder("tetherApplyDnsInterfaces error: "), "MotoDesktopCoreManager");
                    }
                    if (!added) {
                        MotoDesktopLog.warn("IpServer", "Failed to add new IP " + newAddress);
                    } else {
                        // The old address's route is removed from the local network, and then from
                        // linkProperties along with the old link address. A failed remote call is
                        // only logged, so the local linkProperties update runs regardless.
                        List singletonList = Collections.singletonList(this.serverRef.buildRouteForAddress(linkAddress));
                        GattCallbackRegistration gattCallbackRegistration = this.serverRef.context;
                        gattCallbackRegistration.getClass();
                        ArrayList routeInfoParcels = GattCallbackRegistration.toRouteInfoParcels(singletonList);
                        MotoDesktopCoreManager activityLauncher2 = (MotoDesktopCoreManager) gattCallbackRegistration.target;
                        activityLauncher2.getClass();
                        try {
                            if (FeatureFlags.ENABLED) {
                                IMotoDesktopManager iMotoDesktopManager2 = activityLauncher2.motoDesktopManager;
                                if (iMotoDesktopManager2 != null) {
                                    iMotoDesktopManager2.removeRoutesFromLocalNetwork(routeInfoParcels);
                                } else {
                                    MotoDesktopLog.warn("MotoDesktopCoreManager", "tetheringNetworkAddInterface MotoDesktopManager is null");
                                }
                            }
                        } catch (Exception e2) {
                            ToolHelper.logExceptionString(e2, new StringBuilder("tetheringNetworkAddInterface error: "), "MotoDesktopCoreManager");
                        }
                        LinkProperties linkProperties = this.serverRef.linkProperties;
                        Iterator it = singletonList.iterator();
                        while (it.hasNext()) {
                            RouteInfo routeInfo = (RouteInfo) it.next();
                            // Removed only when the route is on this link's interface.
                            linkProperties.removeRoute(routeInfo);
                        }
                        linkProperties.removeLinkAddress(linkAddress);
                        // buildRouteForAddress now receives the new ipv4Address assigned above.
                        // The resulting route is added to the local network for interfaceName and
                        // to linkProperties, followed by the new link address.
                        List singletonList2 = Collections.singletonList(this.serverRef.buildRouteForAddress(this.serverRef.ipv4Address));
                        String str2 = this.serverRef.interfaceName;
                        ArrayList routeInfoParcels2 = GattCallbackRegistration.toRouteInfoParcels(singletonList2);
                        try {
                            if (FeatureFlags.ENABLED) {
                                IMotoDesktopManager iMotoDesktopManager3 = activityLauncher2.motoDesktopManager;
                                if (iMotoDesktopManager3 != null) {
                                    iMotoDesktopManager3.addInterfaceToLocalNetwork(str2, routeInfoParcels2);
                                } else {
                                    MotoDesktopLog.warn("MotoDesktopCoreManager", "addInterfaceToLocalNetwork MotoDesktopManager is null");
                                }
                            }
                        } catch (Exception e3) {
                            ToolHelper.logExceptionString(e3, new StringBuilder("addInterfaceToLocalNetwork error: "), "MotoDesktopCoreManager");
                        }
                        Iterator it2 = singletonList2.iterator();
                        while (it2.hasNext()) {
                            linkProperties.addRoute((RouteInfo) it2.next());
                        }
                        linkProperties.addLinkAddress(this.serverRef.ipv4Address);
                        new LinkProperties(linkProperties);
                        this.serverRef.callback.getClass();
                    }
                }
            }
        }
        return true;
    }
}
