package com.motorola.mobiledesktop;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.R4ClipboardManager;
import com.motorola.mobiledesktop.service.RemoteClipboardHandler;
import com.motorola.mobiledesktop.service.ShareHubSharing;
import com.motorola.mobiledesktop.service.beans.ClipboardData;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The clipboard link to one paired remote device (R4RemoteClipboard): R4ClipboardManager keeps one
 * per real device id. Its RemoteClipboardHandler runs the clipboard protocol on the device's own
 * thread; nothing is published until a protocol version is agreed (version != 0).
 */
public final class RemoteClipboard {
    public final Context context;
    public final RemoteClient remoteClient;
    public final RemoteClipboardHandler handler;
    public final HandlerThread handlerThread;
    /** Runs the received-clip work (TaskDispatcher task 4) off the protocol thread. */
    public final ExecutorService executor;
    public final Handler mainHandler;
    public final ShareHubSharing shareHubHelper;
    public final ConnectivityManager2 fileService;
    public final DeviceListListener2 pairedDevicesListener;
    /** Guards currentClip, ready and pendingPulls. */
    public final Object lock;
    /** The agreed clipboard protocol version; 0 until negotiated. */
    public int version;
    /** True while currentClip is this side's own published clip, which the peer may pull. */
    public boolean ready;
    public ClipboardData.ClipboardDataClipboard currentClip;
    /** Download target paths of requested file pulls, by clip id. */
    public final ConcurrentHashMap<Integer, String> pendingPulls;
    public R4ClipboardManager manager;
    public final int notificationId;

    public RemoteClipboard(Context context, RemoteClient remoteClient) {
        this.context = context.getApplicationContext();
        this.remoteClient = remoteClient;
        this.lock = new Object();
        this.version = 0;
        this.ready = false;
        this.currentClip = new ClipboardData.ClipboardDataClipboard();
        this.pendingPulls = new ConcurrentHashMap<>();
        this.executor = Executors.newSingleThreadExecutor();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.shareHubHelper = ShareHubSharing.getInstance(this.context);
        this.fileService = ConnectivityManager2.getInstance(this.context);
        String realDeviceId = remoteClient.getRealDeviceId();
        this.notificationId = ClipboardHistoryManager.getInstance(this.context).getNtfId(realDeviceId);
        MotoDesktopLog.debug("R4RemoteClipboard", "create id:" + realDeviceId + ", ntfId:" + this.notificationId);
        this.handlerThread = new HandlerThread("R4RemoteClipboard:" + realDeviceId);
        this.handlerThread.start();
        this.handler = new RemoteClipboardHandler(this, this.handlerThread.getLooper());
        // Keeps the device name of remoteClient in step with the paired devices list.
        this.pairedDevicesListener = new DeviceListListener2(this, 3);
        DeviceHelper.getInstance().addListener(this.pairedDevicesListener);
        // Starts the version negotiation (message 14 sends it only while version is 0).
        this.handler.sendEmptyMessage(14);
    }

    /**
     * Sends one clipboard protocol message (msgId with its payload) to the remote device.
     */
    public final void send(int msgId, Object data) {
        ClipboardData clipboardData = new ClipboardData<>(msgId, data);
        this.fileService.sendSimple(this.remoteClient, clipboardData);
    }

    /**
     * Stops this link: no more received clips are dispatched and the protocol thread ends.
     */
    public final void release() {
        MotoDesktopLog.debug("R4RemoteClipboard", "release id:" + this.remoteClient.getRealDeviceId());
        DeviceHelper.getInstance().removeListener(this.pairedDevicesListener);
        this.executor.shutdown();
        this.handler.removeCallbacksAndMessages(null);
        this.handlerThread.quitSafely();
    }
}
