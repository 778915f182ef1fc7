package com.motorola.mobiledesktop;

import android.os.RemoteException;
import android.util.Log;

import com.alvonor.smartconnect.PluginHostService;
import com.google.gson.Gson;
import com.motorola.mobiledesktop.service.DeviceStatusServiceHelper;

/**
 * PluginHostService's listener on DeviceStatusServiceHelper's AI capabilities: when they change,
 * the callback the bound client set through setCallback gets the new plugin list, the same JSON
 * array getPluginList returns. A reading: the first commit registers the listener but does not
 * show its body.
 */
public final class PluginCapabilityListener implements VoidAction {
    public final PluginHostService service;

    public PluginCapabilityListener(PluginHostService pluginHostService) {
        this.service = pluginHostService;
    }

    @Override
    public final void execute() {
        RemoteMessageCallback callback = this.service.pluginManager;
        if (callback != null) {
            String pluginList = new Gson().toJson(DeviceStatusServiceHelper.getInstance(this.service.getApplicationContext()).collectAllAiCapabilities());
            try {
                callback.notifyMessage(pluginList);
            } catch (RemoteException e) {
                Log.e("PluginHostService", "onAICapabilityChanged", e);
            }
        }
    }
}
