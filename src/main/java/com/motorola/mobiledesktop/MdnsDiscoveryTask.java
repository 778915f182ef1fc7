/*
 * Starts or stops mDNS discovery for a HotspotController, chosen by kind. Kind 0 creates a JmDNS
 * bound to the local IP address in the owner's settings, stores it in owner.jmdns and registers
 * the owner's service listener. Any other kind closes owner.jmdns, so a stop task relies on an
 * earlier start task having stored the instance.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.net.InetAddress;

import javax.jmdns.JmDNS;

public final class MdnsDiscoveryTask implements Runnable {
    public final int kind;
    public final HotspotController owner;

    public MdnsDiscoveryTask(HotspotController hotspotController, int kind) {
        this.kind = kind;
        this.owner = hotspotController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        HotspotController owner = this.owner;
        switch (kind) {
            case 0:
                // Start discovery on the configured address.
                try {
                    String address = ((RdpNetworkManager) owner.settings).listController.localIpAddress;
                    // If getByName or create fails, the exception is only printed and owner.jmdns
                    // keeps its previous value.
                    JmDNS jmDns = JmDNS.create(InetAddress.getByName(address));
                    owner.jmdns = jmDns;
                    jmDns.addServiceListener("_readyformdns._tcp.local.", (DiscoveryServiceListener) owner.serviceListener);
                    MotoDesktopLog.debug("MdnsDiscoveryManager", "mdns discovery on " + address);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                // Stop discovery.
                try {
                    ((JmDNS) owner.jmdns).close();
                    MotoDesktopLog.debug("MdnsDiscoveryManager", "JmDNS.close");
                } catch (IOException e) {
                    // An IOException from close is logged with its throwable rather than rethrown.
                    MotoDesktopLog.debugWithThrowable("MdnsDiscoveryManager", "JmDNS.close", e);
                }
                return;
        }
    }
}
