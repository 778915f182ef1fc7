package com.motorola.readyforassist.service;

import android.content.Context;

import com.motorola.mobiledesktop.ConnectivityCallback;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;

import org.java_websocket.WebSocket;

/**
 * Base of the assist channel helpers (the connectivity-listener role of DeviceStateBase, kind 2).
 * Each helper registers one ConnectivityCallback with MotoConnectivityManager under its channel id,
 * and the manager hands it the events of the peers on that channel: web socket open
 * (onDeviceUpdated), message (onDeviceChanged), GATT status (onStatusChanged) and close
 * (onDeviceRemoved). first holds the connectivity manager, second the context. The R4 side's
 * service helpers (smartconnect BaseServiceHelper) listen on the same transport under their
 * service id.
 */
public abstract class ChannelHelper {
    public final int kind;
    public Object first;
    public Object second;
    /** The channel given to the (Context, int) constructor; helpers of the other form override getChannelId. */
    public int channelId;

    /**
     * Registers under getChannelId(). That abstract call runs before any subclass fields are
     * assigned, so getChannelId must return a constant.
     */
    public ChannelHelper(Context context, int kind, byte b) {
        this.kind = kind;
        ConnectivityCallback callback = new ConnectivityCallback(this, 0);
        this.second = context;
        MotoConnectivityManager manager = MotoConnectivityManager.getInstance(context);
        this.first = manager;
        manager.addConnectivityListener(getChannelId(), callback);
    }

    /**
     * Registers under the given channel id; the application context is kept.
     */
    public ChannelHelper(Context appContext, int channelId) {
        this.kind = 2;
        this.channelId = channelId;
        ConnectivityCallback callback = new ConnectivityCallback(this, 0);
        this.second = appContext.getApplicationContext();
        MotoConnectivityManager manager = MotoConnectivityManager.getInstance(appContext);
        this.first = manager;
        manager.addConnectivityListener(channelId, callback);
    }

    public int getChannelId() {
        return this.channelId;
    }

    /** A channel carries the messages whose WsData service id is the channel id. */
    public int getServiceId() {
        return getChannelId();
    }

    /** A message of this channel arrived from the peer on the given socket. */
    public abstract void onDeviceChanged(DeviceBean deviceBean, WebSocket openSocketSession, String str);

    /** The peer's web socket opened; the flag tells whether it is the secure one. */
    public void onDeviceUpdated(DeviceBean localDevice, WebSocket openSocketSession, boolean deviceListChanged) {
    }

    /** A GATT response or status for a peer using this channel. */
    public abstract void onStatusChanged(DeviceBean deviceBean, int i, int i2, String str);

    /** The peer's web socket closed. */
    public abstract void onDeviceRemoved(DeviceBean deviceBean);
}
