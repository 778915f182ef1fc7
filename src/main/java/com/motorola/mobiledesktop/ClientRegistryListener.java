package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

/**
 * ClientRegistry callback of the dashboard view model: a service of a device connected or
 * disconnected. The model's statusData gets Boolean.TRUE as the signal (the value carries no
 * information; each update is the signal) and the quick-setting states are queried again.
 */
public final class ClientRegistryListener implements RemoteClientCallback {
    public final int kind;
    public final Object target;

    public ClientRegistryListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void notifyClient(int serviceId, RemoteClient remoteClient, String deviceId, boolean connected) {
        DashboardViewModel viewModel = (DashboardViewModel) this.target;
        MotoDesktopLog.debug("DashBoardViewModel", "onServiceStateChanged serviceId: " + serviceId + " deviceId: " + deviceId + " connected: " + connected);
        viewModel.stateManager.updateStatus();
        viewModel.statusData.update(Boolean.TRUE);
    }
}
