/*
 * Runs one downstream interface as a state machine with idle, available, unavailable and tethered
 * states, where tethered is nested under available and idle is entered first. When IPv4 is
 * enabled, it draws an address from pool prefixes held by addressManager and applies it to the
 * interface through interfaceConfig. It then mirrors the address and its subnet route into
 * linkProperties. State changes go to the TetherStateMachine reached through callback, and
 * getDhcpRanges derives a lease range from the chosen address.
 */
package com.motorola.mobiledesktop;

import android.os.Looper;

import com.android.internal.util.State;
import android.util.ArraySet;
import android.util.SparseArray;

import android.net.IpPrefix;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.RouteInfo;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Objects;

public final class IpServer extends StateMachine {
    private static final String TAG = "IpServer";
    public final GattCallbackRegistration context;
    public final ChainedSignatureHelper addressManager;
    public final GattCallbackSlot callback;
    public final DownstreamConfig interfaceConfig;
    public final String interfaceName;
    public final LinkProperties linkProperties;
    /**
     * Set by configureIpv4(true) and read by configureIpv4(false) and getDhcpRanges; null means no
     * address has been chosen.
     */
    public LinkAddress ipv4Address;
    /**
     * Starts at 0; when it is 1, onInterfaceStateChanged first sends message 2 to the tether state
     * machine.
     */
    public int interfaceState;
    public final ServiceState2 idleState;
    public final WebcamServiceState unavailableState;
    public final LocalHotspotState availableState;
    public final DeviceState2 tetheredState;

    /**
     * Clears addresses and routes but sets the interface name again, so linkProperties stays bound
     * to this interface.
     */
    public final void resetLinkProperties() {
        linkProperties.clear();
        linkProperties.setInterfaceName(interfaceName);
    }

    public IpServer(String iface, Looper looper, GattCallbackRegistration dependencies, GattCallbackSlot callback, ChainedSignatureHelper addressManager) {
        super(iface, looper);
        context = dependencies;
        this.callback = callback;
        interfaceConfig = new DownstreamConfig(iface, dependencies);
        interfaceName = iface;
        linkProperties = new LinkProperties();
        this.addressManager = addressManager;
        resetLinkProperties();
        interfaceState = 0;
        idleState = new ServiceState2(this, 1);
        availableState = new LocalHotspotState(this);
        unavailableState = new WebcamServiceState(this, 2);
        tetheredState = new DeviceState2(this, 2);
        addState(idleState);
        addState(availableState);
        // tetheredState is registered as a child of availableState, so availableState has to be
        // added first.
        addState(tetheredState, availableState);
        addState(unavailableState);
        stateHandler.initialState = idleState;
    }

    /**
     * Flags 0 and 1 are forwarded with 1 as the second argument, flag 2 with 0, and any other flag
     * is only logged; the current interfaceState is passed as the last argument.
     */
    public static void onInterfaceStateChanged(IpServer ipServer, int flags) {
        if (ipServer.interfaceState == 1)
            ((TetherStateMachine)((HotspotController)ipServer.callback.data).tetherStateMachine).sendMessage(2, ipServer);
        switch (flags) {
        case 0:
        case 1:
            ((TetherStateMachine)((HotspotController)ipServer.callback.data).tetherStateMachine).updateInterfaceState(ipServer, 1, flags, ipServer.interfaceState);
            break;
        case 2:
            ((TetherStateMachine)((HotspotController)ipServer.callback.data).tetherStateMachine).updateInterfaceState(ipServer, 0, flags, ipServer.interfaceState);
            break;
        default:
            MotoDesktopLog.warnNoDetail("Tethering", new StringBuilder().append("Unknown interface state: ").append(flags).toString());
            break;
        }
        new LinkProperties(ipServer.linkProperties);
    }

    public final RouteInfo buildRouteForAddress(LinkAddress address) {
        Objects.requireNonNull(address);
        return new RouteInfo(new IpPrefix(address.getAddress(), address.getPrefixLength()), null, interfaceName, 1, 0);
    }

    /**
     * Enabling stores a freshly selected address even when it is null, while disabling reuses the
     * stored one. It returns false before touching linkProperties when no address exists or the
     * interface call fails.
     */
    public final boolean configureIpv4(boolean enabled) {
        MotoDesktopLog.debug(TAG, new StringBuilder().append("configureIPv4(").append(enabled).append(")").toString());
        if (enabled) {
            LinkAddress address = selectIpv4Address(true);
            ipv4Address = address;
        }
        LinkAddress address = ipv4Address;
        if (address == null) {
            MotoDesktopLog.warn(new StringBuilder().append(TAG).toString(), "No available ipv4 address");
            return false;
        }
        if (!interfaceConfig.setInterfaceAddress(address, Boolean.valueOf(enabled))) {
            MotoDesktopLog.warn(new StringBuilder().append(TAG).toString(), "Error configuring interface");
            return false;
        }
        if (enabled) {
            linkProperties.addLinkAddress(ipv4Address);
            linkProperties.addRoute(buildRouteForAddress(ipv4Address));
        } else {
            linkProperties.removeLinkAddress(ipv4Address);
            RouteInfo route = buildRouteForAddress(ipv4Address);
            // Removed only when the route is on this link's interface.
            linkProperties.removeRoute(route);
        }
        return true;
    }

    /**
     * Reuses the address cached under key 0 when changeAddr is set and its prefix overlaps
     * nothing. Otherwise it tries each pool prefix in order and returns the first address it can
     * build, or null. Each success adds this server to the ArraySet.
     */
    public final LinkAddress selectIpv4Address(boolean changeAddr) {
        SparseArray addresses = (SparseArray)addressManager.quaternary;
        LinkAddress currentAddress = (LinkAddress)addresses.get(0);
        ArraySet used = (ArraySet)addressManager.secondary;

        // Keep the current address while it still does not overlap another prefix
        if (changeAddr && currentAddress != null
                && addressManager.findOverlappingPrefix(new IpPrefix(currentAddress.getAddress(), currentAddress.getPrefixLength())) == null) {
            used.add(this);
            return currentAddress;
        }

        for (IpPrefix prefix : ((ArrayList<IpPrefix>)(addressManager.tertiary))) {
            int maxPrefixMaskInt = NetUtils.prefixToNetmask(prefix.getPrefixLength());
            int maxPrefixBaseIpInt = ChainedSignatureHelper.toIntAddress(prefix);
            int prefixLen = NetUtils.prefixToNetmask(24);
            int range = ~maxPrefixMaskInt & (prefixLen & new SecureRandom().nextInt());
            int octet3 = ~prefixLen & new SecureRandom().nextInt();
            int lowByte = octet3 & 0xFF;
            // Keeps the host value in 2..127: 0 and 1 become 2, and above 127 bit 7 and the two
            // low bits are cleared before adding 2, so 200 becomes 74 and 255 becomes 126.
            if (lowByte == 0 || lowByte == 1) {
                octet3 = ((~0x3) & octet3) + 2;
            } else if (lowByte > 127) {
                octet3 = ((~0x83) & octet3) + 2;
            }

            // Search from the random start to the end of the prefix first, then wrap around
            IpPrefix startPrefix = addressManager.findFreePrefix(range, ~maxPrefixMaskInt + 1, maxPrefixBaseIpInt, maxPrefixMaskInt);
            // ~maxPrefixMaskInt + 1 is the pool size, 0x10000 for a /16. The first search covers
            // the offset up to the pool end, and the fallback covers 0 up to the offset; a null
            // address moves on to the next pool prefix.
            if (startPrefix != null) {
                LinkAddress startIp = ChainedSignatureHelper.toLinkAddress(startPrefix, octet3);
                if (startIp == null) {
                    continue;
                }
                currentAddress = startIp;
            } else {
                LinkAddress start = ChainedSignatureHelper.toLinkAddress(addressManager.findFreePrefix(0, range, maxPrefixBaseIpInt, maxPrefixMaskInt), octet3);
                if (start == null) {
                    continue;
                }
                currentAddress = start;
            }

            // Caching under key 0 is what lets the reuse check at the top return this address on a
            // later call.
            used.add(this);
            addresses.put(0, currentAddress);
            return currentAddress;
        }
        // No pool prefix gave an address, so configureIpv4 logs a warning and returns false.
        return null;
    }

    /**
     * Returns {start, end}, both null when no address is set. Bounds use the address's third byte
     * after the fixed 192.168. prefix, and the last byte picks the half: 200 gives suffixes .2 and
     * .128, while 5 gives .128 and .254.
     */
    public final String[] getDhcpRanges() {
        String[] dhcpRanges = new String[2];
        if (ipv4Address == null)
            return dhcpRanges;
        byte[] bytes = ipv4Address.getAddress().getAddress();
        int thirdByte = bytes[2] & 0xff;
        if ((bytes[3] & 0xff) > 128) {
            dhcpRanges[0] = ToolHelper.concatIntBetween(thirdByte, "192.168.", ".2");
            dhcpRanges[1] = ToolHelper.concatIntBetween(thirdByte, "192.168.", ".128");
        } else {
            dhcpRanges[0] = ToolHelper.concatIntBetween(thirdByte, "192.168.", ".128");
            dhcpRanges[1] = ToolHelper.concatIntBetween(thirdByte, "192.168.", ".254");
        }
        ToolHelper.logDebugAppend(new StringBuilder().append("DhcpRanges:").append(dhcpRanges[0]).append("-"), dhcpRanges[1], "IpServer");
        return dhcpRanges;
    }

    /**
     * Messages 110 and 111 are skipped; every other message is logged with the receiving state's
     * name.
     */
    public static void logStateMessage(IpServer ipServer, State state, int msg) {
        switch (msg) {
            case 110:
            case 111:
                return;
            default:
                break;
        }
        MotoDesktopLog.debug("IpServer", state.getName() + " got " + msg);
    }
}
