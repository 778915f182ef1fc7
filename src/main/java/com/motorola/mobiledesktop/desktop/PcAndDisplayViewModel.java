package com.motorola.mobiledesktop.desktop;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.motorola.mobiledesktop.ClientConnectionListener;
import com.motorola.mobiledesktop.HardwareDisplayManager;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.ReadyForCapabilityManager;
import com.motorola.mobiledesktop.StepListener;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.RdpServiceHelper;

/**
 * PcAndDisplayFeatureActivity's state: how many external displays are attached (HDMI displays of
 * the hardware display manager, plus an active wireless display), whether the PC screen-and-audio
 * source (RDP, capability 1) is allowed, the RDP helper's connect status, and the last RDP failure
 * to retry. The activity attaches the three listeners in onResume and detaches them in onPause.
 */
public final class PcAndDisplayViewModel extends ViewModel {
    private static final String TAG = "PcAndDisplayViewModel";

    public final MutableLiveData<Integer> externalDeviceSize = new MutableLiveData<>();
    public final MutableLiveData<Boolean> screenAndAudioSourceStatus = new MutableLiveData<>();
    public final MutableLiveData<String> tryAgainNotification = new MutableLiveData<>();
    public final MutableLiveData<Integer> connectStatus = new MutableLiveData<>();

    public final HardwareDisplayManager connectionManager =
            HardwareDisplayManager.getInstance(MobileDesktopApplication.instance);

    public final StepListener connectionListener = new StepListener() {
        @Override
        public void onComplete() {
            refresh();
        }

        @Override
        public void onProgress(int displayId) {
            refresh();
        }

        @Override
        public void onUpdate(int oldDisplayId, int newDisplayId, boolean desktopMode) {
            refresh();
        }
    };

    public final ClientConnectionListener rdpListener = new ClientConnectionListener() {
        @Override
        public void onConnect(RemoteClient remoteClient) {
            refresh();
        }

        @Override
        public void onFailure(RemoteClient remoteClient, int failureType, String message) {
            MotoDesktopLog.debug(TAG, "rdp onFailure type:" + failureType + ", message:" + message);
            tryAgainNotification.postValue(message);
            refresh();
        }

        @Override
        public void onStart(RemoteClient remoteClient) {
            refresh();
        }

        @Override
        public void onStop(RemoteClient remoteClient) {
            refresh();
        }
    };

    public final ReadyForCapabilityManager.ReadyForCapabilityListener capabilityListener =
            new ReadyForCapabilityManager.ReadyForCapabilityListener() {
                @Override
                public void onChanged(int capability) {
                    refresh();
                }

                @Override
                public void onChanged(int serviceType, boolean enabled) {
                    refresh();
                }
            };

    public final void refresh() {
        int size = connectionManager.getHdmiDisplayIds().size();
        if (connectionManager.isWifiDisplayActive()) {
            size++;
        }
        externalDeviceSize.postValue(size);
        screenAndAudioSourceStatus.postValue(
                ReadyForCapabilityManager.getInstance(MobileDesktopApplication.instance).hasCapability(1));
        connectStatus.postValue(RdpServiceHelper.getInstance(MobileDesktopApplication.instance).getConnectStatus());
    }
}
