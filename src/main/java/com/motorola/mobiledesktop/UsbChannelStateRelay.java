package com.motorola.mobiledesktop;

import android.content.Context;

import com.motorola.readyforassist.connectivity.MotoConnectivityManager;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.HashSet;

/**
 * Bridges USB channel state into MotoConnectivityManager: a proxy server is started on connect and
 * torn down on disconnect, and every registered listener is then told the new state.
 */
public final class UsbChannelStateRelay implements UsbChannelStateListener2 {
    public final MotoConnectivityManager connectivityManager;

    public UsbChannelStateRelay(MotoConnectivityManager motoConnectivityManager) {
        this.connectivityManager = motoConnectivityManager;
    }

    @Override
    public final void onUsbChannelStateChange(boolean connected) {
        MotoConnectivityManager motoConnectivityManager = this.connectivityManager;
        if (connected) {
            Context context = motoConnectivityManager.context;
            motoConnectivityManager.socketProxy = new ProxyServer(0);
        } else {
            ProxyServer proxyServer = motoConnectivityManager.socketProxy;
            if (proxyServer != null) {
                DebugLog.log("nq8", "stop all proxy");
                // The running flag is cleared and the proxies are dropped before the socket is
                // closed.
                proxyServer.running.set(false);
                proxyServer.workers.clear();
                try {
                    ServerSocket serverSocket = proxyServer.serverSocket;
                    if (serverSocket != null) {
                        serverSocket.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Clearing the reference makes a repeated disconnect do nothing.
                motoConnectivityManager.socketProxy = null;
            }
        }
        // Listeners are notified after the proxy work, for both connect and disconnect.
        for (UsbChannelStateListener2 listener : (HashSet<UsbChannelStateListener2>) motoConnectivityManager.deviceSet) {
            listener.onUsbChannelStateChange(connected);
        }
    }
}
