/*
 * Lazily built, process-wide channel helper that handles socket events for devices on channel 168.
 * Each callback logs, then hands its work to a fixed pool of five threads. Incoming messages
 * become FileStationRemoteMsgTask runs, and socket closes and secure opens become
 * DeviceStateRunnable runs with codes 1 and 0. sendData queues a SendDataRunnable. The Context
 * from the first getInstance call is kept, and later calls ignore theirs.
 */
package com.motorola.mobiledesktop;

import org.java_websocket.WebSocket;

import android.content.Context;

import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.service.ChannelHelper;
import com.motorola.readyforassist.service.FileStationRemoteMsgTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FileStationHelper extends ChannelHelper {
    public static FileStationHelper instance;
    public ExecutorService executor;

    public FileStationHelper(Context context, int i, byte b) {
        super(context, i, b);
    }

    /**
     * The method is already synchronized on the class, so the inner checks never race. The pool
     * and the second field are set before instance is published, so callers never get a helper
     * without an executor.
     */
    public static synchronized FileStationHelper getInstance(Context context) {
        FileStationHelper fileStationHelper;
        synchronized (FileStationHelper.class) {
            if (instance == null) {
                synchronized (FileStationHelper.class) {
                    if (instance == null) {
                        FileStationHelper fileStationHelper2 = new FileStationHelper(context, 2, (byte) 0);
                        fileStationHelper2.executor = Executors.newFixedThreadPool(5);
                        fileStationHelper2.second = context;
                        instance = fileStationHelper2;
                    }
                }
            }
            fileStationHelper = instance;
        }
        return fileStationHelper;
    }

    @Override
    public final int getChannelId() {
        return 168;
    }

    @Override
    public final void onDeviceChanged(DeviceBean deviceBean, WebSocket openSocketSession, String str) {
        AssistLog.logInfo("FileStationHelper", "onWebSocketMessage jsonStr:" + str);
        this.executor.execute(new FileStationRemoteMsgTask(this, str, deviceBean));
    }

    @Override
    public final void onDeviceRemoved(DeviceBean deviceBean) {
        AssistLog.logInfo("FileStationHelper", "onWebSocketClose: " + deviceBean.getDeviceName());
        this.executor.execute(new DeviceStateRunnable(deviceBean, 1));
    }

    @Override
    public final void onDeviceUpdated(DeviceBean deviceBean, WebSocket openSocketSession, boolean z) {
        AssistLog.logInfo("FileStationHelper", "onWebSocketOpen: " + deviceBean.getDeviceName() + ", " + deviceBean.getRealDeviceId() + ", isSecure: " + z);
        // Opens that are not secure queue no work and are only logged.
        if (z) {
            this.executor.execute(new DeviceStateRunnable(deviceBean, 0));
        }
    }

    /**
     * Status changes are ignored.
     */
    @Override
    public final void onStatusChanged(DeviceBean deviceBean, int i, int i2, String str) {
    }

    public final void sendData(DeviceBean deviceBean, int i, int i2, String str) {
        AssistLog.logInfo("FileStationHelper", "sendData: " + deviceBean.getDeviceName() + ", cmd: " + i2 + ", businessData: " + str);
        // Sending runs off the caller's thread. Because the pool has five threads, sends may
        // finish in a different order than they were queued.
        this.executor.execute(new SendDataRunnable(this, deviceBean, i, i2, str, 2));
    }
}
