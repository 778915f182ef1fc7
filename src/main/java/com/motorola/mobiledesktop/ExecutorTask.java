package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.desktop.pc.DeviceBean;
import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Work is handed to the ExecutorService stored in binding.second, so run returns without waiting.
 * binding is the ShareManager of the device-id history role, which registers this with
 * MotoDiscoveryManager: every device-list change reloads the id groups (SwitchRunnable2 kind 16).
 */
public final class ExecutorTask implements MotoDiscoveryManager.DeviceListListener {
    public final ShareManager binding;

    public ExecutorTask(ShareManager itemBinding) {
        this.binding = itemBinding;
    }

    @Override
    public final void onDeviceListChanged(List<DeviceBean> list) {
        run();
    }

    public final void run() {
        ((ExecutorService) this.binding.second).execute(new SwitchRunnable2(this, 16));
    }
}
