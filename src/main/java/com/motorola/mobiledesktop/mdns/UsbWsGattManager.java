package com.motorola.mobiledesktop.mdns;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.motorola.mobiledesktop.CommonUtils;

import d7.c_2;

import f7.h_2;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.UnknownHostException;
import java.util.Locale;

import nsd.DeviceTrustManager;
import nsd.WsLogInterceptor;

import s6.c0_2;
import s6.h0_2;
import s6.w_2;
import s6.y_2;

import com.motorola.mobiledesktop.MotoDesktopLog;
import util.SslUtil;

/**
 * Opens a secure web socket to a resolved device over the USB address and reports open, failure,
 * close and text messages to one listener.
 */
public final class UsbWsGattManager {
    public final Context context;
    public h0_2 webSocket;
    public WsGattListener listener;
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
        String ip = device.ip;
        // Only one attempt at a time: connecting is cleared by the open, failure and close
        // callbacks, and webSocket is set only on open.
        if (!this.connecting && this.webSocket == null) {
            try {
                InetAddress address = InetAddress.getByName(ip);
                // IPv6 addresses are refused; only IPv4 can go on.
                if (address instanceof Inet6Address) {
                    MotoDesktopLog.warn("UsbWsGattManager", "setupWS failed ipv6:" + ip);
                    return;
                }
            } catch (UnknownHostException e) {
                MotoDesktopLog.warn("UsbWsGattManager", "setupWS UnknownHostException:" + ip);
                return;
            }

            // A mismatch is only logged; the URL below always uses DeviceUtils.usbIp with the
            // device's port.
            if (!CommonUtils.usbIp.equals(ip)) {
                MotoDesktopLog.warn("UsbWsGattManager", "setupWS only on usb:" + ip);
            }

            this.connecting = true;
            String url = String.format(Locale.ENGLISH, "wss://%s:%d/readyfor/rdp", CommonUtils.usbIp, device.port);
            MotoDesktopLog.debug("UsbWsGattManager", "setupWebSocket , wsUrl:" + url);
            y_2.a_2 request = new y_2.a_2().d(url);
            y_2 wsRequest = request.a();
            // A new trust manager is built for each device, so its certificate check is bound to
            // that device.
            DeviceTrustManager trustManager = new DeviceTrustManager(device);
            WsLogInterceptor logInterceptor = new WsLogInterceptor();
            w_2.a_2 newBuilder = new w_2.a_2().e(SslUtil.getSocketFactory(trustManager), trustManager).b(logInterceptor);

            // Each of the three timeout setters gets 10.
            newBuilder.d(10L);
            w_2.a_2 newBuilder2 = newBuilder.f(10L);
            w_2.a_2 newBuilder3 = newBuilder2.a(10L);
            w_2.a_2 newBuilder4 = newBuilder3.c(Proxy.NO_PROXY);
            w_2 client = new w_2(newBuilder4);
            c_2 socketListener = new c_2() {
                // closed
                @Override
                public final void e(@NonNull h0_2 socket, int code, @NonNull String reason) {
                    MotoDesktopLog.debug("UsbWsGattManager", "onClosed:" + reason);
                    connecting = false;
                    webSocket = null;
                    if (listener != null) {
                        // Close and failure both report code 97; only the reason text tells them
                        // apart.
                        listener.onFailure(device, 97, reason);
                    }
                }

                // failure
                @Override
                public final void g(@NonNull h0_2 socket, @NonNull Throwable throwable, @Nullable c0_2 response) {
                    MotoDesktopLog.debug("UsbWsGattManager", "onFailure:" + throwable.getMessage());
                    if (response != null) {
                        MotoDesktopLog.debug("UsbWsGattManager", "onFailure: response" + response.toString());
                    }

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
                public final void h(@NonNull h0_2 socket, @NonNull h_2 bytes) {
                    // Binary frames are only logged, never passed to the listener.
                    super.h(socket, bytes);
                    MotoDesktopLog.debug("UsbWsGattManager", "onMessage:" + bytes);
                }

                // text message
                @Override
                public final void i(@NonNull h0_2 socket, @NonNull String text) {
                    MotoDesktopLog.debug("UsbWsGattManager", "onMessage:" + text);
                    if (listener != null) {
                        listener.onMessage(text);
                    }
                }

                // opened
                @Override
                public final void j(@NonNull h0_2 socket, @NonNull c0_2 response) {
                    super.j(socket, response);
                    MotoDesktopLog.debug("UsbWsGattManager", "onOpen webSocket:" + ((e7.d_2) socket).r.b + " response:" + response.a.b);
                    connecting = false;
                    // webSocket is set only here; until this callback fires it stays null even
                    // while connecting.
                    webSocket = socket;
                    if (listener != null) {
                        listener.onOpen(device);
                    }
                }
            };
            client.b(wsRequest, socketListener);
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
