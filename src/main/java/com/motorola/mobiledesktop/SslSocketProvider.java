/*
 * SSL socket policy that runs PlatformCheck.verify, then reports every socket as unsupported, and
 * returns a new SocketProtocolAdapter from each negotiate call.
 */
package com.motorola.mobiledesktop;

import javax.net.ssl.SSLSocket;

public final class SslSocketProvider implements SslSocketPolicy {
    @Override
    public final boolean isSupported(SSLSocket sSLSocket) {
        boolean available = PlatformSupport.available;
        PlatformCheck.verify();
        return false;
    }

    @Override
    public final SocketProtocolProvider negotiate(SSLSocket sSLSocket) {
        return new SocketProtocolAdapter();
    }
}
