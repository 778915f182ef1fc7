package com.motorola.mobiledesktop.desktop.pc;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * PcActivity's state: the service type and name shown, and the values its listeners post for the
 * observers (the service start, the connect type, a failure code, the discovered devices, the
 * unconnected flag and the client the screen shows as connected).
 */
public final class PresentationViewModel extends ViewModel {
    public int serviceType = -1;
    public String serviceName;
    public final MutableLiveData<Object> serviceStatus = new MutableLiveData<>();
    public final MutableLiveData<Integer> connectState = new MutableLiveData<>();
    public final MutableLiveData<Integer> errorState = new MutableLiveData<>();
    public final MutableLiveData<java.util.List<DeviceBean>> deviceList = new MutableLiveData<>();
    public final MutableLiveData<Boolean> unconnectedState = new MutableLiveData<>();
    public final MutableLiveData<Object> resultState = new MutableLiveData<>();

    public final void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
