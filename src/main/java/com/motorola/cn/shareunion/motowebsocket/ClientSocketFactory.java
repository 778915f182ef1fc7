/*
 * Creates unconnected sockets whose local end may be bound to a hostname supplied by a listener
 * held in a public field; only the no-argument createSocket builds a socket.
 */
package com.motorola.cn.shareunion.motowebsocket;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.SocketFactory;

public final class ClientSocketFactory extends SocketFactory {
    public OnClientSocketFactoryListener listener;

    public interface OnClientSocketFactoryListener {
        String getHostname();
    }

    @Override
    public final Socket createSocket() throws IOException {
        Socket socket = new Socket();
        // Reading the field once keeps the null check and the call on the same listener.
        OnClientSocketFactoryListener listener = this.listener;
        if (listener != null) {
            String hostname = listener.getHostname();
            if (hostname != null) {
                // Port 0 lets the system choose a free local port; binding before connect fixes
                // the local address the socket will use.
                socket.bind(new InetSocketAddress(hostname, 0));
            }
        }
        return socket;
    }

    @Override
    public final Socket createSocket(String host, int port) {
        return null;
    }

    @Override
    public final Socket createSocket(String host, int port, InetAddress localAddress, int localPort) {
        return null;
    }

    @Override
    public final Socket createSocket(InetAddress address, int port) {
        return null;
    }

    @Override
    public final Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) {
        return null;
    }
}
