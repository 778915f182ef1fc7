package com.motorola.mobiledesktop.desktop;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.motorola.mobiledesktop.ClientConnectionListener;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.RdpServiceHelper;

/**
 * ExternalSetupActivity's state, followed from the RDP helper while the view model lives: its
 * connect status (0 idle, 4 connected, the others on the way), the name of the device being
 * connected, the last failure's text, and the PC assistant's download link to share (set by
 * whoever knows it; nothing here does). The listener is attached on creation and detached in
 * onCleared.
 */
public final class ExternalSetupViewModel extends ViewModel {
    private static final String TAG = "ExternalSetupViewModel";

    public final MutableLiveData<Integer> connectStatus = new MutableLiveData<>();
    public final MutableLiveData<String> connectingDeviceName = new MutableLiveData<>();
    public final MutableLiveData<String> connectFailedDesc = new MutableLiveData<>();
    public final MutableLiveData<String> downloadUrl = new MutableLiveData<>();

    public final RdpServiceHelper rdpServiceHelper = RdpServiceHelper.getInstance(MobileDesktopApplication.instance);

    public final ClientConnectionListener rdpListener = new ClientConnectionListener() {
        @Override
        public void onConnect(RemoteClient remoteClient) {
            connectStatus.postValue(rdpServiceHelper.getConnectStatus());
        }

        @Override
        public void onFailure(RemoteClient remoteClient, int failureType, String message) {
            MotoDesktopLog.debug(TAG, "rdp onFailure type:" + failureType + ", message:" + message);
            connectFailedDesc.postValue(message);
            connectStatus.postValue(rdpServiceHelper.getConnectStatus());
        }

        @Override
        public void onStart(RemoteClient remoteClient) {
            if (remoteClient != null) {
                connectingDeviceName.postValue(remoteClient.getDeviceName());
            }
            connectStatus.postValue(rdpServiceHelper.getConnectStatus());
        }

        @Override
        public void onStop(RemoteClient remoteClient) {
            connectStatus.postValue(rdpServiceHelper.getConnectStatus());
        }
    };

    public ExternalSetupViewModel() {
        connectStatus.setValue(rdpServiceHelper.getConnectStatus());
        rdpServiceHelper.addServiceStatusListener(rdpListener);
    }

    @Override
    protected void onCleared() {
        rdpServiceHelper.removeServiceStatusListener(rdpListener);
    }
}
