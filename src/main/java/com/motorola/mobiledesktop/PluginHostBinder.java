/*
 * Binder entry points for a plugin host service. Each call first passes Binder.getCallingUid to
 * the service's caller check; that uid names the sender only while the transaction is being
 * handled. The calls then log a capability request, return every AI capability as JSON, or store
 * the caller's callback.
 */
package com.motorola.mobiledesktop;

import android.os.Binder;

import com.google.gson.Gson;
import com.alvonor.smartconnect.PluginHostService;
import com.motorola.mobiledesktop.service.DeviceStatusServiceHelper;

import java.util.ArrayList;

public final class PluginHostBinder extends BaseAiCapabilityService {
    public final PluginHostService service;

    public PluginHostBinder(PluginHostService pluginHostService) {
        this.service = pluginHostService;
    }

    /**
     * Builds and logs one debug line with the message id, plugin id, source and input.
     */
    @Override
    public final void callAiCapabilityFunction3(long l, int n, String string2, String string3, ResultCallback2 remoteResultCallback) {
        PluginHostService.checkCallerUid(this.service, Binder.getCallingUid());
        StringBuilder builder = new StringBuilder("callAiCapabilityFunction msgId:");
        builder.append(l);
        builder.append(" pluginId:");
        StringBuilderHelper.appendFields(n, " pluginSource:", string2, " input:", builder);
        ToolHelper.logDebugAppend(builder, string3, "PluginHostService");
    }

    /**
     * Serializes the collected capability list with a new Gson on each call.
     */
    @Override
    public final String getAiCapabilityInfo3() {
        int n = Binder.getCallingUid();
        PluginHostService service = this.service;
        PluginHostService.checkCallerUid(service, n);
        ArrayList list = DeviceStatusServiceHelper.getInstance(service.getApplicationContext()).collectAllAiCapabilities();
        return new Gson().toJson(list);
    }

    /**
     * Stores the callback on the service as pluginManager, replacing any earlier one.
     */
    @Override
    public final void onRequest(RemoteMessageCallback remoteMessageCallback) {
        int n = Binder.getCallingUid();
        PluginHostService service = this.service;
        PluginHostService.checkCallerUid(service, n);
        service.pluginManager = remoteMessageCallback;
    }
}
