package com.motorola.mobiledesktop;

import android.content.Context;

import com.motorola.readyforassist.connectivity.MotoConnectivityManager;

import org.java_websocket.WebSocket;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The websocket context shared by both peer-link directions (log tag "WebSocketConverter"): the R4
 * sockets the phone opens as a client (RemoteConnectionManager) and the rfa sockets PCs open to the
 * phone as a server (MotoWebSocketManager). Their events run on {@link #executor} and are handed on
 * to {@link #listener} (the R4 connectivity side) and to {@link #connectivityManager} (the rfa side).
 */
public final class WebSocketHub {
    public static volatile WebSocketHub instance;
    public final Context context;
    /** One thread, so available, message, close and failure handling keep their arrival order. */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** The R4 side: postDeviceUpdate, postStatus and postMessage on the connectivity manager. */
    public volatile ObjectHolder listener;
    /** The rfa side; events are only forwarded when it is set. */
    public volatile MotoConnectivityManager connectivityManager;
    /** The phone-as-client sockets' manager. */
    public final RemoteConnectionManager wsSender;
    /** The phone-as-server sockets' manager. */
    public final MotoWebSocketManager webSocketManager;
    /** rfa socket to the device id it announced. */
    public final ConcurrentHashMap<WebSocket, String> wsDeviceIds = new ConcurrentHashMap<>();
    /** Device id to its available R4 socket. */
    public final ConcurrentHashMap<String, WebSocket> r4Sockets = new ConcurrentHashMap<>();
    /** Available R4 socket to its connection. */
    public final ConcurrentHashMap<WebSocket, ClientInfo> socketConnections = new ConcurrentHashMap<>();

    public WebSocketHub(Context context) {
        this.context = context;
        this.wsSender = RemoteConnectionManager.getInstance(context);
        this.webSocketManager = MotoWebSocketManager.getInstance(context);
    }

    public static WebSocketHub getInstance(Context context) {
        if (instance == null) {
            synchronized (WebSocketHub.class) {
                if (instance == null) {
                    instance = new WebSocketHub(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
