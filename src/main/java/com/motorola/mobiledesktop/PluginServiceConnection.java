/*
 * Tracks one plugin service binding and keeps the SmartConnectPluginHelper's maps in step with it.
 * On connect it registers itself under the component name. For a nonzero type it also records the
 * binder and the type by plugin id, hands the plugin the UI controller's binder, and reports the
 * plugin connected. On disconnect it removes its entries, and for a nonzero type it schedules a
 * delayed follow-up. For type 1 it also reports the plugin disconnected. Each callback first
 * checks whether this connection is registered, and unless it returns early it ends by resyncing
 * the local AI capability.
 */
package com.motorola.mobiledesktop;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;

import com.alvonor.smartconnect.plugin.PluginAIController;

import java.util.HashMap;
import java.util.HashSet;

public final class PluginServiceConnection implements ServiceConnection {
    /**
     * Helper whose maps this connection reads and writes.
     */
    public final SmartConnectPluginHelper controller;
    public final int pluginId;

    /**
     * Zero means binding only, with no binder record, UI hand-off, state report or delayed
     * follow-up.
     */
    public final int connectionType;

    public PluginServiceConnection(SmartConnectPluginHelper controller, int pluginId, int connectionType) {
        this.controller = controller;
        this.pluginId = pluginId;
        this.connectionType = connectionType;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        int i = this.pluginId;
        MotoDesktopLog.info("PluginServiceController", "bindServiceByComponent() Connected pluginId " + i + ",binder " + iBinder + " type " + this.connectionType);
        SmartConnectPluginHelper smartConnectPluginHelper = this.controller;
        // The check copies the map's values and matches this object by identity, since the class
        // does not override equals; a connection that is already registered is ignored.
        if (!new HashSet(((HashMap) smartConnectPluginHelper.primary).values()).contains(this)) {
            ((HashMap) smartConnectPluginHelper.primary).put(componentName, this);
            int i2 = this.connectionType;
            if (i2 != 0) {
                ((HashMap) smartConnectPluginHelper.secondary).put(i, iBinder);
                ((HashMap) smartConnectPluginHelper.tertiary).put(i, i2);
                PluginUiController pluginUiController = PluginUiController.getInstance();
                pluginUiController.getClass();
                MotoDesktopLog.info("PluginUIController", "setSmartConnectIotUIApiBinder() pluginId: " + i);
                // The binder hand-off needs the plugin to count as connected and to expose an API
                // proxy; otherwise it is skipped without error.
                if (SmartConnectPluginHelper.getInstance().isConnected(i)) {
                    PluginHandle pluginApi = SmartConnectPluginHelper.getInstance().getPluginApi(i);
                    if (pluginApi != null) {
                        try {
                            ServiceBinderStub serviceBinderStub = (ServiceBinderStub) pluginUiController.iotBinder;
                            SmartConnectRemoteUiProxy remoteProxy = (SmartConnectRemoteUiProxy) pluginApi;
                            // Both parcels come from the shared pool and are recycled in the
                            // finally block, even when the call throws.
                            Parcel data = Parcel.obtain();
                            Parcel reply = Parcel.obtain();
                            try {
                                // The interface token must come first so the remote stub accepts
                                // the call; the UI controller's binder follows it.
                                data.writeInterfaceToken("com.alvonor.smartconnect.plugin.ISmartConnectIotRemoteUIApi");
                                data.writeStrongInterface(serviceBinderStub);
                                // Transaction code 1 with flags 0 is a blocking call that waits
                                // for the reply.
                                remoteProxy.remote.transact(1, data, reply, 0);
                                // Rethrows an exception reported by the plugin; the catch below
                                // logs it, along with any binder failure.
                                reply.readException();
                                reply.readInt();
                            } finally {
                                reply.recycle();
                                data.recycle();
                            }
                        } catch (Exception e) {
                            MotoDesktopLog.warnWithThrowable("PluginUIController", "setSmartConnectIotUIApiBinder() pluginId: " + i, e);
                        }
                    }
                }
                // Connect is reported for every nonzero type, after the binder hand-off.
                CallbackDispatcher2 callbackDispatcher2 = (CallbackDispatcher2) smartConnectPluginHelper.extra;
                if (callbackDispatcher2 != null) {
                    callbackDispatcher2.onConnectStateChange(i, true);
                }
            }
            PluginAIController.getInstance().syncLocalAICapability2();
            return;
        }
        MotoDesktopLog.info("PluginServiceController", "bindServiceByComponent() Connected binder " + iBinder + " ignore");
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        int i = this.pluginId;
        MotoDesktopLog.info("PluginServiceController", "bindServiceByComponent() Disconnected ComponentName " + componentName + " pluginId " + i);
        SmartConnectPluginHelper smartConnectPluginHelper = this.controller;
        // A connection that is not registered changes nothing, so an unknown or already removed
        // one is ignored.
        if (!new HashSet(((HashMap) smartConnectPluginHelper.primary).values()).contains(this)) {
            MotoDesktopLog.info("PluginServiceController", "bindServiceByComponent() Disconnected ComponentName " + componentName + " ignore");
            return;
        }
        ((HashMap) smartConnectPluginHelper.primary).remove(componentName);
        ((HashMap) smartConnectPluginHelper.secondary).remove(Integer.valueOf(i));
        ((HashMap) smartConnectPluginHelper.quaternary).remove(componentName);
        int i2 = this.connectionType;
        if (i2 != 0) {
            // For any nonzero type, a follow-up carrying this connection and the component is
            // posted to run one second later on the current thread's looper.
            new Handler().postDelayed(new DispatchRunnable7(this, componentName, 17), 1000L);
        }
        // Only type 1 reports the disconnect, although every nonzero type reported the connect.
        if (i2 == 1) {
            CallbackDispatcher2 callbackDispatcher2 = (CallbackDispatcher2) smartConnectPluginHelper.extra;
            if (callbackDispatcher2 != null) {
                callbackDispatcher2.onConnectStateChange(i, false);
            }
        }
        PluginAIController.getInstance().syncLocalAICapability2();
    }
}
