package com.motorola.mobiledesktop;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.BaseServiceHelper;

import java.util.List;

/**
 * Connects ("syncs") a paired device through the pairing service on the user's request and
 * publishes the outcome in syncResult: 1 connected, 2 failed (errorCode and failedDeviceId are set
 * first), 3 cancelled, 0 not started because the device was not found (neither linked nor found by
 * discovery within DISCOVERY_TIMEOUT_MS; errorCode -1). Only connects this model started are reported
 * (isTriggerByUs).
 */
public class SyncConnectViewModel extends ViewModel {
    private static final String TAG = "SyncConnectViewModel";
    public final MutableLiveData<Integer> syncResult = new MutableLiveData<>();
    public final RemoteClientManager deviceManager = RemoteClientManager.getInstance();
    public final BaseServiceHelper serviceHelper = PairServiceHelper.getInstance(MobileDesktopApplication.instance);
    public final RemoteClientListenerAdapter connectListener = new RemoteClientListenerAdapter(this, 10);
    public volatile boolean isTriggerByUs;
    public int errorCode;
    public String failedDeviceId;
    /** How long a paired device neither linked nor found yet is looked for (the MCP connect tool's 30 s). */
    public static final long DISCOVERY_TIMEOUT_MS = 30000;
    /** The paired device looked for by discovery (syncConnect found no client for it), or null. */
    public PairedDeviceConnectStateModel awaitedDevice;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Invites the awaited device once the device list shows it found (its client then made by discovery). */
    public final DeviceListListener discoveryListener = this::onDevicesChanged;
    public final Runnable discoveryTimeout = this::onDiscoveryTimeout;

    public SyncConnectViewModel() {
        this.serviceHelper.addServiceStatusListener(this.connectListener);
    }

    public final void syncConnect(PairedDeviceConnectStateModel device) {
        MotoDesktopLog.debug(TAG, "syncConnect:" + device);
        if (device == null) {
            return;
        }
        RemoteClient remoteClient = this.deviceManager.getRemoteClient2(device.realDeviceId);
        if (remoteClient == null) {
            // Neither linked nor found yet: discovery (BLE and mDNS) runs as the MCP connect tool's does for a paired
            // device (RemoteClientManager.enableP2p, its list reloaded with each discovery), until the device is found.
            MotoDesktopLog.debug(TAG, "syncConnect discovery for " + device.realDeviceId);
            synchronized (this) {
                stopDiscovery();
                this.awaitedDevice = device;
            }
            this.handler.postDelayed(this.discoveryTimeout, DISCOVERY_TIMEOUT_MS);
            this.deviceManager.addListener(this.discoveryListener);
            this.deviceManager.enableP2p();
            return;
        }
        this.isTriggerByUs = true;
        this.serviceHelper.inviteConnect2(remoteClient);
    }

    private void onDevicesChanged(List<PairedDeviceConnectStateModel> list) {
        RemoteClient remoteClient = null;
        synchronized (this) {
            for (PairedDeviceConnectStateModel device : list) {
                if (this.awaitedDevice != null && device.isFound()
                        && DeviceHelper.getInstance().isSameDevice(device.deviceId, this.awaitedDevice.deviceId)) {
                    remoteClient = this.deviceManager.getRemoteClient2(device.realDeviceId);
                }
            }
            if (remoteClient == null) {
                return;
            }
            stopDiscovery();
        }
        MotoDesktopLog.debug(TAG, "syncConnect found:" + remoteClient);
        this.isTriggerByUs = true;
        this.serviceHelper.inviteConnect2(remoteClient);
    }

    private void onDiscoveryTimeout() {
        PairedDeviceConnectStateModel device;
        synchronized (this) {
            device = this.awaitedDevice;
            stopDiscovery();
        }
        if (device != null) {
            MotoDesktopLog.warn(TAG, "syncConnect not found: " + device.realDeviceId);
            // A connect that failed without a code (-1): the notice asks to check the network.
            this.errorCode = -1;
            this.failedDeviceId = device.deviceId;
            this.syncResult.setValue(0);
        }
    }

    /** Ends the discovery syncConnect started (as the MCP connect tool ends it: disableP2p). */
    private void stopDiscovery() {
        if (this.awaitedDevice != null) {
            this.awaitedDevice = null;
            this.handler.removeCallbacks(this.discoveryTimeout);
            this.deviceManager.removeListener(this.discoveryListener);
            this.deviceManager.disableP2p();
        }
    }

    @Override
    protected void onCleared() {
        synchronized (this) {
            stopDiscovery();
        }
        this.serviceHelper.removeServiceStatusListener(this.connectListener);
        super.onCleared();
    }
}
