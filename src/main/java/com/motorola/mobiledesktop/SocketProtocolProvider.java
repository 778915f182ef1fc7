/*
 * Contract for SSLSocket protocol handling: applicability checks, per-host protocol configuration
 * and reading back the selected protocol.
 */
package com.motorola.mobiledesktop;

import java.util.List;

import javax.net.ssl.SSLSocket;

public interface SocketProtocolProvider {
    boolean isApplicable(SSLSocket socket);

    void configureProtocols(SSLSocket socket, String hostname, List protocols);

    String getSelectedProtocol(SSLSocket socket);

    boolean isSupported();
}
