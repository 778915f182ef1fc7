package com.motorola.mobiledesktop.desktop.display;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;

import java.util.List;

/**
 * DisplayActivity's state: the service type (12 for an HDMI connection, 11 for wireless display),
 * whether the connected or the not-connected block shows (the latter with whether a permission or
 * switch is missing), the connection state (0 none, 1 connected, 2 connecting), the wireless
 * displays found, the last error (a string resource) and the last connect result.
 */
public final class DisplayViewModel extends ViewModel {
    public int serviceType;
    public final MutableLiveData<Boolean> showConnected = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showNoConnect = new MutableLiveData<>();
    public final MutableLiveData<Integer> stateData = new MutableLiveData<>(0);
    public final MutableLiveData<List<MotoWifiDisplay>> deviceData = new MutableLiveData<>();
    public final MutableLiveData<Object> errorData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> resultData = new MutableLiveData<>();

    public final void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public final int getState() {
        Integer state = this.stateData.getValue();
        return state == null ? 0 : state;
    }
}
