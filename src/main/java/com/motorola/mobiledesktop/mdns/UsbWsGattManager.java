/*
 * Opens one TLS web socket to a ReadyFor device over the USB address and reports its lifecycle to
 * a single WsGattListener. setupWs refuses to start while an attempt is pending or a socket
 * already exists, and the connecting flag covers the gap until OkHttp calls back. The socket field
 * is filled only when the handshake succeeds and is cleared on close or failure, so other code
 * treats a non-null socket as an open link. Closing and failure are both reported with error code
 * 97.
 */
package com.motorola.mobiledesktop.mdns;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.motorola.mobiledesktop.CommonUtils;

import java.util.concurrent.TimeUnit;

import okio.ByteString;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.UnknownHostException;
import java.util.Locale;

import okhttp3.logging.HttpLoggingInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.NetUtils;
import com.motorola.mobiledesktop.WsGattTrustManager;

public final class UsbWsGattManager {
    /**
     * UsbDiscoveryManager reads the device id, name and capability through this context.
     */
    public final Context context;
    public WebSocket webSocket;
    public WsGattListener listener;
    /**
     * True from the moment a request is issued until OkHttp reports open, close or failure.
     */
    public boolean connecting = false;

    public interface WsGattListener {
        void onOpen(NsdReadyForDevice device);
        void onFailure(NsdReadyForDevice device, int errorCode, String error);
        void onMessage(String message);
    }

    public UsbWsGattManager(Context context) {
        this.context = context;
    }

    public final void setupWs(NsdReadyForDevice device) {
        String ip = device.hostIp;
        if (!this.connecting && this.webSocket == null) {
            try {
                // getByName may do a DNS lookup for a host name, while a literal address is only
                // parsed.
                InetAddress address = InetAddress.getByName(ip);
                if (address instanceof Inet6Address) {
                    MotoDesktopLog.warn("UsbWsGattManager", "setupWS failed ipv6:" + ip);
                    return;
                }
            } catch (UnknownHostException e) {
                MotoDesktopLog.warn("UsbWsGattManager", "setupWS UnknownHostException:" + ip);
                return;
            }

            if (!CommonUtils.usbIp.equals(ip)) {
                MotoDesktopLog.warn("UsbWsGattManager", "setupWS only on usb:" + ip);
            }

            // Set before the asynchronous request so a second call made before any callback is
            // refused.
            this.connecting = true;
            String url = String.format(Locale.ENGLISH, "wss://%s:%d/readyfor/rdp", CommonUtils.usbIp, device.post);
            MotoDesktopLog.debug("UsbWsGattManager", "setupWebSocket , wsUrl:" + url);
            Request.Builder request = new Request.Builder().url(url);
            Request wsRequest = request.build();
            // Certificate checks for the TLS handshake come from a WsGattTrustManager built for
            // this device, used both for the socket factory and as OkHttp's trust manager.
            WsGattTrustManager trustManager = new WsGattTrustManager(device, 0);
            HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
            OkHttpClient.Builder newBuilder = new OkHttpClient.Builder().sslSocketFactory(NetUtils.createSslSocketFactory(trustManager), trustManager).addInterceptor(logInterceptor);

            newBuilder.connectTimeout(10L, TimeUnit.SECONDS);
            OkHttpClient.Builder newBuilder2 = newBuilder.readTimeout(10L, TimeUnit.SECONDS);
            OkHttpClient.Builder newBuilder3 = newBuilder2.writeTimeout(10L, TimeUnit.SECONDS);
            // NO_PROXY keeps the connection direct on the USB link even if a system proxy is
            // configured.
            OkHttpClient.Builder newBuilder4 = newBuilder3.proxy(Proxy.NO_PROXY);
            OkHttpClient client = newBuilder4.build();
            // OkHttp invokes these callbacks on its own threads, not on the main looper.
            WebSocketListener socketListener = new WebSocketListener() {
                // closed
                @Override
                public final void onClosed(@NonNull WebSocket socket, int code, @NonNull String reason) {
                    MotoDesktopLog.debug("UsbWsGattManager", "onClosed:" + reason);
                    connecting = false;
                    webSocket = null;
                    if (listener != null) {
                        listener.onFailure(device, 97, reason);
                    }
                }

                // failure
                @Override
                public final void onFailure(@NonNull WebSocket socket, @NonNull Throwable throwable, @Nullable Response response) {
                    MotoDesktopLog.debug("UsbWsGattManager", "onFailure:" + throwable.getMessage());
                    if (response != null) {
                        MotoDesktopLog.debug("UsbWsGattManager", "onFailure: response" + response.toString());
                    }

                    // The stored socket is non-null only if the link had opened before; a failure
                    // during the handshake leaves it null.
                    if (webSocket != null) {
                        webSocket.cancel();
                        webSocket = null;
                    }

                    connecting = false;
                    if (listener != null) {
                        listener.onFailure(device, 97, throwable.getMessage());
                    }

                }

                // binary message
                @Override
                public final void onMessage(@NonNull WebSocket socket, @NonNull ByteString bytes) {
                    super.onMessage(socket, bytes);
                    // Binary frames are only logged, never forwarded to the listener.
                    MotoDesktopLog.debug("UsbWsGattManager", "onMessage:" + bytes);
                }

                // text message
                @Override
                public final void onMessage(@NonNull WebSocket socket, @NonNull String text) {
                    MotoDesktopLog.debug("UsbWsGattManager", "onMessage:" + text);
                    if (listener != null) {
                        listener.onMessage(text);
                    }
                }

                // opened
                @Override
                public final void onOpen(@NonNull WebSocket socket, @NonNull Response response) {
                    super.onOpen(socket, response);
                    MotoDesktopLog.debug("UsbWsGattManager", "onOpen webSocket:" + socket.request().url() + " response:" + response.request().url());
                    connecting = false;
                    // The socket becomes visible to other code only now, after a successful
                    // handshake.
                    webSocket = socket;
                    if (listener != null) {
                        listener.onOpen(device);
                    }
                }
            };
            // Returns at once; the outcome arrives through the callbacks above.
            client.newWebSocket(wsRequest, socketListener);
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("setupWS bRequesting:");
            sb.append(connecting);
            sb.append(" mWebSocket ");
            if (webSocket == null) {
                sb.append("is null");
            } else {
                sb.append("not null");
            }
            MotoDesktopLog.warn("UsbWsGattManager", sb.toString());
        }
    }
}
