package com.motorola.cn.shareunion.motowebsocket;

import android.util.Log;

import androidx.annotation.Nullable;

import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.TraceLog;

import s6.c0_2;
import s6.h0_2;

import transfer.ShareManager;

/**
 * Forwards open, text message, close and failure events to the listener. Binary messages and
 * closing notices are only logged.
 */
public final class ClientWebSocketListener extends d7.c_2 {

    public interface onConnectedListener {

        void onReceiveClose();

        void onReceiveFailure();

        void onReceiveMsg(String text);

        void setConnected(boolean connect);

    }

    public onConnectedListener listener;

    @Override
    public void j(h0_2 webSocket, c0_2 response) {
        TraceLog.debug("ClientWebSocketListener", "onOpen");
        if (listener != null) {
            listener.setConnected(true);
        }
    }

    @Override
    public void i(h0_2 webSocket, String text) {
        TraceLog.debug("ClientWebSocketListener", "onMessage text=" + text);
        if (listener != null) {
            listener.onReceiveMsg(text);
        }
    }

    @Override
    public void h(h0_2 webSocket, f7.h_2 bytes) {
        TraceLog.debug("ClientWebSocketListener", "onMessage bytes=" + bytes);
    }

    @Override
    public void f(h0_2 webSocket, int code, String reason) {
        TraceLog.debug("ClientWebSocketListener", "onClosing code=" + code + ", reason=" + reason);
    }

    @Override
    public void e(h0_2 webSocket, int code, String reason) {
        TraceLog.debug("ClientWebSocketListener", "onClosed code=" + code + ", reason=" + reason);
        // The listener hears of the close before it is marked disconnected. The same order is used
        // on failure.
        if (listener != null) {
            listener.onReceiveClose();
        }
        ShareManager.getInstance();
        if (listener != null) {
            listener.setConnected(false);
        }
    }

    @Override
    public void g(h0_2 webSocket, Throwable t, @Nullable c0_2 response) {
        String message = "onFailure response=" + response;
        // The stack trace is written only when debug logging is enabled.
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
