/*
 * Checks whether an SSLSocket is supported and produces a SocketProtocolProvider for negotiating
 * on it.
 */
package com.motorola.mobiledesktop;

import javax.net.ssl.SSLSocket;

public interface SslSocketPolicy {
    boolean isSupported(SSLSocket socket);

    SocketProtocolProvider negotiate(SSLSocket socket);
}
