/*
 * Keeps the shared WebSocketHolder state in step with one WebSocket for a single
 * NsdReadyForDevice: every open, close and failure clears the connecting flag and stores or drops
 * the socket. When the holder has a UsbDiscoveryManager, each outcome is forwarded to it. On open,
 * it sends ReadyFor info and tells all USB listeners the device connected. Close and failure are
 * both reported as a discovery failure. Incoming text goes to type 0 listeners, and binary frames
 * are only logged.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.mdns.NsdReadyForDevice;

import java.util.ArrayList;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

public final class UsbWsGattListener extends WebSocketListener {

    public final NsdReadyForDevice device;

    public final WebSocketHolder manager;


    public UsbWsGattListener(WebSocketHolder webSocketHolder, NsdReadyForDevice nsdReadyForDevice) {
        this.manager = webSocketHolder;
        this.device = nsdReadyForDevice;
    }

    @Override
    public final void onClosed(WebSocket webSocket, int code, String reason) {
        MotoDesktopLog.debug("UsbWsGattManager", "onClosed:".concat(reason));
        WebSocketHolder webSocketHolder = this.manager;
        // A normal close is also reported to discovery as a failure, with the close reason as the
        // message.
        webSocketHolder.connecting = false;
        webSocketHolder.webSocket = null;
        UsbDiscoveryManager usbDiscoveryManager = (UsbDiscoveryManager) webSocketHolder.discoveryManager;
        if (usbDiscoveryManager != null) {
            usbDiscoveryManager.onDiscoveryFailure(this.device, reason);
        }
    }

    @Override
    public final void onFailure(WebSocket realWebSocket, Throwable exc, Response response) {
        // OkHttp passes a null response when the failure happened without an HTTP reply, hence the
        // check below. The exception message may be null and is then logged and forwarded as such.
        MotoDesktopLog.debug("UsbWsGattManager", "onFailure:" + exc.getMessage());
        if (response != null) {
            MotoDesktopLog.debug("UsbWsGattManager", "onFailure: response" + response.toString());
        }
        WebSocketHolder webSocketHolder = this.manager;
        WebSocket webSocket = (WebSocket) webSocketHolder.webSocket;
        // On failure, the held socket is cancelled and cleared, so a broken
        // socket is not reused.
        if (webSocket != null) {
            webSocket.cancel();
            webSocketHolder.webSocket = null;
        }
        webSocketHolder.connecting = false;
        UsbDiscoveryManager usbDiscoveryManager = (UsbDiscoveryManager) webSocketHolder.discoveryManager;
        if (usbDiscoveryManager != null) {
            usbDiscoveryManager.onDiscoveryFailure(this.device, exc.getMessage());
        }
    }

    @Override
    public final void onMessage(WebSocket webSocket, ByteString bytes) {
        MotoDesktopLog.debug("UsbWsGattManager", "onMessage:" + bytes);
    }

    @Override
    public final void onOpen(WebSocket webSocket, Response response) {
        MotoDesktopLog.debug("UsbWsGattManager", "onOpen webSocket:" + webSocket.request().url() + " response:" + response.request().url());
        WebSocketHolder webSocketHolder = this.manager;
        webSocketHolder.connecting = false;
        webSocketHolder.webSocket = webSocket;
        UsbDiscoveryManager usbDiscoveryManager = (UsbDiscoveryManager) webSocketHolder.discoveryManager;
        if (usbDiscoveryManager != null) {
            NsdReadyForDevice device = this.device;
            // While a discovery scan is running, a new DiscoveryRunnable of type 0 is queued on
            // the manager's executor once the socket is up. The info message is sent in either
            // case.
            if (usbDiscoveryManager.discovering) {
                DiscoveryRunnable task = new DiscoveryRunnable(usbDiscoveryManager, 0);
                usbDiscoveryManager.executor.execute(task);
            }
            usbDiscoveryManager.sendReadyForInfo();
            ArrayList listeners = usbDiscoveryManager.usbListeners;
            // Iteration holds the list's monitor, which guards against concurrent changes only if
            // the code that adds or removes listeners locks the same list.
            synchronized (listeners) {
                for (UsbEventListener callback : (ArrayList<UsbEventListener>) usbDiscoveryManager.usbListeners) {
                    // Listeners are called inline on the thread delivering this callback, unlike
                    // text messages, which are handed off to an executor.
                    callback.onConnected(device);
                }
            }
        }
    }

    @Override
    public final void onMessage(WebSocket webSocket, String text) {
        MotoDesktopLog.debug("UsbWsGattManager", "onMessage:".concat(text));
        UsbDiscoveryManager usbDiscoveryManager = (UsbDiscoveryManager) this.manager.discoveryManager;
        if (usbDiscoveryManager != null) {
            ArrayList listeners = usbDiscoveryManager.usbListeners;
            synchronized (listeners) {
                for (UsbEventListener callback : (ArrayList<UsbEventListener>) usbDiscoveryManager.usbListeners) {
                    // Only callbacks of type 0 receive text messages, on their owner's executor
                    switch (callback.type) {
                        case 0:
                            ((RemoteFileSender) callback.owner).executor.execute(new TaskDispatcher(callback, text, 5));
                            continue;
                        default:
                            continue;
                    }
                }
            }
        }
    }
}
