/*
 * Handles remote messages by replying with the device's Bluetooth address, and queues request
 * Runnables for serial execution. runNextPending takes the oldest queued request, counts it in
 * runningCount and hands it to a single-thread executor, so requests run one at a time in the
 * order they were taken. handleRemoteMsg reads the address through MotoDesktopCoreManager when the
 * core-manager feature flag is on. It wraps the address with a pair state in a BtPairData and
 * sends it back to the calling client through connectionManager. The session-start and
 * connect-invite callbacks do nothing.
 */
package com.motorola.mobiledesktop;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Looper;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.core.IMotoDesktopManager;
import com.motorola.mobiledesktop.service.BaseServiceHelper;
import com.motorola.mobiledesktop.service.beans.BtPairData;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BtPairServiceHelper extends BaseServiceHelper {
    private static final String TAG = "BtPairServiceHelper";
    public static BtPairServiceHelper instance;
    public final ExecutorService executor;
    public final DispatchHandler handler;
    public final Object lock;
    /**
     * FIFO of requests waiting to run; runNextPending removes from the head, so requests start in
     * the order they were added.
     */
    public final ArrayDeque pendingRequests;
    /**
     * Number of requests dispatched so far by runNextPending.
     */
    public int runningCount;

    public BtPairServiceHelper(Context context) {
        super(context, 27);
        this.lock = new Object();
        this.runningCount = 0;
        this.pendingRequests = new ArrayDeque();
        new HashMap<>();
        this.executor = Executors.newSingleThreadExecutor();
        new BroadcastEventReceiver(0);
        // Bound to the main looper, so messages sent to this handler are processed on the main
        // thread.
        this.handler = new DispatchHandler(this, Looper.getMainLooper(), 8);
        ((BluetoothManager) context.getSystemService("bluetooth")).getAdapter();
    }

    @Override
    public final void onSessionStart(String str) {
    }

    public final void runNextPending() {
        ArrayDeque arrayDeque = this.pendingRequests;
        DebugLog.debug(TAG, "Move pending request to running: remain " + arrayDeque.size());
        // With an empty queue the call only logs and dispatches nothing.
        if (arrayDeque.size() > 0) {
            Runnable request = (Runnable) arrayDeque.remove();
            // The log shows the count before the increment below, so the first dispatch logs 0.
            LogUtil.appendAndLog(new StringBuilder("Execute request in running queue, current running request count = "), this.runningCount, TAG);
            this.runningCount = this.runningCount + 1;
            // The request runs on the single-thread executor, after the requests taken before it.
            this.executor.execute(request);
        }
    }

    @Override
    public final void handleRemoteMsg(RemoteClient remoteClient, String jsonStr) {
        int pairState = -1;
        DebugLog.debug(TAG, "handleRemoteMsg jsonStr:" + jsonStr + ", client:" + remoteClient);
        String requestId = Utils.defaultStringValue;
        DebugLog.warn(TAG, "BT auto pair debug is disabled.");
        switch (-1) {
            case 10:
            case 11:
                pairState = 0;
                break;
            case 12:
                pairState = 1;
                break;
            default:
                break;
        }
        MotoDesktopCoreManager motoDesktopCoreManager = MotoDesktopCoreManager.getInstance(this.context);
        // Stays null when the feature flag is off, the manager is absent or the lookup throws; the
        // reply is still sent, with a null address.
        String bluetoothAddress = null;
        try {
            if (FeatureFlags.coreManagerEnabled) {
                IMotoDesktopManager iMotoDesktopManager = motoDesktopCoreManager.motoDesktopManager;
                if (iMotoDesktopManager != null) {
                    bluetoothAddress = iMotoDesktopManager.getBluetoothAddress();
                } else {
                    DebugLog.error("MotoDesktopCoreManager", "getBluetoothAddress MotoDesktopManager is null");
                }
            }
        } catch (Exception e) {
            LogFormatter.logError(e, new StringBuilder("getBluetoothAddress error: "), "MotoDesktopCoreManager");
        }
        BtPairData btPairData = new BtPairData("1", 1, bluetoothAddress, pairState);
        DebugLog.debug(TAG, "Send websocket data: " + btPairData);
        connectionManager.sendSimple(remoteClient, btPairData);
    }

    @Override
    public final void inviteConnect2(RemoteClient remoteClient) {
    }
}
