package com.motorola.mobiledesktop;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.BaseServiceHelper;

/**
 * Connects ("syncs") a paired device through the pairing service on the user's request and
 * publishes the outcome in syncResult: 1 connected, 2 failed (errorCode and failedDeviceId are set
 * first), 3 cancelled, 0 not started because the device has no remote client (neither linked nor
 * found by discovery; errorCode -1). Only connects this model started are reported (isTriggerByUs).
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
            MotoDesktopLog.warn(TAG, "syncConnect no remote client for " + device.realDeviceId);
            // A connect that failed without a code (-1): the notice asks to check the network.
            this.errorCode = -1;
            this.failedDeviceId = device.deviceId;
            this.syncResult.setValue(0);
            return;
        }
        this.isTriggerByUs = true;
        this.serviceHelper.inviteConnect2(remoteClient);
    }

    @Override
    protected void onCleared() {
        this.serviceHelper.removeServiceStatusListener(this.connectListener);
        super.onCleared();
    }
}
