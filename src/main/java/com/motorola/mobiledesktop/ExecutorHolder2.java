package com.motorola.mobiledesktop;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.desktop.pc.DeviceBean;
import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The second BLE channel ("R4BleChannel2", DownstreamConfig channel 7). A send does not need a held
 * GATT link: the client waits in pendingClients until BLE discovery shows its address, then
 * BleChannelTask writes the client's ble2 data to it. Notifications of type 2 come back through
 * MotoDiscoveryManager.callbackRegistration (RemoteTaskRunnable kind 3).
 */
public final class ExecutorHolder2 extends RemoteMessageHandler implements MotoDiscoveryManager.DeviceListListener {
    /** How long a queued client waits for discovery before BleChannelTask kind 0 gives up. */
    public static final long DISCOVERY_TIMEOUT_MS = 10000;

    public final Context context;
    /** One thread runs every send and discovery step, in submission order. */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** Clients whose data waits for their BLE address; only touched on the executor. */
    public final ArrayList pendingClients = new ArrayList();
    public final MotoDiscoveryManager bleManager;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final BleChannelTask timeoutTask = new BleChannelTask(this, 0);
    public boolean discovering;
    /** Whether this channel started the BLE scan, and so stops it when discovery ends. */
    public boolean startedScan;

    public ExecutorHolder2(Context context) {
        this.context = context;
        this.bleManager = MotoDiscoveryManager.getInstance(context.getApplicationContext());
        // Like BleChannel's notifyTarget/callbackSlot: the channel built last gets type 2.
        this.bleManager.callbackRegistration = new GattCallbackRegistration(this);
    }

    @Override
    public final void sendText(RemoteClient client, String payload, boolean encrypted, SendCallback cb) {
        this.executor.execute(new SendTask(this, client, payload, encrypted, cb, 3));
    }

    /**
     * Queues the client; the bytes are built again from its ble2 data once its address is known
     * (BleChannelTask), so only the client is kept. The GATT result goes to GattDataCallback kind 1,
     * not to cb.
     */
    @Override
    public final void sendBinary(RemoteClient client, byte[] data, boolean encrypted, SendCallback cb) {
        MotoDesktopLog.debug("R4BleChannel2", "send client:" + client + ", data length:" + (data == null ? 0 : data.length));
        if (!this.pendingClients.contains(client)) {
            this.pendingClients.add(client);
        }
        if (!this.discovering) {
            this.discovering = true;
            this.bleManager.addListener(this);
            if (!this.bleManager.isStartedScan) {
                this.startedScan = true;
                this.bleManager.startScanDevice(false);
            }
            this.handler.postDelayed(() -> this.executor.execute(this.timeoutTask), DISCOVERY_TIMEOUT_MS);
        }
        // The address may already be known from an earlier scan.
        this.executor.execute(new BleChannelTask(this, 1));
    }

    @Override
    public final void onDeviceListChanged(List<DeviceBean> list) {
        this.executor.execute(new BleChannelTask(this, 1));
    }

    /**
     * The BLE address for the client: its own when the BLE service holds a link to it, otherwise
     * that of the first discovered device that is the same device (as SendTask does for channel 1).
     */
    public final String resolveAddress(RemoteClient client) {
        String address = client.getBleAddress();
        if (!TextUtils.isEmpty(address) && this.bleManager.isConnected(address)) {
            return address;
        }
        DeviceHelper deviceHelper = DeviceHelper.getInstance();
        Iterator it = new ArrayList(this.bleManager.bleDeviceList).iterator();
        while (it.hasNext()) {
            DeviceBean deviceBean = (DeviceBean) it.next();
            String deviceId = deviceBean.getDeviceId();
            if (!TextUtils.isEmpty(deviceId) && !deviceBean.isFileExAlliance()
                    && deviceHelper.isSameDevice(deviceId, client.getDeviceId())
                    && !TextUtils.isEmpty(deviceBean.getBluetoothAddress())) {
                client.setBleAddress(deviceBean.getBluetoothAddress());
                return deviceBean.getBluetoothAddress();
            }
        }
        return null;
    }

    /** Ends discovery: clients still waiting are dropped with a log line. */
    public final void finishDiscovery() {
        MotoDesktopLog.debug("R4BleChannel2", "finishDiscovery, not sent:" + this.pendingClients);
        this.handler.removeCallbacksAndMessages(null);
        this.pendingClients.clear();
        if (!this.discovering) {
            return;
        }
        this.discovering = false;
        this.bleManager.removeListener(this);
        if (this.startedScan) {
            this.startedScan = false;
            this.bleManager.stopScanDevice();
        }
    }
}
