/*
 * Applies to an SSLSocket only when Conscrypt platform support is present and the socket is a
 * Conscrypt socket. negotiate then returns a new ConscryptSocketHandler on each call.
 */
package com.motorola.mobiledesktop;

import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

public final class ConscryptProvider implements SslSocketPolicy {
	@Override
	public final boolean isSupported(SSLSocket sslSocket) {
		return ConscryptPlatformSupport.isSupported() && Conscrypt.isConscrypt(sslSocket);
	}

	@Override
	public final SocketProtocolProvider negotiate(SSLSocket sslSocket) {
		return new ConscryptSocketHandler();
	}
}
