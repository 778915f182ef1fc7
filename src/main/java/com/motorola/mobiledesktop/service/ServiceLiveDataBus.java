package com.motorola.mobiledesktop.service;

import androidx.lifecycle.MutableLiveData;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The connection request waiting for the user's answer, per service id. A service helper posts
 * the requesting client when it asks for confirmation (BaseServiceHelper.confirmConnectionFromPc);
 * the confirmation screen observes it and closes when the request changes, and the SDK facade
 * answers app streaming requests (service 15) from it. An id with no request yet has no entry.
 */
public final class ServiceLiveDataBus {
    public final ConcurrentHashMap<Integer, MutableLiveData<RemoteClient>> liveDataMap = new ConcurrentHashMap<>();

    public static final class Holder {
        public static final ServiceLiveDataBus INSTANCE = new ServiceLiveDataBus();
    }

    /** Posts the client (null once no request waits) to the service's live data, creating it. */
    public final void post(int serviceId, RemoteClient remoteClient) {
        this.liveDataMap.computeIfAbsent(serviceId, id -> new MutableLiveData<>()).postValue(remoteClient);
    }
}
