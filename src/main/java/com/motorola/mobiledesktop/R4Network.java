package com.motorola.mobiledesktop;

import java.util.List;
import java.util.Map;

/**
 * One network change between phone and PC as RdpNetworkManager reports it to its listeners and
 * R4WsClient opens websockets over it: the network type (1 Wi-Fi, 2 USB, 3 Wi-Fi Direct, 5
 * proxy), the phone's interface-to-ip map and the PC's ip list.
 */
public final class R4Network {
    public int flags;
    public int type;
    /** Serial or Wi-Fi Direct peer name the event came with. */
    public String address;
    public String serial;
    public boolean available;
    public boolean viaProxy;
    public Map phoneIpMap;
    public List pcIpList;

    public R4Network(int flags) {
        this.flags = flags;
    }

    @Override
    public final String toString() {
        return "R4Network{type=" + this.type + ", address='" + this.address + "', serial='" + this.serial + "', available=" + this.available + ", viaProxy=" + this.viaProxy + ", phoneIpMap=" + this.phoneIpMap + ", pcIpList=" + this.pcIpList + ", flags=" + this.flags + '}';
    }
}
