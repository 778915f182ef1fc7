package com.motorola.mobiledesktop.srtp;

import java.net.InetAddress;

/**
 * One outgoing media stream of a Session: where its packets go (destination address and port)
 * and which local address they leave from (origin). streaming is true between start and stop.
 */
public abstract class MediaStream {
    public volatile boolean streaming = false;
    public InetAddress origin;
    public InetAddress destination;
    public int destinationPort;

    public final void setDestination(InetAddress destination, int port) {
        this.destination = destination;
        this.destinationPort = port;
    }

    public final void setOrigin(InetAddress origin) {
        this.origin = origin;
    }

    public abstract void stop();
}
