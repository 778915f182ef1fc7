package com.motorola.mobiledesktop.peer;

import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

/**
 * Stand-in for a PC's mDNS announcement (the PC peer app announcing its ReadyFor service on the local network;
 * another program). It registers the peer's service with JmDNS on 127.0.0.1, under the service type given (Wi-Fi:
 * "_readyformdns._tcp.local."), on the peer's link port, with the TXT attributes a phone reads from it: the peer's
 * name and id, its capability bits, its device type and OS, its certificate fingerprint and a timestamp.
 */
public final class PeerMdnsAnnouncement implements AutoCloseable {
    /** The link's device type of a PC and the OS code of Windows (BleUuidConstants.osNames). */
    public static final int TYPE_PC = 4;
    public static final int OS_WINDOWS = 4;

    private final JmDNS jmdns;

    private PeerMdnsAnnouncement(JmDNS jmdns) {
        this.jmdns = jmdns;
    }

    /** Announces the started peer under serviceType with these capability bits; close() withdraws it. */
    public static PeerMdnsAnnouncement announce(StandInPeer peer, String serviceType, int capabilities) throws IOException {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("deviceName", peer.deviceName);
        attributes.put("deviceId", peer.deviceId);
        attributes.put("cap", String.valueOf(capabilities));
        attributes.put("type", String.valueOf(TYPE_PC));
        attributes.put("os", String.valueOf(OS_WINDOWS));
        attributes.put("fp", peer.fingerprint);
        attributes.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000L));
        JmDNS jmdns = JmDNS.create(InetAddress.getByName("127.0.0.1"), "stand-in-pc");
        jmdns.registerService(ServiceInfo.create(serviceType, peer.deviceName, peer.port(), 0, 0, attributes));
        return new PeerMdnsAnnouncement(jmdns);
    }

    @Override
    public void close() throws IOException {
        jmdns.unregisterAllServices();
        jmdns.close();
    }
}
