package com.motorola.mobiledesktop;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.desktop.pc.DeviceBean;
import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;

import java.util.ArrayList;

/**
 * Quick device scanner (log tag QuickDeviceScanner). Scans through the app's discovery manager
 * (BLE and mDNS) for one remembered device while the app is in the background and connects to it
 * when it shows up. All state is changed on {@link #handler}.
 */
public final class ConnectionHelper {
    private static final String TAG = "QuickDeviceScanner";
    /** Length of one scan window before the scan is restarted. */
    private static final long SCAN_WINDOW_MS = 30000L;
    /** Delay after a (re)started scan before the known devices are checked for the pending one. */
    private static final long CONNECT_DELAY_MS = 5000L;

    public static volatile ConnectionHelper instance;

    public final Context context;
    public final Handler handler;
    public final MotoDiscoveryManager connectionManager;
    public final QuickScanListener listener = new QuickScanListener(this);
    /** Device a background scan-and-connect is pending for; empty or null when none is. */
    public String bgConnectDeviceId;
    public boolean appVisible;
    /** Restarts the scan at the end of each scan window. */
    public final Runnable scanRunnable = new QuickDeviceScanTask(this, 1);
    /** Gives up the background scan-and-connect. */
    public final Runnable timeoutRunnable = new QuickDeviceScanTask(this, 0);
    /** Checks the devices found so far for the pending device and connects to it. */
    public final Runnable connectRunnable = new Runnable() {
        @Override
        public void run() {
            ArrayList devices = new ArrayList(connectionManager.getDeviceList());
            handler.post(new ScanTask2(listener, devices, 20));
        }
    };

    private ConnectionHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
        this.connectionManager = MotoDiscoveryManager.getInstance(this.context);
    }

    public static ConnectionHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ConnectionHelper.class) {
                if (instance == null) {
                    instance = new ConnectionHelper(context);
                }
            }
        }
        return instance;
    }

    /** Starts the discovery scan and schedules its restart at the end of the scan window. */
    public final void startScanTimeout() {
        MotoDesktopLog.debug(TAG, "startScan");
        this.connectionManager.startScanDevice(true);
        this.handler.removeCallbacks(this.scanRunnable);
        this.handler.postDelayed(this.scanRunnable, SCAN_WINDOW_MS);
    }

    /**
     * Resumes scanning while a background connect is pending: the scan is restarted and the
     * devices found are checked again after a short delay. With nothing pending the scan stops.
     */
    public final void continueScan() {
        MotoDesktopLog.debug(TAG, "continueScan mBgConnectDeviceId:" + this.bgConnectDeviceId);
        if (TextUtils.isEmpty(this.bgConnectDeviceId)) {
            stopScan();
            return;
        }
        startScanTimeout();
        this.handler.removeCallbacks(this.connectRunnable);
        this.handler.postDelayed(this.connectRunnable, CONNECT_DELAY_MS);
    }

    /** Ends the background scan-and-connect once the pending device has been invited. */
    public final void finishScan() {
        MotoDesktopLog.debug(TAG, "finishScan");
        this.bgConnectDeviceId = null;
        stopScan();
    }

    /**
     * Stops the quick scan: its callbacks and device-list listener are removed. The discovery
     * scan itself is stopped only while the app is hidden, since the visible app scans for its
     * own device list.
     */
    public final void stopScan() {
        this.handler.removeCallbacks(this.scanRunnable);
        this.handler.removeCallbacks(this.connectRunnable);
        this.handler.removeCallbacks(this.timeoutRunnable);
        this.connectionManager.removeListener(this.listener);
        if (!this.appVisible) {
            this.connectionManager.stopScanDevice();
        }
    }

    /** The client of the discovered device with this id, or null when it was not found. */
    public final RemoteClient getClient(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return null;
        }
        DeviceHelper deviceHelper = DeviceHelper.getInstance();
        for (DeviceBean deviceBean : this.connectionManager.getDeviceList()) {
            if (deviceBean != null && deviceHelper.isSameDevice(deviceId, deviceBean.getDeviceId())) {
                return deviceBean.getRemoteClient();
            }
        }
        return null;
    }
}
