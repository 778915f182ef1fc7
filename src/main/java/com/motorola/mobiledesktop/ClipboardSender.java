package com.motorola.mobiledesktop;

import android.content.Context;

import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.clipboard.RemoteClipboardHandler;
import com.motorola.readyforassist.clipboard.beans.ClipboardData;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;
import com.motorola.readyforassist.service.R4ClipboardHelper;

import java.util.concurrent.ConcurrentHashMap;

public final class ClipboardSender implements ClipboardChannel {
    /**
     * Parsed once at class load, giving 3.
     */
    public static final int MAX_RETRY_COUNT = Integer.parseInt("3");
    public Context context;
    public RemoteClipboardHandler clipboardHandler;
    public Object source;
    public DeviceBean device;
    public int sendCount;
    public int retryCount;
    public boolean pending;
    public R4ClipboardHelper helper;
    public ClipboardData.ClipboardDataClipboard clipboardData;
    public ConcurrentHashMap pendingSends;

    public final void send(int i, Object obj) {
        ClipboardData data = new ClipboardData<>(i, obj);
        WsData wsData = new WsData<>("5", DeviceIdProvider.getDeviceId(this.context), 9, data);
        // device must be set before send(); a null device throws NullPointerException here.
        MotoConnectivityManager.getInstance(this.context).sendMessage(this.device.getDeviceId(), wsData);
    }

    public final boolean canRetry() {
        // With the limit of 3, retries are allowed while retryCount is 0, 1 or 2.
        return this.retryCount < MAX_RETRY_COUNT;
    }
}
