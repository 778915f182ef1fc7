package com.motorola.mobiledesktop;

import android.content.Context;

import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.clipboard.RemoteClipboardHandler;
import com.motorola.readyforassist.clipboard.beans.ClipboardData;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;
import com.motorola.readyforassist.service.R4ClipboardHelper;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The clipboard link to one remote device (R4RemoteClipboard): R4ClipboardHelper makes one per
 * connected device, and its RemoteClipboardHandler runs the protocol on the device's own thread.
 * Nothing is exchanged until the clipboard protocol version is negotiated (negotiatedVersion != 0).
 */
public final class ClipboardSender {
    /**
     * The clipboard protocol version this side proposes; parsed once at class load, giving 3.
     */
    public static final int MAX_RETRIES = Integer.parseInt("3");
    public Context context;
    public RemoteClipboardHandler handler;
    public Object source;
    public DeviceBean deviceBean;
    public int sendCount;
    /** The agreed clipboard protocol version, the lower of both sides' versions; 0 until agreed. */
    public int negotiatedVersion;
    /** True while the current clip is this side's own, so the peer may pull its files. */
    public boolean clipPending;
    public R4ClipboardHelper clipboardHelper;
    public ClipboardData.ClipboardDataClipboard currentClip;
    /** Download paths of requested file pulls, by clip id. */
    public ConcurrentHashMap pendingPulls;
    public Object lock;
    public int ntfId;
    public boolean pendingSync;
    public boolean cancelled;

    public final void sendData(int i, Object obj) {
        ClipboardData data = new ClipboardData<>(i, obj);
        WsData wsData = new WsData<>("5", Utils.getNonceDeviceId(this.context), 9, data);
        // deviceBean must be set before sendData(); a null device throws NullPointerException here.
        MotoConnectivityManager.getInstance(this.context).sendMessage(this.deviceBean.getDeviceId(), wsData);
    }

    /**
     * A remote takes part in clipboard sync once the protocol version is agreed.
     */
    public final boolean isActive() {
        return this.negotiatedVersion != 0;
    }
}
