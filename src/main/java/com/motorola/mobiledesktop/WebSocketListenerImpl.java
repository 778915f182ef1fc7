/*
 * Handles the events of one device's OkHttp WebSocket. Each lifecycle event updates the shared
 * WebSocketHolder's connecting flag and socket. Text and binary frames are passed with the device
 * id to the holder's message listener, if one is set. On open, bytes are sent through an
 * MdnsManager; a failure while connecting is reported to a SendResultCallback. Both come from the
 * FileExSendCallback.
 */
package com.motorola.mobiledesktop;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

public final class WebSocketListenerImpl extends WebSocketListener {
    public final WebSocketHolder connectionState;
    /**
     * Serves here as a bundle: filePath holds the SendResultCallback, client holds the bytes sent
     * on open and service holds the MdnsManager, and each is cast on use.
     */
    public final FileExSendCallback callbackHolder;
    public final String deviceId;

    /**
     * Clears the stored state without notifying the callback.
     */
    @Override
    public final void onClosed(WebSocket realWebSocket, int code, String reason) {
        MotoDesktopLog.debug("MdnsWsGattManager", "onClosed:".concat(reason));
        WebSocketHolder wsConn = this.connectionState;
        wsConn.connecting = false;
        wsConn.webSocket = null;
    }

    @Override
    public final void onFailure(WebSocket realWebSocket, Throwable t, Response response) {
        MotoDesktopLog.debug("MdnsWsGattManager", "onFailure:" + t.getMessage());
        if (response != null) {
            MotoDesktopLog.debug("MdnsWsGattManager", "onFailure: response" + response.toString());
        }
        WebSocketHolder wsConn = this.connectionState;
        // Cancels and forgets the stored socket, which is read from the holder and not taken from
        // realWebSocket.
        WebSocket webSocket = (WebSocket) wsConn.webSocket;
        if (webSocket != null) {
            webSocket.cancel();
            wsConn.webSocket = null;
        }
        // onOpen clears connecting, so this reports code 97 only for failures before this listener
        // saw the socket open; the message passed on may be null.
        if (wsConn.connecting) {
            FileExSendCallback callbackHolder = this.callbackHolder;
            String errorMessage = t.getMessage();
            SendResultCallback fileCallback = (SendResultCallback) callbackHolder.filePath;
            fileCallback.onFailure(97, deviceId, errorMessage);
        }
        // Cleared on every failure path, whether or not the callback ran.
        wsConn.connecting = false;
    }

    @Override
    public final void onMessage(WebSocket realWebSocket, ByteString byteString) {
        MotoDesktopLog.debug("MdnsWsGattManager", "onMessage:" + byteString);
        // With no listener set, the frame is only logged and then dropped.
        KeyValueWriter eventWriter = (KeyValueWriter) connectionState.messageListener;
        if (eventWriter != null) {
            byte[] byteArray = byteString.toByteArray();
            eventWriter.putBytes(deviceId, byteArray);
        }
    }

    @Override
    public final void onMessage(WebSocket realWebSocket, String text) {
        MotoDesktopLog.debug("MdnsWsGattManager", "onMessage:".concat(text));
        KeyValueWriter eventWriter = (KeyValueWriter) connectionState.messageListener;
        if (eventWriter != null) {
            eventWriter.putString(deviceId, text);
        }
    }

    @Override
    public final void onOpen(WebSocket webSocket, Response response) {
        MotoDesktopLog.debug("MdnsWsGattManager", "onOpen webSocket:" + webSocket.request().url() + " response:" + response.request().url());
        WebSocketHolder wsConnection = this.connectionState;
        wsConnection.connecting = false;
        // The holder records the open socket and its device id before the pending bytes are sent.
        wsConnection.webSocket = webSocket;
        wsConnection.deviceId = deviceId;
        FileExSendCallback callbackHolder = this.callbackHolder;
        byte[] fileMetadataBytes = (byte[]) callbackHolder.client;
        SendResultCallback callback = (SendResultCallback) callbackHolder.filePath;
        ((MdnsManager) callbackHolder.service).sendData(deviceId, fileMetadataBytes, callback);
    }

    public WebSocketListenerImpl(WebSocketHolder connectionState, FileExSendCallback callbackHolder, String deviceId) {
        this.connectionState = connectionState;
        this.callbackHolder = callbackHolder;
        this.deviceId = deviceId;
    }
}
