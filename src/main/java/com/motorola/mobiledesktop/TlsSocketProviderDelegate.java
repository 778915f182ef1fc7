/*
 * Wraps an SslSocketPolicy and forwards protocol calls to a provider that the policy creates on
 * demand. The first socket the policy supports makes it negotiate the delegate, which is cached
 * and reused for every later socket. Until then, protocol setup is skipped and no protocol is
 * reported.
 */
package com.motorola.mobiledesktop;

import java.util.List;

import javax.net.ssl.SSLSocket;
import kotlin.jvm.internal.Intrinsics;

public final class TlsSocketProviderDelegate implements SocketProtocolProvider {
    /**
     * Null until the first supported socket is seen; written only inside the synchronized
     * resolveDelegate.
     */
    public SocketProtocolProvider delegate;
    public final SslSocketPolicy provider;

    public TlsSocketProviderDelegate(SslSocketPolicy policy) {
        this.provider = policy;
    }

    // lazily creates the delegate once a socket the policy supports is seen
    public final synchronized SocketProtocolProvider resolveDelegate(SSLSocket socket) {
        // Synchronized so that concurrent callers create at most one delegate; once it is set, the
        // policy is not asked again.
        if (this.delegate == null && this.provider.isSupported(socket)) {
            this.delegate = this.provider.negotiate(socket);
        }
        return this.delegate;
    }

    @Override // com.motorola.mobiledesktop.SocketProtocolProvider
    public void configureProtocols(SSLSocket sslSocket, String hostname, List protocols) {
        // Rejects a null protocols list before any delegate work.
        Intrinsics.checkNotNull(protocols, "protocols");
        SocketProtocolProvider socketProtocolProviderResolveDelegate = resolveDelegate(sslSocket);
        if (socketProtocolProviderResolveDelegate != null) {
            socketProtocolProviderResolveDelegate.configureProtocols(sslSocket, hostname, protocols);
        }
    }

    @Override // com.motorola.mobiledesktop.SocketProtocolProvider
    public String getSelectedProtocol(SSLSocket sslSocket) {
        SocketProtocolProvider socketProtocolProviderResolveDelegate = resolveDelegate(sslSocket);
        if (socketProtocolProviderResolveDelegate != null) {
            return socketProtocolProviderResolveDelegate.getSelectedProtocol(sslSocket);
        }
        // Null here means no delegate exists yet to report a protocol.
        return null;
    }

    @Override // com.motorola.mobiledesktop.SocketProtocolProvider
    public boolean isApplicable(SSLSocket sslSocket) {
        return this.provider.isSupported(sslSocket);
    }

    @Override // com.motorola.mobiledesktop.SocketProtocolProvider
    public boolean isSupported() {
        // Always reports support; whether a given socket fits is decided by isApplicable.
        return true;
    }
}
