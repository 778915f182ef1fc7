package com.motorola.mobiledesktop;

import java.util.List;

import javax.net.ssl.SSLSocket;

import okhttp3.internal.platform.android.AndroidSocketAdapter;

/**
 * The protocol hooks of one OpenSSLSocketImpl class (Base64Encoder.negotiate): okhttp's
 * AndroidSocketAdapter, the served one, which reaches the socket class's session-ticket, host
 * name and ALPN methods by reflection.
 */
public final class ReflectiveSocketAdapter implements SocketProtocolProvider {
    public final AndroidSocketAdapter adapter;

    public ReflectiveSocketAdapter(Class sslSocketClass) {
        this.adapter = new AndroidSocketAdapter(sslSocketClass);
    }

    @Override
    public boolean isApplicable(SSLSocket socket) {
        return this.adapter.matchesSocket(socket);
    }

    @Override
    public void configureProtocols(SSLSocket socket, String hostname, List protocols) {
        this.adapter.configureTlsExtensions(socket, hostname, protocols);
    }

    @Override
    public String getSelectedProtocol(SSLSocket socket) {
        return this.adapter.getSelectedProtocol(socket);
    }

    @Override
    public boolean isSupported() {
        return this.adapter.isSupported();
    }
}
