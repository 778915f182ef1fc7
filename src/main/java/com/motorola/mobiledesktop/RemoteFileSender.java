/*
 * Sends text and binary payloads by queueing a RemoteTaskRunnable for each one on a single-thread
 * executor. Tasks therefore run one at a time, in the order they were submitted. On construction,
 * the sender registers a UsbEventListener with the shared UsbDiscoveryManager.
 */
package com.motorola.mobiledesktop;

import android.content.Context;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RemoteFileSender extends RemoteMessageHandler {
    /**
     * One worker thread serves every send from this instance, so a slow task delays all later
     * ones.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final UsbDiscoveryManager manager;

    public RemoteFileSender(Context context) {
        UsbEventListener listener = new UsbEventListener(this, 0);
        // A null context fails here, before the manager is fetched or the listener is registered.
        Intrinsics.checkNotNull(context);
        UsbDiscoveryManager usbDiscoveryManager = UsbDiscoveryManager.getInstance(context);
        this.manager = usbDiscoveryManager;
        // The listener list is locked while the listener is added, matching any other code that
        // synchronizes on usbListeners while it reads or changes the list.
        synchronized (usbDiscoveryManager.usbListeners) {
            usbDiscoveryManager.usbListeners.add(listener);
        }
    }

    @Override
    public final void sendText(RemoteClient client, String text, boolean shouldRetry,
                               SendCallback callback) {
        // Code 7 tags the text task.
        Runnable runnable2 = new RemoteTaskRunnable(this, 7, text, callback);
        executor.execute(runnable2);
    }

    @Override
    public final void sendBinary(RemoteClient client, byte[] data, boolean shouldRetry,
                                 SendCallback callback) {
        // Code 8 tags the binary task.
        Runnable runnable2 = new RemoteTaskRunnable(this, 8, data, callback);
        executor.execute(runnable2);
    }
}
