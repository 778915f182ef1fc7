package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

import java.util.HashMap;

/**
 * The client each service is working with, by service id. CacheRegistry2 holds the one instance;
 * the service helpers record their client on connect and clear it (null) when they stop.
 */
public final class ConnectionStateTracker {
    public HashMap<Integer, RemoteClient> states;

    public final void update(int serviceId, RemoteClient remoteClient) {
        synchronized (this) {
            MotoDesktopLog.debug("ConnectionStateTracker", "update serviceId:" + serviceId + ", client:" + remoteClient);
            if (remoteClient == null) {
                this.states.remove(Integer.valueOf(serviceId));
            } else {
                this.states.put(Integer.valueOf(serviceId), remoteClient);
            }
        }
    }
}
