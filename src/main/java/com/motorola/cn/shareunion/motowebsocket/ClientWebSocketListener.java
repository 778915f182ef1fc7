/*
 * Forwards OkHttp WebSocket events for the receiving connection to an optional listener. Opening
 * marks the listener connected, and each text frame is passed on unchanged. A close or a failure
 * first notifies the listener and then marks it disconnected. Binary frames and the closing
 * handshake are only logged, and each callback checks for a null listener, so events that arrive
 * before one is assigned are dropped.
 */
package com.motorola.cn.shareunion.motowebsocket;

import android.util.Log;

import androidx.annotation.Nullable;

import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.TraceLog;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import com.motorola.mobiledesktop.ShareManager;

public final class ClientWebSocketListener extends WebSocketListener {

    public interface onConnectedListener {

        void onReceiveClose();

        void onReceiveFailure();

        void onReceiveMsg(String text);

        void setConnected(boolean connect);

    }

    public onConnectedListener listener;

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        TraceLog.debug("ClientWebSocketListener", "onOpen");
        if (listener != null) {
            listener.setConnected(true);
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        TraceLog.debug("ClientWebSocketListener", "onMessage text=" + text);
        if (listener != null) {
            listener.onReceiveMsg(text);
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, okio.ByteString bytes) {
        TraceLog.debug("ClientWebSocketListener", "onMessage bytes=" + bytes);
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        TraceLog.debug("ClientWebSocketListener", "onClosing code=" + code + ", reason=" + reason);
    }

    /**
     * The listener gets onReceiveClose before setConnected(false), so its close handling runs
     * before the disconnect is recorded.
     */
    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        TraceLog.debug("ClientWebSocketListener", "onClosed code=" + code + ", reason=" + reason);
        if (listener != null) {
            listener.onReceiveClose();
        }
        ShareManager.getInstance();
        if (listener != null) {
            listener.setConnected(false);
        }
    }

    /**
     * OkHttp calls onFailure rather than onClosed when the socket fails, so this path must also
     * mark the listener disconnected. response may be null, and the stack trace is logged only
     * when debug logging is enabled.
     */
    @Override
    public void onFailure(WebSocket webSocket, Throwable t, @Nullable Response response) {
        String message = "onFailure response=" + response;
        if (TraceLog.LOGGER.debugEnabled) {
            Log.d("FileUnion", LogUtil.format("ClientWebSocketListener", message), t);
        }
        if (listener != null) {
            listener.onReceiveFailure();
        }
        ShareManager.getInstance();
        if (listener != null) {
            listener.setConnected(false);
        }
    }
}
