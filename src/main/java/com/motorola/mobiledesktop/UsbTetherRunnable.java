/*
 * Thread that detects the USB tether link for UsbTetherStateMachine. Holding the controller's
 * lock, it polls with brief sleeps for the tether interface, its addresses and the peer IPs, each
 * wait ending early if detectingIps turns false. If detection is still on, the results are stored
 * on the machine and the mode message is sent; then detectingIps is cleared and peers are pinged
 * for up to ten rounds.
 */
package com.motorola.mobiledesktop;

import android.text.TextUtils;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class UsbTetherRunnable extends Thread {
    public final UsbTetherStateMachine machine;
    public final int mode;

    public UsbTetherRunnable(UsbTetherStateMachine usbTetherStateMachine, int mode) {
        this.machine = usbTetherStateMachine;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // The lock is held for the whole run, pings included.
        synchronized (machine.controller.lock) {
            machine.detectingIps = true;
            String tetherInterfaceName = NetUtils.getTetherInterfaceName();
            // detectingIps was just set true; the waits stop early only if it becomes false while
            // they run.
            while (TextUtils.isEmpty(tetherInterfaceName) && machine.detectingIps) {
                RdpNetworkManager.sleepBriefly(machine.controller);
                tetherInterfaceName = NetUtils.getTetherInterfaceName();
            }
            machine.log("startDetectIps iface:" + tetherInterfaceName);
            String ipv4Address = NetUtils.getIpv4AddressByInterface(tetherInterfaceName);
            String ipv6Address = NetUtils.getIpv6AddressByInterface(tetherInterfaceName);
            // The peer list is fetched once here, before the wait for an address.
            ArrayList peerIps = NetUtils.getPeerIpsByMac(tetherInterfaceName);
            while (TextUtils.isEmpty(ipv4Address) && machine.detectingIps) {
                RdpNetworkManager.sleepBriefly(machine.controller);
                ipv4Address = NetUtils.getIpv4AddressByInterface(tetherInterfaceName);
                // IPv6 is refreshed along with IPv4, though only an empty IPv4 keeps the loop
                // going.
                ipv6Address = NetUtils.getIpv6AddressByInterface(tetherInterfaceName);
            }
            machine.log("startDetectIps usbIp:" + ipv4Address + " usbIpv6:" + ipv6Address);
            // Only null keeps waiting; an empty list ends the wait.
            while (peerIps == null && machine.detectingIps) {
                RdpNetworkManager.sleepBriefly(machine.controller);
                peerIps = NetUtils.getPeerIpsByMac(tetherInterfaceName);
            }
            machine.log("detectIps usbIp:" + ipv4Address + " clientIps:" + peerIps + ", mDetecting:" + machine.detectingIps);
            if (peerIps != null && peerIps.size() > 0) {
                // The first peer IP goes into the static Utils.defaultStringValue; with no peers,
                // its earlier value stays.
                Utils.defaultStringValue = (String) peerIps.get(0);
            }
            if (machine.detectingIps) {
                // Detection succeeded: the pending MSG_DETECT_IP_TIMEOUT (5) is dropped.
                machine.removeMessages(5);
                // upstreamIface gets the IPv4 address and downstreamIface the IPv6 address.
                machine.ifaceName = tetherInterfaceName;
                machine.upstreamIface = ipv4Address;
                machine.downstreamIface = ipv6Address;
                machine.gatewayList = peerIps;
                String firstClientIp = Utils.defaultStringValue;
                if ((ipv4Address == null || !ipv4Address.startsWith("192.168.201")) && SharedPrefsHelper.getBoolean(machine.controller.context, "tethered_by_us", false)) {
                    machine.sendMessage(mode);
                } else {
                    machine.sendMessage(mode);
                }
            }
            machine.detectingIps = false;
            // Ping the peers up to ten times until one of them answers
            int tries = 10;
            while (tries > 0) {
                // remaining is logged as tryNum, so the first round shows 9; a reachable peer sets
                // it to 0, ending the outer loop.
                int remaining = tries - 1;
                List peerIpList = NetUtils.getPeerIpsByMac(tetherInterfaceName);
                if (peerIpList != null && peerIpList.size() > 0) {
                    machine.log("startDetectIps peerIPs:" + peerIpList);
                    try {
                        Iterator iterator = peerIpList.iterator();
                        while (iterator.hasNext()) {
                            String clientIp = (String) iterator.next();
                            // Each ping waits up to 3000 ms, so one round can take 3 s per
                            // unreachable peer.
                            boolean reachable = InetAddress.getByName(clientIp).isReachable(3000);
                            machine.log("startDetectIps isReachable:" + reachable + ", clientIp:" + clientIp + ", tryNum:" + remaining);
                            if (reachable) {
                                remaining = 0;
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // A failed lookup or ping ends this round's scan but still uses up one
                        // try.
                        machine.log("startDetectIps exception while ping: " + e);
                    }
                } else {
                    // With no peers listed, the round is spent on a brief sleep.
                    RdpNetworkManager.sleepBriefly(machine.controller);
                }
                tries = remaining;
            }
        }
    }
}
